/*
 * Screen for asking for expresses to be brought to the user at a chosen time. onResume calls
 * reload, which checks the network and then asks AccountManager for the unreceived expresses.
 * setViewForExpresses shows the count and enables the time row and submit button only when the
 * count is not zero. chooseDeliveryTime lists quarter-hour slots within the current store's hours
 * in a dialog, and the picked slot is shown as text with its epoch milliseconds kept as the text
 * view's tag. submit reads that tag, sends it in seconds to AccountManager, then opens
 * ExpressSubmitedActivity.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.ralsavo.common.network.NetworkUtils;
import com.ralsavo.common.network.response.DummyResponse;
import com.ralsavo.common.network.response.ServiceResponseForPagedExpresses;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Express selection activity for submiting user express delivery request.
 */
public class ExpressActivity extends BaseActivity {

    public static final String TAG = ExpressActivity.class.getSimpleName();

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

    @Bind(R.id.express_delivery_time_textview)
    TextView mDeliveryTimeTextView;

    @Bind(R.id.express_submit)
    Button mSubmitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express;
    }

    @OnClick(R.id.common_loading_failed_layout)
    void reload() {
        // The loading overlay and spinner are shown first; each branch below hides the spinner,
        // but only a response hides the overlay itself.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        // With no network the failure layout stays over the content, and tapping it calls reload
        // again through the bound click listener.
        if (!NetworkUtils.isNetworkConnected(ZJApplication.getContext())) {
            mProgressBar.setVisibility(View.GONE);
            mLoadingFailedLayout.setVisibility(View.VISIBLE);

        } else {
            AccountManager.getInstance().getUnreceivedExpressesCount(
                    new Response.Listener<ServiceResponseForPagedExpresses>() {

                        @Override
                        public void onResponse(ServiceResponseForPagedExpresses expresses) {
                            mProgressBar.setVisibility(View.GONE);
                            mLoadingFailedLayout.setVisibility(View.GONE);
                            mLoadingLayout.setVisibility(View.GONE);
                            // A null response still clears the loading views but leaves the count
                            // and buttons as they were.
                            if (expresses != null) {
                                setViewForExpresses(expresses);
                            }
                        }
                    }
            );
        }
    }

    private void setViewForExpresses(ServiceResponseForPagedExpresses expresses) {
        mCountTextView.setText(String.valueOf(expresses.getCount()));
        // Zero expresses greys out and disables both the time row and the submit button, and any
        // other count enables them, so submit cannot be pressed while nothing is waiting.
        if (expresses.getCount() == 0) {
            mUnreceivedTextView.setText("暂无您的快递");
            mChooseDeliveryTimeLayout.setEnabled(false);
            mDeliveryTimeLabelTextView.setTextColor(getResources().getColor(R.color.text_view_grey));
            mSubmitButton.setBackgroundResource(R.mipmap.button_grey);
            mSubmitButton.setTextColor(getResources().getColor(R.color.whole_white));
            mSubmitButton.setEnabled(false);
        } else {
            mUnreceivedTextView.setText("您有快递待接收");
            mChooseDeliveryTimeLayout.setEnabled(true);
            mDeliveryTimeLabelTextView.setTextColor(getResources().getColor(R.color.text_view_text));
            mSubmitButton.setBackgroundResource(R.mipmap.button_green);
            mSubmitButton.setTextColor(getResources().getColor(R.color.whole_white));
            mSubmitButton.setEnabled(true);
        }
    }


    @OnClick(R.id.express_delivery_time_layout)
    void chooseDeliveryTime() {
        Calendar calendar = Calendar.getInstance();
        // Parses only hours and minutes, so the store's open and close times must be in HH:mm
        // form; otherwise the ParseException skips the dialog entirely.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        boolean isToday = false;
        try {
            List<String> deliveryTimes = new ArrayList<>();

            Date openTime = sdf.parse(StoreManager.getInstance().getCurrentStore().getOpenTime());
            Date closeTime = sdf.parse(StoreManager.getInstance().getCurrentStore().getCloseTime());
            //当前时间
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            // The current hour and minute are read before calendar is reset to the open and close
            // times below.
            int currentMinute = calendar.get(Calendar.MINUTE);
            //营业开始时间
            calendar.setTime(openTime);
            int openHour = calendar.get(Calendar.HOUR_OF_DAY);
            int openMinute = calendar.get(Calendar.MINUTE);
            //营业结束时间
            calendar.setTime(closeTime);
            int closeHour = calendar.get(Calendar.HOUR_OF_DAY);
            int closeMinute = calendar.get(Calendar.MINUTE);

            // All three values are minutes since midnight; end rounds the closing minute down to a
            // quarter, so a close time of 21:50 gives 21*60+45 = 1305, which is 21:45.
            int current = currentHour * 60 + currentMinute;
            int start = openHour * 60 + openMinute;
            int end = closeHour * 60 + closeMinute / 15 * 15;

            // Inside opening hours the slots count from now, otherwise from the opening time.
            int startIndex;
            //如果当前时间在营业时间以内
            if (current >= start && current <= end) {
                isToday = true;
                // Rounds up to the next quarter and adds 30 minutes. At 10:07 quarter is 0 with
                // remainder 7, so 10*60+(0+3)*15 = 645, which is 10:45. At 10:15 quarter is 1 with
                // no remainder, so (1+2)*15 also gives 10:45.
                int quater = currentMinute / 15;
                //将开始时间限制为至少2个15后
                startIndex = currentHour * 60 + (quater + (currentMinute % 15 > 0 ? 3 : 2)) * 15;
            } else {
                // Same rounding from the opening time: opening at 08:00 gives 8*60+(0+2)*15 = 510,
                // so the first slot is 08:30.
                int quater = openMinute / 15;
                //将开始时间限制为至少在开门时间以后2个15
                startIndex = openHour * 60 + (quater + (openMinute % 15 > 0 ? 3 : 2)) * 15;
            }

            // When the earliest slot lies past the last one, the list is clamped to the single
            // slot at end, so the dialog never opens empty.
            if (end < startIndex) {
                startIndex = end;
            }

            // Converts each minute count to zero-padded HH:mm in 15-minute steps; 510 gives hour 8
            // and minute 30, written 08:30.
            for (int i = startIndex; i <= end; ) {
                int hour = i / 60;
                int minute = i % 60;
                String hourStr = hour + "";
                if (hour < 10) {
                    hourStr = "0" + hour;
                }
                String minuteStr = minute + "";
                if (minute < 10) {
                    minuteStr = "0" + minute;
                }

                deliveryTimes.add(hourStr + ":" + minuteStr);
                i = i + 15;
            }

            // Copied to a final local so the dialog callback can read it.
            final boolean finalIsToday = isToday;
            String title = getString(R.string.editorder_choose_delivery_time);
            // Outside hours, with the current hour at or past the closing hour, the slots are for
            // the next day; before opening they stay on today.
            if (!isToday && currentHour >= closeHour) {
                title = title + "(明天)";
            }

            String[] deliveryTimesArray = new String[deliveryTimes.size()];
            new MaterialDialog.Builder(this)
                    .title(title)
                    .items(deliveryTimes.toArray(deliveryTimesArray))
                    .backgroundColor(getResources().getColor(R.color.whole_white))
                    .titleColor(getResources().getColor(R.color.text_view_text))
                    .contentColor(getResources().getColor(R.color.text_view_text))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence s) {
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String deliveryTime = s.toString();
                            try {
                                calendar.setTime(sdf.parse(deliveryTime));
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                int minute = calendar.get(Calendar.MINUTE);

                                Calendar selectedCalendar = Calendar.getInstance();
                                selectedCalendar.setLenient(true);
                                // The picked hour and minute are set on today's date, while
                                // seconds and milliseconds keep their current values.
                                selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                                selectedCalendar.set(Calendar.MINUTE, minute);
                                // Repeats the title's next-day rule so the stored date matches
                                // what the dialog showed.
                                if (!finalIsToday && currentHour >= closeHour) {
                                    selectedCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                mDeliveryTimeTextView.setText(DateFormat.format("yyyy-MM-dd HH:mm", selectedCalendar));

                                // The tag holds the epoch milliseconds that submit later reads
                                // back.
                                mDeliveryTimeTextView.setTag(selectedCalendar.getTimeInMillis());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    )
                    .show();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.express_submit)
    void submit() {
        // The text is only set in the selection callback, together with the tag, so non-empty text
        // means the tag holds a Long for the cast below.
        if (mDeliveryTimeTextView.getText() == null || mDeliveryTimeTextView.getText().toString().isEmpty()) {
            Utils.showMsgDialog(this, "请选择上门时间");
        } else {
            long time = (long) mDeliveryTimeTextView.getTag();
            // setExpressDeliveryInfo gets the time in seconds, hence the division by 1000.
            AccountManager.getInstance().setExpressDeliveryInfo(time / 1000, ".........",
                    new Response.Listener<DummyResponse>() {
                        @Override
                        public void onResponse(DummyResponse dummyResponse) {
                            // The submitted screen opens only from the response listener, and this
                            // activity is not finished, so it stays underneath.
                            Intent intent = new Intent(ExpressActivity.this, ExpressSubmitedActivity.class);
                            startActivity(intent);
                        }
                    }
            );
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloading on every resume refreshes the count whenever the user comes back to this
        // screen, for example from the submitted screen.
        reload();
    }

    ////////////////////////////////////////////////////////
    ///
    /// Actionbar Menu
    ///
    ////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_express, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items open their own screen and consume the event; any other id goes to the
        // superclass.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.express_introduction) {
            Intent intent = new Intent(this, ExpressIntroductionActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.express_history) {
            Intent intent = new Intent(this, ExpressHistoryActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
