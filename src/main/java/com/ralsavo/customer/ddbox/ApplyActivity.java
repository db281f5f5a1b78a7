/*
 * Collects a delivery request (what the user wants, a delivery address and a delivery time) and
 * posts it to the server. onCreate binds the views, prefills the address from the saved community
 * and room, and wires the submit button and the time row. The time row opens a list of
 * quarter-hour slots derived from the current store's opening hours. Picking a slot writes the
 * chosen moment, in epoch milliseconds, into the time view's tag, which the submit handler later
 * reads and converts to seconds. The views and button are protected so a subclass can reuse the
 * form with its own submit handler.
 */
package com.ralsavo.customer.ddbox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.LocationManager;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ApplyActivity extends BaseActivity {
    private static final String TAG = "ApplyActivity";

    /**
     * Protected so AddActivity can read these views and replace the button's listener after this
     * onCreate has run.
     */
    protected EditText editTextDesc;
    protected LinearLayout layoutTime;
    protected EditText editTextAddr;
    protected TextView textViewTime;

    protected Button btnApply;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        editTextDesc = (EditText) findViewById(R.id.editTextDesc);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        editTextAddr = (EditText)findViewById(R.id.editTextAddr);
        textViewTime = (TextView) findViewById(R.id.textViewTime);

        // Community name followed by room, each part skipped when null; if both are null the field
        // stays empty.
        String straddr = "";
        if (LocationManager.getInstance().getCompleteCommunityName() != null) {
            straddr += LocationManager.getInstance().getCompleteCommunityName();
        }
        if (AccountManager.getInstance().getUserContactRoom() != null) {
            straddr += AccountManager.getInstance().getUserContactRoom();
        }

        btnApply = (Button)findViewById(R.id.btnApply);

        editTextAddr.setText(straddr);

        btnApply.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // A null tag means no slot has been picked yet; the tag is only set in the
                // selection callback of chooseDeliveryTime.
                if (textViewTime.getTag() == null) {
                    Utils.showToast("请选择送达时间！");
                } else if (editTextDesc.getText().toString() ==null
                        || editTextDesc.getText().toString().equals("")) {
                    Utils.showToast("请填写您想吃的东西！");
                } else if (editTextAddr.getText().toString() ==null
                        || editTextAddr.getText().toString().equals("")) {
                    Utils.showToast("请填写收货地址");
                }else {
                    //提交宅急送
                    long time = (long)textViewTime.getTag() / 1000;
                    JRApplyDdbox.Send send = new JRApplyDdbox.Send();
                    send.user_id = HttpUtil.getUserId();
                    send.store_id = HttpUtil.getStoreId();

                    send.send_at = "" + time;
                    send.content = editTextDesc.getText().toString();
                    send.recipient_addr = editTextAddr.getText().toString();
                    final JRApplyDdbox jrsend = new JRApplyDdbox(send);
                    final Dialog dialog = Utils.showLoadingDialog(ApplyActivity.this);
                    JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
                        @Override
                        public void onSucceed(JsonRequest request) {
                            // On success the user moves to ApplyingActivity and this screen
                            // closes; on error or failure the form stays open and a toast shows
                            // the message.
                            Intent intent = new Intent(ApplyActivity.this, ApplyingActivity.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(String message) {
                            Utils.showToast(message);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailed(String message) {
                            Utils.showToast(message);
                            dialog.dismiss();
                        }
                    });
                    HttpUtil.getRequestQueue().add(jor);

                }
            }
        });


        layoutTime.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                chooseDeliveryTime();
            }
        });
    }

    /**
     * Works in minutes since midnight. Example with store hours 09:00 to 21:50 at 10:07: closeTime
     * is 21*60+45 = 1305, because the closing minute is rounded down to a quarter. The time is
     * within hours, so startTime = 600 + (0 + 3)*15 = 645, giving slots 10:45, 11:00 and so on up
     * to 21:45. At exactly 10:00 the offset is (0 + 2)*15, giving 10:30. So the first slot lands
     * on a quarter hour at least 30 minutes ahead, unless the clamp below applies. Outside hours,
     * the same rounding starts from the opening time instead.
     */
    void chooseDeliveryTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        boolean isToday = false;

        try {
            ArrayList<String> times = new ArrayList<>();

            // Both times are parsed as HH:mm; a parse failure is caught at the end of the method
            // and no dialog is shown.
            Date open = dateFormat.parse(StoreManager.getInstance().getCurrentStore().getOpenTime());
            Date close = dateFormat.parse(StoreManager.getInstance().getCurrentStore().getCloseTime());

            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMin = calendar.get(Calendar.MINUTE);

            calendar.setTime(open);
            int openHour = calendar.get(Calendar.HOUR_OF_DAY);
            int openMin = calendar.get(Calendar.MINUTE);

            calendar.setTime(close);
            int closeHour = calendar.get(Calendar.HOUR_OF_DAY);
            int closeMin = calendar.get(Calendar.MINUTE);

            int currentTime = currentHour*60+currentMin;
            int openTime = openHour*60+openMin;
            int closeTime = closeHour*60+(closeMin/15)*15;//关门时间向下取15分钟的整数倍
            int startTime;

            if (currentTime >= openTime && currentTime <= closeTime) {
                isToday = true;
                startTime = currentHour*60 + ((currentMin/15) + (currentMin%15>0?3:2))*15;
            } else {
                startTime = openHour*60+ ((openMin/15) + (openMin%15>0?3:2))*15;
            }

            // When the earliest slot falls past closing, startTime is clamped so the list still
            // holds exactly one slot, the closing time itself.
            if (closeTime < startTime)
                startTime = closeTime;

            for(int i=startTime; i<= closeTime; i+=15) {
                //准备时间显示字符串
                int h = i/60;
                int m = i%60;

                // Hours and minutes are zero-padded by hand to give HH:mm, which the selection
                // callback parses back.
                String hString = "" + h;
                if (h < 10)
                    hString = "0" + h;
                String mString = "" + m;
                if (m < 10)
                    mString = "0"+m;
                times.add(hString + ":" + mString);
            }

            String title = getString(R.string.editorder_choose_delivery_time);
            // The suffix is added only when the current time is outside hours and the current hour
            // has reached the closing hour. When the hour is still below closing, as before
            // opening, the slots keep today's date.
            if (!isToday && currentHour >= closeHour)
                title += "(明天)";

            String[] items = new String[times.size()];
            // Copied to a final local so the anonymous callback can use it.
            final boolean finalIsToday = isToday;
            new MaterialDialog.Builder(this)
                    .title(title)
                    .titleColor(getResources().getColor(R.color.text_view_text))
                    .items(times.toArray(items))
                    .backgroundColor(getResources().getColor(R.color.whole_white))
                    .contentColor(getResources().getColor(R.color.text_view_text))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                            String deliveryTime = text.toString();
                            try {
                                calendar.setTime(dateFormat.parse(deliveryTime));
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                int min = calendar.get(Calendar.MINUTE);

                                // Starts from the current date and time and overwrites only hour
                                // and minute, so the seconds and milliseconds of the present
                                // moment remain in the stored value.
                                Calendar newCalendar = Calendar.getInstance();
                                newCalendar.setLenient(true);
                                newCalendar.set(Calendar.HOUR_OF_DAY, hour);
                                newCalendar.set(Calendar.MINUTE, min);

                                // Uses the same condition as the title suffix, so a slot labelled
                                // as tomorrow is also dated tomorrow.
                                if (!finalIsToday && currentHour >= closeHour) {
                                    newCalendar.add(Calendar.DATE, 1);
                                }

                                textViewTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", newCalendar));
                                // The tag holds epoch milliseconds; the submit handlers divide it
                                // by 1000 before sending.
                                textViewTime.setTag(newCalendar.getTimeInMillis());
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
