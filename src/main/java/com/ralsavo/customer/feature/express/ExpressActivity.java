/*
 * Shows how many parcels are waiting for the user and lets them book a delivery day and time. Each
 * onResume calls reload, which checks connectivity and fetches the undelivered parcels. It passes
 * the result to setViewForExpresses, which greys out and disables the date, time and submit
 * controls when the count is zero. chooseDeliveryDate stores the picked day's index as the tag of
 * mChooseDateText. chooseDeliveryTime builds 15-minute slots from the current store's hours and
 * writes the pick into mDeliveryTimeTextView. submit reads both back, converts them through
 * generateTime into a timestamp and sends it, opening ExpressSubmitedActivity on success.
 */
package com.ralsavo.customer.feature.express;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.abandoned.expressagency.ExpressIntroductionActivity;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.NetworkUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespPagedExpresses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ExpressActivity extends BaseActivity {
    public static final String TAG = "ExpressActivity";

    enum DateEnum {
        TODAY(1), TOMORROW(2), AFTER_TOMORROW(3);
        private int value;

        DateEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    };

    @Bind(R.id.common_progressbar)
    ProgressBar mProgressBar;

    @Bind(R.id.common_loading_failed_layout)
    LinearLayout mLoadingFailedLayout;

    @Bind(R.id.express_loading_layout)
    RelativeLayout mLoadingLayout;

    @Bind(R.id.express_count_textview)
    TextView mCountTextView;

    @Bind(R.id.express_unreceived_textview)
    TextView mUnreceivedTextView;

    @Bind(R.id.express_delivery_time_layout)
    RelativeLayout mChooseDeliveryTimeLayout;

    @Bind(R.id.express_delivery_time_label)
    TextView mDeliveryTimeLabelTextView;

    /**
     * Holds the chosen slot as "HH:mm" text; submit treats empty text as no time chosen, and
     * generateTime parses it.
     */
    @Bind(R.id.express_delivery_time_textview)
    TextView mDeliveryTimeTextView;

    @Bind(R.id.express_submit)
    Button mSubmitButton;

    @Bind(R.id.express_delivery_date_layout)
    RelativeLayout mDeliveryDateLayout;

    /**
     * Its text is the chosen day label and its tag the chosen item index (0 today, 1 tomorrow, 2
     * the day after). submit hands that index to generateTime as a number of days to add.
     */
    @Bind(R.id.express_delivery_date_textview)
    TextView mChooseDateText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Supplies the layout id to the BaseActivity this class extends.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express;
    }

    /**
     * The loading layout and spinner are shown before anything else, so the screen stays covered
     * until a result arrives. Only the success path hides mLoadingLayout. Offline, parse failure
     * and response error all leave it visible with the failure layout shown, and tapping that
     * layout calls this method again.
     */
    @OnClick(R.id.common_loading_failed_layout)
    void reload() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        if (!NetworkUtils.isNetworkConnected(ZJApplication.getContext())) {
            mProgressBar.setVisibility(View.GONE);
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        } else {

            getJRAPI().getUndeliveriedExpress(new JsonRequest.OnResponseListener<RespPagedExpresses>() {
                @Override
                public void onParseSucceed(RespPagedExpresses pagedExpresses) {
                    mProgressBar.setVisibility(View.GONE);
                    mLoadingFailedLayout.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.GONE);

                    // A null body still hides the overlays but leaves the count and controls as
                    // they were.
                    if (pagedExpresses != null) {
                        setViewForExpresses(pagedExpresses);
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    mProgressBar.setVisibility(View.GONE);
                    mLoadingFailedLayout.setVisibility(View.VISIBLE);
                    if (header != null) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String message) {
                    mProgressBar.setVisibility(View.GONE);
                    mLoadingFailedLayout.setVisibility(View.VISIBLE);
                    ViewUtils.showToast(message);
                }
            });
        }
    }

    /**
     * Exactly zero disables and greys the date layout, time layout and submit button. Any other
     * count enables them and restores the normal colours. Only the label colour changes on the
     * time row, not mDeliveryTimeTextView.
     */
    private void setViewForExpresses(RespPagedExpresses pagedExpresses) {
        mCountTextView.setText(String.valueOf(pagedExpresses.getCount()));
        if (pagedExpresses.getCount() == 0) {
            mUnreceivedTextView.setText("暂无您的快递");

            mDeliveryDateLayout.setEnabled(false);
            mChooseDeliveryTimeLayout.setEnabled(false);
            mDeliveryTimeLabelTextView.setTextColor(getResources().getColor(R.color.text_view_grey));
            mChooseDateText.setTextColor(getResources().getColor(R.color.text_view_grey));
            mSubmitButton.setBackgroundResource(R.mipmap.button_grey);
            mSubmitButton.setTextColor(getResources().getColor(R.color.whole_white));
            mSubmitButton.setEnabled(false);
        } else {
            mUnreceivedTextView.setText("您有快递待接收");

            mDeliveryDateLayout.setEnabled(true);
            mChooseDeliveryTimeLayout.setEnabled(true);
            mDeliveryTimeLabelTextView.setTextColor(getResources().getColor(R.color.text_view_text));
            mChooseDateText.setTextColor(getResources().getColor(R.color.text_view_text));
            mSubmitButton.setBackgroundResource(R.mipmap.button_green);
            mSubmitButton.setTextColor(getResources().getColor(R.color.whole_white));
            mSubmitButton.setEnabled(true);
        }
    }

    @OnClick(R.id.express_delivery_date_layout)
    void chooseDeliveryDate() {
        // The order of these labels sets the index passed to onSelection and stored as the tag, so
        // reordering them changes which day submit books.
        String[] dateItems = {"今天", "明天", "后天"};

        new MaterialDialog.Builder(this)
                .title("选择日期")
                .items(dateItems)
                .backgroundColor(getResources().getColor(R.color.whole_white))
                .titleColor(getResources().getColor(R.color.text_view_text))
                .contentColor(getResources().getColor(R.color.text_view_text))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mChooseDateText.setText(text.toString());
                        // which is autoboxed to an Integer here, matching the (Integer) cast in
                        // submit.
                        mChooseDateText.setTag(which);
                    }
                }).show();
    }

    /**
     * Slots are counted in minutes since midnight and stepped by 15. If either store time fails to
     * parse as "HH:mm", the stack trace is printed and no dialog is shown.
     */
    @OnClick(R.id.express_delivery_time_layout)
    void chooseDeliveryTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date openTime;
        Date closeTime;

        try {
            ArrayList<String> times = new ArrayList<>();
            openTime = format.parse(ManagerStore.getInstance().getCurrentStore().getOpenTime());
            closeTime = format.parse(ManagerStore.getInstance().getCurrentStore().getCloseTime());
            // The current hour and minute must be read before cal is reused with setTime for the
            // store hours, or they would be overwritten.
            int curHour = cal.get(Calendar.HOUR_OF_DAY);
            int curMinute = cal.get(Calendar.MINUTE);
            cal.setTime(openTime);
            int openHour = cal.get(Calendar.HOUR_OF_DAY);
            int openMinute = cal.get(Calendar.MINUTE);
            cal.setTime(closeTime);
            int closeHour = cal.get(Calendar.HOUR_OF_DAY);
            int closeMinute = cal.get(Calendar.MINUTE);

            // Identical open and close strings are treated as open all day, 00:00 to 23:59. The
            // close minute then rounds down to 23:45 below.
            if (ManagerStore.getInstance().getCurrentStore().getOpenTime().equals(ManagerStore.getInstance().getCurrentStore().getCloseTime())) {
                openHour = 0;
                openMinute = 0;
                closeHour = 23;
                closeMinute = 59;
            }

            int curTime = curHour * 60 + curMinute;
            int openDateTime = openHour * 60 + openMinute;
            // Closing is rounded down to a quarter hour, e.g. 21:50 gives 21*60 + 45 = 1305
            // (21:45).
            int closeDateTime = closeHour * 60 + (closeMinute / 15) * 15;
            int startDateTime;
            if (curTime >= openDateTime) {
                // The earliest slot is the current time rounded up to a quarter hour plus one more
                // quarter. For 10:07 that is (0+3)*15 = 45, giving 10:45. For 10:00 it is (0+2)*15
                // = 30, giving 10:30. The minutes may pass 60, e.g. 10:50 gives 600 + 90 = 690,
                // which is 11:30.
                startDateTime = curHour * 60 + ((curMinute / 15) + (curMinute % 15 > 0 ? 3 : 2)) * 15;
            } else {
                // Before opening hours the same rounding starts from the opening time, e.g. open
                // 08:00 → 08:30.
                startDateTime = openHour * 60 + ((openMinute / 15) + (openMinute % 15 > 0 ? 3 : 2)) * 15;
            }

            // If the earliest slot lies past closing while still open, only the closing slot is
            // offered; after closing no slot is offered for today.
            if (closeDateTime < startDateTime && curTime <= closeDateTime) {
                startDateTime = closeDateTime;
            }

            // Compared against the date dialog's item strings; with no date chosen yet, the today
            // window applies. Later days offer the whole day, 0 to 1425 minutes (23:45), which is
            // 96 entries.
            if (mChooseDateText.getText().toString().equals("明天") || mChooseDateText.getText().toString().equals("后天")) {
                startDateTime = 0;
                closeDateTime = 60 * 24 - 15;
            }

            // When startDateTime is greater than closeDateTime, the loop runs zero times and the
            // dialog has no items.
            for (int i = startDateTime; i <= closeDateTime; i += 15) {
                int hour = i / 60;
                int minute = i % 60;
                // Each minute count is split and zero-padded, e.g. 570 gives hour 9 and minute 30,
                // formatted as "09:30".
                String hourStr = "" + hour;
                if (hour < 10) {
                    hourStr = "0" + hour;
                }
                String minuteStr = "" + minute;
                if (minute < 10) {
                    minuteStr = "0" + minute;
                }
                times.add(hourStr + ":" + minuteStr);
            }

            // The array is sized to the list, so toArray fills and returns this same array.
            String[] items = new String[times.size()];

            new MaterialDialog.Builder(this)
                    .title("选择时间")
                    .items(times.toArray(items))
                    .backgroundColor(getResources().getColor(R.color.whole_white))
                    .titleColor(getResources().getColor(R.color.text_view_text))
                    .contentColor(getResources().getColor(R.color.text_view_text))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

                            String deliveryTime = text.toString();
                            // Only the displayed text is kept; submit and generateTime read the
                            // choice back from this view.
                            mDeliveryTimeTextView.setText(deliveryTime);
                        }
                    }).show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The date is checked before the time, so with both missing only the date prompt appears.
     */
    @OnClick(R.id.express_submit)
    void submit() {
        if (mChooseDateText.getText() == null || mChooseDateText.getText().toString().isEmpty()) {
            ViewUtils.showMsgDialog(this, "请选择上门日期");
        } else if (mDeliveryTimeTextView.getText() == null || mDeliveryTimeTextView.getText().toString().isEmpty()) {
            ViewUtils.showMsgDialog(this, "请选择上门时间");
        } else {
            // The tag is unboxed to an int day offset, so "today" adds zero days.
            long deliveryTime = generateTime((Integer) mChooseDateText.getTag(), mDeliveryTimeTextView.getText().toString());

            // The millisecond timestamp from generateTime is divided by 1000, so the request
            // carries whole seconds.
            getJRAPI().setExpressInfo(
                    deliveryTime / 1000,
                    ".........",
                    new JsonRequest.OnResponseListener<RespDummy[]>() {
                        @Override
                        public void onParseSucceed(RespDummy[] response) {
                            // The new activity is started without finishing this one, so going
                            // back returns here and onResume reloads the count.
                            Intent intent = new Intent(ExpressActivity.this, ExpressSubmitedActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            if (header != null) {
                                ViewUtils.showToast(header.msg);
                            }
                        }

                        @Override
                        public void onResponseError(String message) {
                            ViewUtils.showToast(message);
                        }
                    }
            );
        }
    }

    /**
     * Parsing "HH:mm" produces a Date on the epoch day, so only its hour and minute are read. They
     * are then applied to today's date and shifted by day. For example, day 1 and "09:30" give
     * tomorrow at 09:30. Seconds and milliseconds keep the current clock's values. If parsing
     * fails, cal still holds the current time, so the current hour and minute are used.
     */
    private long generateTime(int day, String time) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        try {
            cal.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        int curMinute = cal.get(Calendar.MINUTE);

        cal = Calendar.getInstance();
        cal.setLenient(true);
        cal.set(Calendar.HOUR_OF_DAY, curHour);
        cal.set(Calendar.MINUTE, curMinute);
        // Calendar.add carries over month and year ends, e.g. the 31st plus 1 becomes the 1st of
        // the next month.
        cal.add(Calendar.DAY_OF_MONTH, day);

        return cal.getTimeInMillis();
    }

    /**
     * Fetching on every resume refreshes the count after returning from the history or submitted
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Returning true marks the introduction and history items as handled; any other id is passed
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.express_introduction) {
            Intent intent = new Intent(this, ExpressIntroductionActivity.class);
            startActivity(intent);
        } else if (id == R.id.express_history) {
            Intent intent = new Intent(this, ExpressHistoryActivity.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_express, menu);
        return true;
    }
}
