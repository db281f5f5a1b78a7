/*
 * Shows a form for an express pickup order and fills its pickup-time field from a three-level
 * picker of day, hour and minute. onCreate checks the first radio button and loads the goods
 * spinner, and each radio button's checked handler swaps its left icon between selected and
 * unselected. Tapping the time field hides the keyboard and builds 15-minute slots inside the
 * current store's opening hours for seven days. It then writes the chosen slot back as text. The
 * order button's handler is empty, and the view fields must be filled by the ViewBinder before
 * onCreate uses them.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.models.manager.ManagerStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewExpressOrderActivity extends BaseActivity {

    /**
     * Fields are package-visible rather than private because the ViewBinder in this package
     * assigns them directly.
     */
    @Bind(R.id.acno_rb_1)
    RadioButton acnoRb1;
    @Bind(R.id.acno_rb_2)
    RadioButton acnoRb2;
    @Bind(R.id.acno_tv_phone)
    EditText acnoTvPhone;
    @Bind(R.id.acno_tv_take_time)
    TextView acnoTvTakeTime;
    @Bind(R.id.acno_tv_address)
    EditText acnoTvAddress;
    @Bind(R.id.acno_tv_remarks)
    EditText acnoTvRemarks;
    @Bind(R.id.acno_rg)
    RadioGroup acnoRg;
    @Bind(R.id.acno_spinner_goods_name)
    Spinner acnoSpinnerGoodsName;
    @Bind(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @Bind(R.id.create_order_button)
    Button createOrderButton;

    @Override
    protected int getLayoutResource() {
        // The layout must contain every id the ViewBinder looks up, or binding stops at the first
        // one missing.
        return R.layout.activity_create_new_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the starting choice to acnoRb1. Fields are dereferenced right after super.onCreate,
        // so binding has to be complete by then.
        acnoRb1.setChecked(true);
        acnoSpinnerGoodsName.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.goods_names)));
        acnoSpinnerGoodsName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_grey_999999));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnCheckedChanged(R.id.acno_rb_1)
    void radiobtnShunfeng(boolean isChecked) {
        Drawable drawable;
        if (isChecked) {
            drawable = getResources().getDrawable(R.mipmap.pay_selected);
        } else {
            drawable = getResources().getDrawable(R.mipmap.pay_unselected);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        acnoRb1.setCompoundDrawables(drawable, null, null, null);
    }

    @OnCheckedChanged(R.id.acno_rb_2)
    void radiobtnNoShunfeng(boolean isChecked) {
        Drawable drawable;
        if (isChecked) {
            drawable = getResources().getDrawable(R.mipmap.pay_selected);
        } else {
            drawable = getResources().getDrawable(R.mipmap.pay_unselected);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Same icon swap as radiobtnShunfeng, applied to acnoRb2.
        acnoRb2.setCompoundDrawables(drawable, null, null, null);
    }

    @OnClick(R.id.acno_tv_take_time)
    void onClick() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard, which may be open from one of the text fields, before the
            // picker appears over the form.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        // Parallel picker data: days[i] is a day label, hours[i][j] an hour offered that day, and
        // minutes[i][j][k] a minute within that hour. The three lists must stay index-aligned for
        // setPicker and the selection callback.
        ArrayList<String> days = new ArrayList<>();
        ArrayList<ArrayList<String>> hours = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> minutes = new ArrayList<>();
        Date nowDate = new Date();
        SimpleDateFormat simpleDateFormatHHmm = new SimpleDateFormat("HH:mm");
        SimpleDateFormat simpleDateFormatymdhm = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        SimpleDateFormat simpleDateFormatymd = new SimpleDateFormat("yyyy-MM-dd");

        long mstime = 0;
        long metime = 0;

        try {
            // Joins today's date with the store's open and close strings and parses them to epoch
            // milliseconds. Under the pattern the times must read HH:mm, and a parse failure
            // returns without showing the picker.
            mstime = simpleDateFormatymdhm.parse(
                    simpleDateFormatymd.format(nowDate) +
                            ManagerStore.getInstance().getCurrentStore().getOpenTime()).getTime();
            metime = simpleDateFormatymdhm.parse(
                    simpleDateFormatymd.format(nowDate) +
                            ManagerStore.getInstance().getCurrentStore().getCloseTime()).getTime();
            // store hours span midnight: shift open or close time by a day
            if (mstime >= metime) {
                // Example: open 22:00, close 06:00. At 03:00 now is before close, so opening moves
                // back to yesterday 22:00; at 12:00 closing moves forward to tomorrow 06:00.
                if (nowDate.getTime() < metime) {
                    mstime -= 86400000;
                } else {
                    metime += 86400000;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        long millisecond = nowDate.getTime();
        Calendar dateNow = Calendar.getInstance();
        int minutesAppendToDateNow = 0;

        // first pickup slot is at least 30 minutes from now, aligned to a quarter hour
        if (millisecond <= mstime) {
            // Before opening, the first slot is opening plus 30 minutes, and millisecond becomes
            // the span of slots left in the period.
            dateNow.setTimeInMillis(mstime + 30 * 60 * 1000);
            millisecond = metime - mstime - 30 * 60 * 1000;
        } else if (millisecond >= metime - 30 * 60 * 1000) {
            // Within 30 minutes of closing or later, the first slot is the next day's opening plus
            // 30 minutes.
            dateNow.setTimeInMillis(mstime + 30 * 60 * 1000 + 86400000);
            millisecond = metime - mstime - 30 * 60 * 1000;
        } else {
            // Otherwise drops the seconds, adds 30 minutes and rounds up to a quarter hour.
            // Example: at 10:07:42 the remainder is 7, so 10:07:00 plus 30 minutes gives 10:37,
            // plus 8 gives 10:45, and millisecond becomes close minus 10:45.
            int minuteRemainder = dateNow.get(Calendar.MINUTE) % 15;
            if (minuteRemainder != 0) {
                minutesAppendToDateNow = 15 - minuteRemainder;
            }
            dateNow.setTimeInMillis(millisecond - millisecond % (60 * 1000) + 30 * 60 * 1000);
            dateNow.setTimeInMillis(dateNow.getTimeInMillis() + minutesAppendToDateNow * 60 * 1000);
            millisecond = metime - dateNow.getTimeInMillis();
        }

        // Opens the first day and hour entries for the starting slot; its minute list stays empty
        // until the loop's first step, d = 0, adds the starting minute.
        days.add("" + dateNow.get(Calendar.YEAR) + "-" + (dateNow.get(Calendar.MONTH) + 1) + "-" + dateNow.get(Calendar.DAY_OF_MONTH));
        hours.add(new ArrayList<String>());
        hours.get(0).add(dateNow.get(Calendar.HOUR_OF_DAY) + "");
        minutes.add(new ArrayList<ArrayList<String>>());
        minutes.get(0).add(new ArrayList<String>());
        long mills = dateNow.getTimeInMillis();
        int currentDay = dateNow.get(Calendar.DAY_OF_MONTH);
        int currentHour = dateNow.get(Calendar.HOUR_OF_DAY);
        int d;

        // collect 15-minute slots within opening hours until seven days are listed
        while (true) {
            // Steps through the current period in 15-minute increments from mills. A new hour on
            // the same day opens a new hour row, and a change of day of month starts a new day
            // entry.
            for (d = 0; d <= millisecond; d += 15 * 60 * 1000) {
                dateNow.setTimeInMillis(d + mills);
                if (currentDay == dateNow.get(Calendar.DAY_OF_MONTH)) {
                    if (currentHour == dateNow.get(Calendar.HOUR_OF_DAY)) {
                        minutes.get(minutes.size() - 1).get(minutes.get(minutes.size() - 1).size() - 1).add(dateNow.get(Calendar.MINUTE) + "");
                    } else {
                        currentHour = dateNow.get(Calendar.HOUR_OF_DAY);
                        hours.get(hours.size() - 1).add(currentHour + "");
                        minutes.get(minutes.size() - 1).add(new ArrayList<String>());
                        minutes.get(minutes.size() - 1).get(minutes.get(minutes.size() - 1).size() - 1).add(dateNow.get(Calendar.MINUTE) + "");
                    }
                } else {
                    // A new day appearing once seven days are listed ends the build: the picker
                    // gets the data, styling and a selection listener, and the method returns, so
                    // an eighth day is never added.
                    if (days.size() == 7) {
                        pvOptions.setPicker(days, hours, minutes, true);
                        pvOptions.setTitle("上门时间");
                        pvOptions.setCyclic(false);
                        Button btnSubmit = (Button) pvOptions.findViewById(R.id.btnSubmit);
                        Button btnCancel = (Button) pvOptions.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.green_32b77d));
                        btnCancel.setTextColor(getResources().getColor(R.color.color_grey_999999));
                        TextView tvTitle = (TextView) pvOptions.findViewById(R.id.tvTitle);
                        tvTitle.setTextColor(getResources().getColor(R.color.color_grey_999999));
                        View pickview = pvOptions.findViewById(R.id.optionspicker);
                        WheelView wv_option1 = (WheelView) pickview.findViewById(R.id.options1);
                        WheelView wv_option2 = (WheelView) pickview.findViewById(R.id.options2);
                        WheelView wv_option3 = (WheelView) pickview.findViewById(R.id.options3);
                        wv_option1.setTextSize(16);
                        wv_option2.setTextSize(16);
                        wv_option3.setTextSize(16);
                        // Preselects the earliest slot of the first day.
                        pvOptions.setSelectOptions(0, 0, 0);
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                String minute = minutes.get(options1).get(option2).get(options3);
                                // Minutes were stored from ints, so zero is "0" and is padded to
                                // "00"; 15, 30 and 45 already have two digits. Date and hour parts
                                // stay unpadded, so hour 9 minute 0 shows as 9:00.
                                if (minutes.get(options1).get(option2).get(options3).equals("0")) {
                                    minute = "00";
                                }
                                acnoTvTakeTime.setText(days.get(options1) + " " + hours.get(options1).get(option2) + ":" + minute);
                            }
                        });
                        pvOptions.show();
                        return;
                    }
                    // Starts the new day from the slot that crossed into it.
                    currentDay = dateNow.get(Calendar.DAY_OF_MONTH);
                    currentHour = dateNow.get(Calendar.HOUR_OF_DAY);

                    days.add("" + dateNow.get(Calendar.YEAR) + "-" + (dateNow.get(Calendar.MONTH) + 1) + "-" + dateNow.get(Calendar.DAY_OF_MONTH));
                    hours.add(new ArrayList<String>());
                    hours.get(hours.size() - 1).add(currentHour + "");
                    minutes.add(new ArrayList<ArrayList<String>>());
                    minutes.get(minutes.size() - 1).add(new ArrayList<String>());
                    minutes.get(minutes.size() - 1).get(minutes.get(minutes.size() - 1).size() - 1).add(dateNow.get(Calendar.MINUTE) + "");
                }
            }
            // jump to the first slot of the next opening period
            dateNow.setTimeInMillis(dateNow.getTimeInMillis() + mstime + 86400000 - metime + 30 * 60 * 1000);
            mills = dateNow.getTimeInMillis();
            // Every later period offers the full open span minus its first 30 minutes, matching
            // the offset of the jump above.
            millisecond = metime - mstime - 30 * 60 * 1000;
        }
    }

    /**
     * Bound to the order button but has no body, so tapping it has no effect.
     */
    @OnClick(R.id.create_order_button)
    void createOrderButton() {
    }
}
