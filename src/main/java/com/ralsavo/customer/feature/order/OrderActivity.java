/*
 * Shows the user's orders on two pager tabs, processing and finished, with a sliding cursor under
 * the tabs and a count badge on each. onCreate registers for EventBus events and for a push
 * broadcast, builds the two fragments, computes the cursor offsets and then attaches the pager
 * adapter. Badges start from intent extras. They are refreshed from the server when a
 * refresh-count event arrives, and also when a push broadcast arrives, which additionally reloads
 * both fragments. onDestroy undoes both registrations.
 */
package com.ralsavo.customer.feature.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.models.manager.ManagerOrder;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrdersCount;
import com.dorrivio.common.utils.SystemUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {

    @Bind(R.id.order_tab_widget)
    LinearLayout mTabContainer;

    /**
     * 待处理tab
     */
    @Bind(R.id.order_tab_processing)
    TextView mProcessingButton;

    /**
     * 完结tab
     */
    @Bind(R.id.order_tab_finished)
    TextView mFinishedButton;

    /**
     * The cursor is moved horizontally by a translate animation, never by layout changes.
     */
    @Bind(R.id.order_cursor)
    View mCursorView;

    @Bind(R.id.order_view_pager)
    ViewPager mViewPager;

    @Bind(R.id.order_processing_badge)
    BadgeView mProcessingBadge;

    @Bind(R.id.order_finished_badge)
    BadgeView mFinishedBadge;

    private FragmentPagerAdapterOrder mOrderFragmentAdapter;

    /**
     * Position 0 is processing and 1 is finished. Its size divides the screen width into tab
     * slots.
     */
    private ArrayList<OrderFragment> mFragmentList = new ArrayList<OrderFragment>();
    /**
     * The page the cursor currently sits on. The next animation starts from here.
     */
    private int mCurrentPageIndex = 0;
    private OrderFragment mProcessingFragment;
    private OrderFragment mFinishedFragment;

    /**
     * Cursor width in dp. It is subtracted from a tab's width to centre the cursor.
     */
    private static final int CURSOR_DP_WIDTH = 60;

    private PushMessageReceiver mPushMessageReceiver = new PushMessageReceiver();
    /**
     * Any broadcast with this action triggers reload() while the activity is alive.
     */
    private IntentFilter mPushMessageFilter = new IntentFilter("com.ralsavo.customer.push.receive_message");

    /**
     * 每页头偏移量
     */
    private int mOneOffset;

    /**
     * Left margin that centres the cursor under the first tab.
     */
    private int mInitOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be matched by the unregister in onDestroy, or events keep reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
        initData();
        setupView();
        // Registered last, after the views and fragments exist that reload() touches.
        registerReceiver(mPushMessageReceiver, mPushMessageFilter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order;
    }

    private void initData() {

        // The argument matches the pager position, 0 for processing and 1 for finished.
        mProcessingFragment = OrderFragment.newInstance(0);
        mFinishedFragment = OrderFragment.newInstance(1);
        mFragmentList.add(mProcessingFragment);
        mFragmentList.add(mFinishedFragment);
        mOrderFragmentAdapter = new FragmentPagerAdapterOrder(getSupportFragmentManager(), mFragmentList);

        int screenWidth = SystemUtils.getScreenWidthPX(this);
        // Width of one tab slot, e.g. a 1080 px screen with two tabs gives 540.
        mOneOffset = screenWidth / mFragmentList.size();
        // With a 540 px slot and dp2px(60) returning 180, the margin is (540 - 180) / 2 = 180.
        mInitOffset = (screenWidth / mFragmentList.size() - ViewUtils.dp2px(CURSOR_DP_WIDTH)) / 2;
        // An old index of -1 starts from x = 0, and a duration of 0 places the cursor under tab 0
        // at once. Fill-after keeps it there.
        translateCursor(-1, 0, 0);
    }

    private void setupView() {
        mViewPager.setAdapter(mOrderFragmentAdapter);
        // Starting on page 0 agrees with mCurrentPageIndex's initial 0, so the first cursor
        // animation starts from the right place.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new OrderOnPageChangeListener());
        initBadgeView();
    }

    private void initBadgeView() {
        // A missing extra defaults to 0, which hides the badge.
        refreshProcessingBadge(getIntent().getIntExtra("processing_orders", 0));
        refreshFinishedBadge(getIntent().getIntExtra("finished_orders", 0));
    }

    public void refreshProcessingBadge(int processing) {
        // Only exactly zero hides the badge. Other values, negatives included, are shown as text,
        // e.g. 3 becomes "3".
        if (processing == 0) {
            mProcessingBadge.setVisibility(View.GONE);
        } else {
            mProcessingBadge.setText("" + processing);
            mProcessingBadge.setVisibility(View.VISIBLE);
        }
    }

    public void refreshFinishedBadge(int finished) {
        if (finished == 0) {
            mFinishedBadge.setVisibility(View.GONE);
        } else {
            mFinishedBadge.setText("" + finished);
            mFinishedBadge.setVisibility(View.VISIBLE);
        }
    }

    private void translateCursor(int oldIndex, int newIndex, int duration) {
        // Example with the numbers above: moving from 0 to 1 animates from 180 to 180 + 540 = 720.
        // A negative old index starts from 0 instead.
        int oldOffset = oldIndex >= 0 ? mInitOffset + mOneOffset * oldIndex : 0;
        int newOffset = mInitOffset + mOneOffset * newIndex;

        Animation anim = new TranslateAnimation(oldOffset, newOffset, 0, 0);
        anim.setDuration(duration);
        // Fill-after keeps the cursor drawn at the end offset while its layout position stays put.
        // That is why every animation names its start offset explicitly.
        anim.setFillAfter(true);
        mCursorView.startAnimation(anim);
    }

    /**
     * 页切换监听者
     */
    class OrderOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 recolour the tabs. Any other position leaves the colours as
            // they are.
            switch (position) {
                case 0:
                    mProcessingButton.setTextColor(getResources().getColor(R.color.orange_text_ff764c));
                    mFinishedButton.setTextColor(getResources().getColor(R.color.color_666666));
                    break;
                case 1:
                    mFinishedButton.setTextColor(getResources().getColor(R.color.orange_text_ff764c));
                    mProcessingButton.setTextColor(getResources().getColor(R.color.color_666666));
                    break;
            }

            // Must run before mCurrentPageIndex is overwritten, because it animates from the old
            // index.
            translateCursor(mCurrentPageIndex, position, 500);

            mCurrentPageIndex = position;
        }
    }

    public void loadOrdersCount() {
        // Sends the largest finished order id held by ManagerOrder with the count request. A null
        // parsed response leaves the badges unchanged.
        getJRAPI().getOrdersCount(ManagerOrder.getInstance().getMaxFinishedOrderId(), new JsonRequest.OnResponseListener<RespOrdersCount>() {
            @Override
            public void onParseSucceed(RespOrdersCount response) {
                if (response != null) {
                    refreshProcessingBadge(response.getProcessingOrders());
                    refreshFinishedBadge(response.getFinishedOrders());
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                // A failure without a header shows nothing.
                if (header != null)
                    ViewUtils.showToast(header.msg);
            }

            @Override
            public void onResponseError(String response) {
                ViewUtils.showToast(response);
            }
        });
    }

    /**
     * EventBus delivers posted Event values to this method by its name. Only
     * ORDERACTIVITY_REFRESHORDERCOUNT does anything.
     */
    public void onEvent(Event event) {
        switch (event) {
            case ORDERACTIVITY_REFRESHORDERCOUNT:
                loadOrdersCount();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered, so this relies on
        // onCreate having completed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mPushMessageReceiver);
    }

    @OnClick(R.id.order_processing_badge_container)
    void switchToProcessing() {
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.order_finished_badge_container)
    void switchToFinished() {
        mViewPager.setCurrentItem(1);
        // Opening the finished tab clears its badge locally without a server call. Opening the
        // processing tab does not clear its badge.
        refreshFinishedBadge(0);
    }

    /**
     * Refreshes the counts, then reloads each fragment that exists and is not detached.
     */
    public void reload() {
        loadOrdersCount();
        if (mProcessingFragment != null && !mProcessingFragment.isDetached()) {
            mProcessingFragment.reload();
        }
        if (mFinishedFragment != null && !mFinishedFragment.isDetached()) {
            mFinishedFragment.reload();
        }
    }

    private class PushMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's content is ignored. Any matching broadcast causes a full reload.
            reload();
        }
    }

}
