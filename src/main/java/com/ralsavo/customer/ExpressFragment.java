/*
 * Shows the user's pending express deliveries and lets them book a delivery time and address. A
 * shell with a progress bar, content frame and loading-failed panel is inflated first; each
 * resume, or a tap on that panel, calls reload, which checks connectivity and asks AccountManager
 * for the unreceived express count. The response swaps either an empty-state hint or a booking
 * form into the content frame. The time picker stores the chosen moment as the time view's tag,
 * which submit reads with the address before posting them.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.ralsavo.customer.models.LocationManager;
import com.ralsavo.customer.models.StoreManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ExpressFragment extends Fragment {
    public static final String TAG = "ExpressFragment";

    /**
     * The shell layout is bound through these nullable fields; the express-specific fields below
     * are replaced later by findViewById on the freshly inflated content layouts.
     */
    @Nullable
    @Bind(R.id.common_progressbar)
    ProgressBar mProgressBar;

    @Nullable
    @Bind(R.id.common_content)
    FrameLayout mContentLayout;

    @Nullable
    @Bind(R.id.common_loading_failed_layout)
    LinearLayout mLoadingFailedLayout;

    // view shown when there is no express
    @Nullable
    @Bind(R.id.express_null_hint_textview)
    TextView mHintTextView;

    // views shown when expresses exist
    @Nullable
    @Bind(R.id.express_count_textview)
    TextView mCountTextView;
    @Nullable
    @Bind(R.id.express_delivery_time_textview)
    TextView mDeliveryTimeTextView;
    @Nullable
    @Bind(R.id.express_address_community_textview)
    TextView mCommunityTextView;
    @Nullable
    @Bind(R.id.express_address_edittext)
    EditText mAddressEditText;

    public static ExpressFragment newInstance(int sectionNumber) {
        ExpressFragment fragment = new ExpressFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        // Only the loading shell is inflated here; the express content is added to mContentLayout
        // after reload gets a response.
        View view = inflater.inflate(R.layout.network_loading_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.common_loading_failed_layout)
    void reload() {
        // The progress bar is shown first and hidden again on both paths: with no network the
        // failure panel appears, otherwise the panel is hidden once the count request responds.
        mProgressBar.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkConnected(ZJApplication.getContext())) {
            mProgressBar.setVisibility(View.GONE);
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        } else {
            AccountManager.getInstance().getUnreceivedExpressesCount(new Response.Listener<ServiceResponseForPagedExpresses>() {
                @Override
                public void onResponse(ServiceResponseForPagedExpresses expresses) {
                    // A null response leaves the content frame unchanged, a count of zero shows
                    // the empty hint and any other count shows the booking form.
                    mProgressBar.setVisibility(View.GONE);
                    mLoadingFailedLayout.setVisibility(View.GONE);
                    if (expresses != null) {
                        if (expresses.getCount() == 0) {
                            // null of express
                            setViewForExpressNull();
                        } else {
                            // exists of express
                            setViewForExpresses(expresses);
                        }
                    }
                }
            });
        }
    }

    private void setViewForExpresses(ServiceResponseForPagedExpresses expresses) {
        // Each call inflates a new form and reassigns the express fields to its views;
        // chooseDeliveryTime and submit use these fields, so they work only after this method has
        // run.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_express, null);
        // view binds
        mDeliveryTimeTextView = (TextView) view.findViewById(R.id.express_delivery_time_textview);
        mCountTextView = (TextView) view.findViewById(R.id.express_count_textview);
        mCountTextView.setText(String.valueOf(expresses.getCount()));
        mCommunityTextView = (TextView) view.findViewById(R.id.express_address_community_textview);
        // Prefills the community from the current location and the address box from the stored
        // contact room, which submit saves again on each booking.
        mCommunityTextView.setText(LocationManager.getInstance().getCurrentCommunity().getName());
        mAddressEditText = (EditText) view.findViewById(R.id.express_address_edittext);
        mAddressEditText.setText(AccountManager.getInstance().getUserContactRoom());
        // delivery time layout
        view.findViewById(R.id.express_delivery_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDeliveryTime();
            }
        });
        // submit button
        view.findViewById(R.id.express_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // Clearing the frame before adding keeps repeated reloads, e.g. on each resume, from
        // stacking copies of the layout.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
    }

    /**
     * Builds the empty state: the hint is formatted with the logged-in user's phone number and
     * replaces whatever the content frame held.
     */
    private void setViewForExpressNull() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_express_null, null);
        // view binds
        mHintTextView = (TextView) view.findViewById(R.id.express_null_hint_textview);
        mHintTextView.setText(String.format(getString(R.string.express_null_hint), AccountManager.getInstance().getUser().getPhone()));

        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
    }

    /**
     * Builds 15-minute delivery slots from the current store's open and close times and shows them
     * in a list dialog. A ParseException from the store times is caught at the end and only
     * printed, so no dialog appears.
     */
    private void chooseDeliveryTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Calendar and formatter share the GMT+08:00 zone, so the HH:mm strings parsed below read
        // back the same hour and minute as written and compare on the same clock as the current
        // time.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            ArrayList<String> timeList = new ArrayList<>();

            // Calculate operating time values
            Date openDate = format.parse(StoreManager.getInstance().getCurrentStore().getOpenTime());
            Date closeDate = format.parse(StoreManager.getInstance().getCurrentStore().getCloseTime());
            // Calculate current time values
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            // Calculate open time
            calendar.setTime(openDate);
            // The current hour and minute were read above before calendar is reused here for the
            // open and close times.
            int openHour = calendar.get(Calendar.HOUR_OF_DAY);
            int openMinute = calendar.get(Calendar.MINUTE);
            // Calculte close time
            calendar.setTime(closeDate);
            int closeHour = calendar.get(Calendar.HOUR_OF_DAY);
            int closeMinute = calendar.get(Calendar.MINUTE);

            // Calculate hour:minute values
            boolean isToday = (currentHour > openHour || (currentHour == openHour && currentMinute > openMinute))
                    && (currentHour < closeHour || (currentHour == closeHour && currentMinute < closeMinute));
            int startHour = 0;
            int startMinute = 0;
            // Both bounds of isToday are strict: at exactly the open or close minute it is false,
            // and the list then starts from the open time.
            if (isToday) {
                // Current time is in open time span, show incremental time from 15-minute step
                startHour = currentHour;
                // Rounds up to the next quarter hour, always moving forward: 10:07 gives 15, and
                // 10:15 gives 30 rather than staying on 15.
                startMinute = (currentMinute / 15 + 1)*15;
            } else {
                // Current time is not in open time span, show times starting from the open time
                startHour = openHour;
                startMinute = (openMinute / 15 + 1)*15;
            }
            // A minute of 45 or more rounds to 60, which is carried into the hour: 10:50 becomes
            // 11:00.
            if (startMinute == 60) {
                startHour += 1;
                startMinute = 0;
            }

            // The first slot lies 15 minutes after the rounded start and the close time is
            // inclusive: with start 10:15 and close 11:00, i runs 630, 645, 660, giving 10:30,
            // 10:45, 11:00. A start already past the close gives an empty list.
            for (int i=startHour*60+startMinute+15; i<=closeHour*60+closeMinute; i+=15) {
                int hour=i/60;
                int minute=i%60;
                // Pads hour and minute to two digits so each label matches the HH:mm pattern
                // parsed again in the selection callback, e.g. 545 gives 09:05.
                String hourStr=""+hour;
                if (hour<10) {
                    hourStr="0"+hour;
                }
                String minuteStr = ""+minute;
                if (minute<10) {
                    minuteStr="0"+minute;
                }
                timeList.add(hourStr+":"+minuteStr);
            }

            String title = getString(R.string.editorder_choose_delivery_time);
            // The suffix is added only when the current time is outside opening hours and the hour
            // is at or after the closing hour; the same test in the callback moves the chosen date
            // forward a day.
            if (!isToday && currentHour >= closeHour) {
                title = title + "(明天)";
            }

            String[] array = new String[timeList.size()];
            final boolean finalIsToday = isToday;
            new MaterialDialog.Builder(getActivity())
                    .title(title)
                    .titleColor(getResources().getColor(R.color.whole_primary_green))
                    .items(timeList.toArray(array))
                    .backgroundColor(getResources().getColor(R.color.whole_white))
                    .contentColor(getResources().getColor(R.color.text_view_text))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                            String hour_minute = text.toString();

                            try {
                                calendar.setTime(format.parse(hour_minute));
                                int selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
                                int selectedMinute = calendar.get(Calendar.MINUTE);

                                // Starts again from the current date and time in GMT+08:00 and
                                // overwrites only hour and minute, so the seconds and milliseconds
                                // of the moment of selection remain.
                                calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                                calendar.setLenient(true);
                                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                calendar.set(Calendar.MINUTE, selectedMinute);
                                // Past closing time, the listed times belong to tomorrow
                                if (!finalIsToday && currentHour >= closeHour) {
                                    calendar.add(Calendar.DATE, 1);
                                }

                                // The formatted text is what submit checks for emptiness, and the
                                // tag set next holds the same moment in epoch milliseconds for the
                                // request.
                                mDeliveryTimeTextView.setText(DateFormat.format("yyyy-MM-dd HH:mm",calendar));
                                // set tag of delivery time textview for post
                                mDeliveryTimeTextView.setTag(calendar.getTimeInMillis());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();
        } catch (ParseException error) {
            error.printStackTrace();
        }
    }

    /**
     * Validates before sending: an empty delivery time or an empty address shows a dialog and
     * returns without any request.
     */
    private void submit() {
        if (mDeliveryTimeTextView.getText() == null || mDeliveryTimeTextView.getText().toString().isEmpty()) {
            new MaterialDialog.Builder(getActivity())
                    .content("请选择上门时间")
                    .show();
            return;
        }
        // Unboxes the Long that the selection callback stored as the tag.
        long deliveryTime = (long)mDeliveryTimeTextView.getTag();

        // After validation the address is saved with saveContactRoom, then sent as the community
        // name followed directly by the typed text with no separator; the time is sent in seconds,
        // milliseconds divided by 1000.
        final CharSequence address = mAddressEditText.getText();
        if (address == null || address.toString().isEmpty()) {
            new MaterialDialog.Builder(getActivity())
                    .content("请填写收货地址")
                    .show();
            return;
        }

        // remember the address for next time
        AccountManager.getInstance().saveContactRoom(address.toString());

        // To data manager class
        AccountManager.getInstance().setExpressDeliveryInfo(deliveryTime / 1000l,
                mCommunityTextView.getText().toString() + address,
                new Response.Listener<DummyResponse>() {
                    @Override
                    public void onResponse(DummyResponse dummyResponse) {
                        Intent intent = new Intent(getActivity(), ExpressSubmitedActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
        // Reloading on every resume refreshes the count and rebuilds the content each time the
        // fragment returns to view.
        reload();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.v(TAG, "onCreateOptionsMenu");

        inflater.inflate(R.menu.menu_express, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        boolean handled = false;

        // Returns true only for the two express items, each starting its own activity; any other
        // item reports false.
        int id = item.getItemId();
        if (id == R.id.express_introduction) {
            Intent intent = new Intent(getActivity(), ExpressIntroductionActivity.class);
            startActivity(intent);
            handled = true;
        } else if (id == R.id.express_history) {
            Intent intent = new Intent(getActivity(), ExpressHistoryActivity.class);
            startActivity(intent);
            handled = true;
        }
        return handled;
    }
}
