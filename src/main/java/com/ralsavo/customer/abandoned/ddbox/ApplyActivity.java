/*
 * Builds a form for requesting a delivery: the user describes what they want, confirms a prefilled
 * address and picks a delivery slot, and the submit button sends all three through applyDdbox.
 * chooseDeliveryTime derives quarter-hour slots from the current store's opening hours and the
 * present time. The chosen slot is kept as epoch milliseconds in the tag of textViewTime, which
 * the submit handler reads back and turns into seconds. The fields are protected so AddActivity
 * can reuse the form with its own submit handler.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.ddbox.JRApplyDdbox;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ApplyActivity extends BaseActivity {
    private static final String TAG = "ApplyActivity";
    /**
     * These are shared with AddActivity, which reads them after calling this onCreate; they are
     * null until then.
     */
    protected Button btnApply;
    protected EditText editTextDesc;
    protected EditText editTextAddr;
    protected LinearLayout layoutTime;
    protected TextView textViewTime;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editTextDesc = (EditText) findViewById(R.id.editTextDesc);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        editTextAddr = (EditText) findViewById(R.id.editTextAddr);
        textViewTime = (TextView) findViewById(R.id.textViewTime);

        // The default address is the community name followed directly by the contact room, with no
        // separator; either part is skipped when null, so the field may start empty.
        String straddr = "";
        if (ManagerLocation.getInstance().getCompleteCommunityName() != null) {
            straddr += ManagerLocation.getInstance().getCompleteCommunityName();
        }
        if (ManagerAccount.getInstance().getUserContactRoom() != null) {
            straddr += ManagerAccount.getInstance().getUserContactRoom();
        }

        btnApply = (Button) findViewById(R.id.btnApply);
        editTextAddr.setText(straddr);

        btnApply.setOnClickListener(new SafeOnClickListener(this) {
            // 申请提交
            @Override
            public void onSafeClick(View v) {
                // The tag also serves as the "time chosen" flag, since only the selection callback
                // in chooseDeliveryTime sets it.
                if (textViewTime.getTag() == null) {
                    ViewUtils.showToast("请选择送达时间！");
                } else if (editTextDesc.getText().toString() == null || editTextDesc.getText().toString().equals("")) {
                    ViewUtils.showToast("请填写您想吃的东西！");
                } else if (editTextAddr.getText().toString() == null || editTextAddr.getText().toString().equals("")) {
                    ViewUtils.showToast("请填写收货地址");
                } else {
                    // The tag holds milliseconds from getTimeInMillis, and the request takes whole
                    // seconds as a decimal string, e.g. 1500000000123 becomes "1500000000".
                    long time = (long)textViewTime.getTag()/1000;
                    String desc = editTextDesc.getText().toString();
                    String addr = editTextAddr.getText().toString();
                    final Dialog dialog = ViewUtils.showLoadingDialog(ApplyActivity.this);
                    JRAPIImpl.getInstance().applyDdbox(""+time, desc, addr, new JsonRequest.OnResponseListener<JRApplyDdbox.Receive>() {
                        @Override
                        public void onParseSucceed(JRApplyDdbox.Receive response) {
                            // On success the user moves on to ApplyingActivity, and this form is
                            // finished so that Back does not return to it.
                            Intent intent = new Intent(ApplyActivity.this, ApplyingActivity.class);
                            startActivity(intent);
                            ApplyActivity.this.finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            // A failed parse may carry no header; then no message is shown and
                            // only the loading dialog is closed.
                            if (header != null)
                                ViewUtils.showToast(header.msg);
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponseError(String errorMessage) {
                            ViewUtils.showToast(errorMessage);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        layoutTime.setOnClickListener(new SafeOnClickListener(this) {
            // 选择时间
            @Override
            public void onSafeClick(View v) {
                chooseDeliveryTime();
            }
        });
    }

    /**
     * 选择时间
     */
    void chooseDeliveryTime() {
        // Slots are worked out in minutes since midnight. If the open or close time fails to
        // parse, control jumps to the outer catch, which logs the error and shows no dialog.
        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        boolean isToday = false;
        try {
            ArrayList<String> times = new ArrayList<>();
            Date open = dateFormat.parse(ManagerStore.getInstance().getCurrentStore().getOpenTime());
            Date close = dateFormat.parse(ManagerStore.getInstance().getCurrentStore().getCloseTime());

            // The current hour and minute must be read first, because calendar is reused below to
            // decode the open and close times, which overwrites its fields.
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMin = calendar.get(Calendar.MINUTE);

            calendar.setTime(open);
            int openHour = calendar.get(Calendar.HOUR_OF_DAY);
            int openMin = calendar.get(Calendar.MINUTE);

            calendar.setTime(close);
            int closeHour = calendar.get(Calendar.HOUR_OF_DAY);
            int closeMin = calendar.get(Calendar.MINUTE);

            int currentTime = currentHour * 60 + currentMin;
            int openTime = openHour * 60 + openMin;
            // Closing is rounded down to a quarter hour: 21:50 gives 1310 minutes, and 1310 / 15 *
            // 15 = 1305, so the last slot is 21:45.
            int closeTime = (closeHour * 60 + closeMin) / 15 * 15;

            int startTime;

            // Within opening hours the first slot is the next quarter boundary plus 30 minutes. At
            // 14:07, (0 + 3) * 15 = 45 gives 14:45, while at exactly 14:00 the +2 branch gives
            // 14:30. A minute part past 59 is harmless because the value counts minutes of the
            // day. Outside opening hours the same rule is applied to the opening time.
            if (currentTime >= openTime && currentTime <= closeTime) {
                isToday = true;
                startTime = currentHour * 60 + ((currentMin / 15) + (((currentMin % 15) > 0) ? 3 : 2)) * 15;
            } else {
                startTime = openHour * 60 + ((openMin / 15) + (((openMin % 15) > 0) ? 3 : 2)) * 15;
            }

            // When the lead time pushes past closing, the list collapses to the single closing
            // slot instead of being empty.
            if(closeTime < startTime) {
                startTime = closeTime;
            }

            // The loop steps by 15 minutes and writes zero-padded HH:mm, e.g. 885 becomes 14:45.
            for (int i = startTime; i <= closeTime; i += 15) {
                int h = i / 60;
                int m = i % 60;
                String hString = "" + h;
                if (h < 10)
                    hString = "0" + h;
                String mString = "" + m;
                if (m < 10)
                    mString = "0" + m;
                times.add(hString + ":" + mString);
            }
            String title = getString(R.string.editorder_choose_delivery_time);
            // Outside opening hours, with the current hour at or past the closing hour, the slots
            // are for the next day; before opening they stay on today. The selection callback
            // repeats this test when it shifts the date.
            if (!isToday && currentHour >= closeHour)
                title += "(明天)";

            String[] items = new String[times.size()];

            final boolean finalIsToday = isToday;
            (new MaterialDialog.Builder(this))
                    .title(title)
                    .titleColor(getResources().getColor(R.color.text_view_text))
                    .items(times.toArray(items))
                    .backgroundColor(getResources().getColor(R.color.whole_white))
                    .contentColor(getResources().getColor(R.color.text_view_text))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // The label is parsed back into hour and minute and applied to today's
                            // date; seconds and milliseconds keep their current values.
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                            String deliveryTime = text.toString();
                            try {
                                calendar.setTime(dateFormat.parse(deliveryTime));
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                int min = calendar.get(Calendar.MINUTE);
                                calendar = Calendar.getInstance();
                                calendar.setLenient(true);
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, min);
                                // This uses the same next-day test as the title, so a slot listed
                                // under the "(明天)" title gets tomorrow's date and timestamp.
                                if(!finalIsToday && currentHour >= closeHour)
                                    calendar.add(Calendar.DATE, 1);

                                textViewTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                                // Setting the tag is what lets the submit handler get past its
                                // first check.
                                textViewTime.setTag(calendar.getTimeInMillis());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
