/*
 * Lets a customer confirm an express package and optionally book a home pickup time. The checkbox
 * turns on the time field. Tapping that field builds a three-level picker of day, hour and minute
 * slots from the current store's opening hours, covering seven days, and the chosen text is stored
 * in the field's tag. The confirm button sends the intent's "ecode" extra with the pickup time in
 * seconds, or 0 without pickup, then either starts payment or returns to the agency list. EventBus
 * registration in onCreate and removal in onDestroy let onEvent close the screen once payment
 * succeeds.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpressReceiveActivity extends BaseActivity {


    /**
     * Says whether a home pickup is wanted; its state decides whether the time picker opens and
     * which request aerConfirm sends.
     */
    @Bind(R.id.aer_cb)
    CheckBox aerCb;
    /**
     * Shows the chosen pickup slot; its tag holds the same text, and a null tag means no slot has
     * been chosen yet.
     */
    @Bind(R.id.aer_tv_take_time)
    TextView aerTvTakeTime;
    @Bind(R.id.aer_confirm)
    Button aerConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives Event posts only while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @OnCheckedChanged(R.id.aer_cb)
    void onChecked(boolean isChecked) {

        Drawable drawable = null;
        if (isChecked) {
            drawable = getResources().getDrawable(R.mipmap.pay_selected);
        } else {
            drawable = getResources().getDrawable(R.mipmap.pay_unselected);

        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        aerCb.setCompoundDrawables(drawable, null, null, null);


        // Clearing both the text and the tag stops a previously picked time from being sent after
        // pickup is turned off.
        if (!isChecked) {
            aerTvTakeTime.setText("请选择上门收件的时间");
            aerTvTakeTime.setTag(null);
        }
    }


    @OnClick(R.id.aer_tv_take_time)
    void acnoTvTakeTime() {
        // The picker is offered only while pickup is checked.
        if (aerCb.isChecked() == false) {
            return;
        }


        OptionsPickerView pvOptions = new OptionsPickerView(this);
        final ArrayList<String> time1 = new ArrayList<>();
        final ArrayList<ArrayList<String>> time2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> time3 = new ArrayList<>();

        Date currentDate = new Date();

        // Half an hour in milliseconds; the earliest slot is always at least 30 minutes after the
        // later of now and opening time.
        long hourTime = 1800000L;

        SimpleDateFormat dateFormatHm = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateFormatymdhm = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        SimpleDateFormat dateFormatymd = new SimpleDateFormat("yyyy-MM-dd");

        long TodayOpenTime = 0;
        long TodayCloseTime = 0;
        try {
            // The first 10 characters of the "yyyy-MM-ddHH:mm" output are the date, so appending
            // an "HH:mm" store time gives a string the same pattern parses. On a ParseException
            // the trace is printed and no picker is shown.
            String OpenTime = dateFormatymdhm.format(currentDate).toString().substring(0, 10) + ManagerStore.getInstance().getCurrentStore().getOpenTime();
            String CloseTime = dateFormatymdhm.format(currentDate).toString().substring(0, 10) + ManagerStore.getInstance().getCurrentStore().getCloseTime();

            TodayOpenTime = dateFormatymdhm.parse(OpenTime).getTime();
            TodayCloseTime = dateFormatymdhm.parse(CloseTime).getTime();

            // store hours span midnight
            if (TodayOpenTime >= TodayCloseTime) {
                if (currentDate.getTime() < TodayCloseTime) {
                    TodayOpenTime -= 86400000L;
                } else {
                    TodayCloseTime += 86400000L;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        long nowTime = currentDate.getTime();

        Calendar calendarNowStart = Calendar.getInstance();

        long todayAvailableTimes = 0;
        // Before opening, the first slot is opening plus 30 minutes. With hours 09:00 to 21:00 and
        // the time 08:00, the start is 09:30 and the window is 11.5 hours, ending at 21:00.
        if (nowTime <= TodayOpenTime) {
            calendarNowStart.setTimeInMillis(TodayOpenTime + hourTime);
            todayAvailableTimes = (TodayCloseTime - TodayOpenTime - hourTime);
        } else if (nowTime >= TodayCloseTime - hourTime) {
            calendarNowStart.setTimeInMillis(TodayOpenTime + 86400000L + hourTime);
            todayAvailableTimes = (TodayCloseTime - TodayOpenTime - hourTime);
        } else {
            // round up to the next quarter hour
            int minutes = calendarNowStart.get(Calendar.MINUTE) % 15;
            if (minutes != 0) {
                minutes = 15 - minutes;
            }
            calendarNowStart.setTimeInMillis(nowTime - (nowTime % (1000 * 60))+hourTime);
            calendarNowStart.setTimeInMillis(calendarNowStart.getTimeInMillis() + minutes * 60 * 1000);

            // Today's window runs from that rounded start up to closing.
            todayAvailableTimes = TodayCloseTime - calendarNowStart.getTimeInMillis();
        }

        // Day labels use unpadded month and day numbers.
        time1.add(calendarNowStart.get(Calendar.YEAR) + "-" + (calendarNowStart.get(Calendar.MONTH) + 1) + "-" + calendarNowStart.get(Calendar.DAY_OF_MONTH));


        // time2 holds hour labels per day and time3 holds minute labels per day and hour, with
        // matching indexes across time1, time2 and time3. The first hour is seeded here, and the
        // loop's first step fills its empty minute list.
        time2.add(new ArrayList<String>());
        time2.get(0).add(calendarNowStart.get(Calendar.HOUR_OF_DAY) + "");

        time3.add(new ArrayList());
        time3.get(0).add(new ArrayList());


        long startTime = calendarNowStart.getTimeInMillis();
        int tmpday = calendarNowStart.get(Calendar.DAY_OF_MONTH);
        int tmpHours = calendarNowStart.get(Calendar.HOUR_OF_DAY);
        // Length of the current day's window in milliseconds: the remaining time for the first
        // day, the full span for later days.
        long availableTimes = todayAvailableTimes;

        // fill days / hours / minutes in 15-minute steps until 7 days are collected
        while (true) {
            // Steps through the window in 15-minute (900000 ms) slots, including a slot exactly at
            // the window's end.
            for (int i = 0; i <= availableTimes; i += 900000) {
                calendarNowStart.setTimeInMillis(startTime + i);

                // A new hour on the same day appends an hour label and opens a new minute list;
                // otherwise the minute joins the current hour's list.
                if (tmpday == calendarNowStart.get(Calendar.DAY_OF_MONTH)) {
                    if (tmpHours != calendarNowStart.get(Calendar.HOUR_OF_DAY)) {
                        tmpHours = calendarNowStart.get(Calendar.HOUR_OF_DAY);

                        time2.get(time2.size() - 1).add(tmpHours + "");
                        ArrayList<ArrayList<String>> nextHourTimes = time3.get(time3.size() - 1);
                        ArrayList<String> minuteList = new ArrayList<>();
                        nextHourTimes.add(minuteList);
                        minuteList.add(calendarNowStart.get(Calendar.MINUTE) + "");

                    } else {
                        ArrayList<ArrayList<String>> currentHourTimes = time3.get(time3.size() - 1);
                        ArrayList<String> minutesList = currentHourTimes.get(currentHourTimes.size() - 1);
                        minutesList.add(calendarNowStart.get(Calendar.MINUTE) + "");

                    }
                } else {
                    // A slot on a day not yet seen either completes the picker, if seven days are
                    // already collected, or starts a new day entry below.
                    if (time1.size() == 7) {
                        pvOptions.setPicker(time1, time2, time3, true);
                        pvOptions.setTitle("上门时间");
                        pvOptions.setCyclic(false);

                        // The picker's buttons, title and wheels are found by id inside its own
                        // view so their colours and text size can be restyled.
                        Button btnSubmit = (Button) pvOptions.findViewById(R.id.btnSubmit);
                        Button btnCancel = (Button) pvOptions.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.green_32b77d));
                        btnCancel.setTextColor(getResources().getColor(R.color.color_grey_999999));
                        TextView tvTitle = (TextView) pvOptions.findViewById(R.id.tvTitle);
                        tvTitle.setTextColor(getResources().getColor(R.color.color_grey_999999));
                        View view = pvOptions.findViewById(R.id.optionspicker);//得到时间展示的视图。
                        WheelView wv_option1 = (WheelView) view.findViewById(R.id.options1);
                        WheelView wv_option2 = (WheelView) view.findViewById(R.id.options2);
                        WheelView wv_option3 = (WheelView) view.findViewById(R.id.options3);

                        wv_option1.setTextSize(16);
                        wv_option2.setTextSize(16);
                        wv_option3.setTextSize(16);


                        //设置选中项
                        pvOptions.setSelectOptions(0, 0, 0);

                        //监听确定选择按钮
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                // Only a minute of exactly 0 is padded to 00. The label and the
                                // tag get the same "day hour:minute" text, and aerConfirm later
                                // parses the tag.
                                String minute = time3.get(option1).get(option2).get(option3);
                                if (time3.get(option1).get(option2).get(option3).equals("0")) {
                                    minute = "00";
                                }
                                aerTvTakeTime.setText(time1.get(option1) + " " + time2.get(option1).get(option2) + ":" + minute);
                                aerTvTakeTime.setTag(time1.get(option1) + " " + time2.get(option1).get(option2) + ":" + minute);

                            }
                        });
                        pvOptions.show();
                        return;
                    }


                    tmpday = calendarNowStart.get(Calendar.DAY_OF_MONTH);
                    tmpHours = calendarNowStart.get(Calendar.HOUR_OF_DAY);
                    time1.add(calendarNowStart.get(Calendar.YEAR) + "-" + (calendarNowStart.get(Calendar.MONTH) + 1) + "-" + calendarNowStart.get(Calendar.DAY_OF_MONTH));
                    time2.add(new ArrayList<String>());
                    time2.get(time2.size() - 1).add(tmpHours + "");

                    time3.add(new ArrayList<ArrayList<String>>());
                    ArrayList<String> nextHourTimes = new ArrayList<>();
                    time3.get(time3.size() - 1).add(nextHourTimes);

                    nextHourTimes.add(calendarNowStart.get(Calendar.MINUTE) + "");

                }
            }
            // Jumps from the last slot to the next day's opening plus 30 minutes. With hours 09:00
            // to 21:00 and a last slot at 21:00, the jump is 09:00 + 24h − 21:00 + 30min = 12.5
            // hours, landing on 09:30.
            calendarNowStart.setTimeInMillis(calendarNowStart.getTimeInMillis() + TodayOpenTime + 86400000L - TodayCloseTime + hourTime);

            startTime = calendarNowStart.getTimeInMillis();

            // Every later day gets the full window, from opening plus 30 minutes to closing.
            availableTimes = (TodayCloseTime - TodayOpenTime - hourTime);

        }
    }

    @OnClick(R.id.aer_confirm)
    void aerConfirm() {

        // With pickup checked, a chosen slot is required, and its time is sent in seconds.
        if (aerCb.isChecked() == true) {
            if (aerTvTakeTime.getTag() == null) {
                Toast.makeText(this, "请选择送快递上门时间", Toast.LENGTH_SHORT).show();
                return;
            }
            String pickTime = (String) aerTvTakeTime.getTag();

            long time = 0;
            // If the tag text fails to parse, the stack trace is printed and time stays 0, so 0 is
            // sent.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                time = dateFormat.parse(pickTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Every callback of the request dismisses this loading dialog.
            final Dialog dialog = ViewUtils.showLoadingDialog(this);

            getJRAPI().ConfirmExpressReceivePackage(getIntent().getStringExtra("ecode"), time / 1000, new JsonRequest.OnResponseListener<RespDummy>() {
                @Override
                public void onParseSucceed(RespDummy receive) {
                    ViewUtils.cancelLoadingDialog(dialog);

                    // Starts payment with the KUAIDI type for the same ecode; this screen is not
                    // finished here, and onEvent closes it once the payment-success event arrives.
                    WXPayEntryActivity.payOrder(ExpressReceiveActivity.this, getIntent().getStringExtra("ecode"), WXPayEntryActivity.PAY_TYPE.KUAIDI);
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    ViewUtils.cancelLoadingDialog(dialog);
                    if (header != null) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String message) {
                    ViewUtils.showToast(message);
                    ViewUtils.cancelLoadingDialog(dialog);
                }
            });
        } else {
            final Dialog dialog = ViewUtils.showLoadingDialog(this);
            // Without pickup the time sent is 0. On success the agency list opens, the received
            // list is asked to refresh, and this screen closes.
            getJRAPI().ConfirmExpressReceivePackage(getIntent().getStringExtra("ecode"),0, new JsonRequest.OnResponseListener<RespDummy>() {
                @Override
                public void onParseSucceed(RespDummy receive) {
                    ViewUtils.cancelLoadingDialog(dialog);
                    Intent intent = new Intent(ExpressReceiveActivity.this, ExpressAgencyActivity.class);
                    startActivity(intent);
                    refreshExpressReceiveFragment();
                    finish();
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    ViewUtils.cancelLoadingDialog(dialog);
                    if (header != null) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String message) {
                    ViewUtils.showToast(message);
                    ViewUtils.cancelLoadingDialog(dialog);
                }
            });
        }
    }

    /**
     * EventBus calls this for each posted Event while the activity is registered; a
     * payment-success event refreshes the received list and closes the screen.
     */
    public void onEvent(Event event) {
        switch (event) {
            case EXPRESSRECEIVEACTIVITY_PAYSUCESS:
                refreshExpressReceiveFragment();
                finish();
                break;
            default:
                break;
        }
    }


    public void refreshExpressReceiveFragment() {

        // Posts EXPRESSRECEIVEFRAGMENT_REFRESH on the default bus for any registered subscriber.
        EventBus.getDefault().post(Event.EXPRESSRECEIVEFRAGMENT_REFRESH);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express_receive;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_express_server, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The my-express item opens ExpressAgencyActivity; every item is still passed on to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.express_server_my_express:
                startActivity(new Intent(this, ExpressAgencyActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
