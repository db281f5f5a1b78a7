/*
 * Runs the header row of a RecyclerView: a banner carousel, an announcement line and shortcut
 * buttons. The constructor binds views, attaches the banner adapter and indicator, and starts a
 * Timer whose task sends message 1 to handler, so the page change happens on the handler's thread.
 * Touch and attach/detach listeners cancel and recreate that Timer. bindViewHolder takes an
 * InfoHeader, rebuilds the banner view list from its paged activities, sets the announcement and
 * the snack/coupon shortcut, and keeps the InfoHeader for the click handlers. Most handlers send
 * logged-out users to LoginActivity and otherwise start the matching screen.
 */
package com.ralsavo.customer.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.customer.ActivityAnnouncement;
import com.ralsavo.customer.ExpressActivity;
import com.ralsavo.customer.GoodsListActivity;
import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.WebViewActivity;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.coupon.ActivityCouponList;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.ddbox.ApplyActivity;
import com.ralsavo.customer.ddbox.ApplyingActivity;
import com.ralsavo.customer.ddbox.BoxMainActivity;
import com.ralsavo.customer.ddbox.HadActivity;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.SpecialActivity;
import com.ralsavo.customer.models.SpecialActivityPaged;
import com.ralsavo.customer.storeevaluation.EvaluActivity;
import com.ralsavo.customer.suggest.SuggestActivity;
import com.ralsavo.customer.utils.Utils;
import com.ralsavo.customer.views.HeadCirclePageIndicator;
import com.ralsavo.customer.views.SmoothViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ViewHolderHeader extends RecyclerView.ViewHolder {

    private static final String TAG = "ViewHolderHeader";

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the holder. The timer task only sends messages here, which keeps pager changes off
     * the Timer's background thread.
     */
    final android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int current = mActivityPager.getCurrentItem();
                    // getChildCount counts the pager's child views, not adapter pages; with none,
                    // the message is ignored.
                    int size = mActivityPager.getChildCount();
                    if (size == 0) {
                        return;
                    }
                    mActivityPager.setCurrentItem(current + 1 % size);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Bind(R.id.home_activities_default_imageview)
    ImageView mBannerDefaultImageView;
    @Bind(R.id.home_activities_pager)
    SmoothViewPager mActivityPager;
    @Bind(R.id.home_announcement_layout)
    RelativeLayout mAnnouncementLayout;
    @Bind(R.id.home_announcement_textview)
    TextView mAnnouncementTextView;
    @Bind(R.id.home_announcement_forward)
    ImageView mHomeAnnouncementForward;
    @Bind(R.id.titlesPageIndicator)
    HeadCirclePageIndicator titlesPageIndicator;
    @Bind(R.id.imageViewSnack)
    ImageView imageViewSnack;
    @Bind(R.id.textViewSnack)
    TextView textViewSnack;
    /**
     * Used to inflate banner views, load images and start every screen opened from the click
     * handlers.
     */
    Context mContext;
    /**
     * Replaced rather than reused after each cancel, because a cancelled java.util.Timer rejects
     * new tasks.
     */
    Timer timerBanner;
    /**
     * Multiplies the screen width to get the banner height. For example, a width of 360 gives 360
     * × 0.3733 ≈ 134.4, truncated to 134 before the dp-to-pixel conversion.
     */
    public static final double HEIGHT_WIDTH_RATIO = 0.37333333333333335D;
    private BannerPagerAdapter mBannerAdapter;
    private SpecialActivityPaged mPagedSpecialActivities;
    private ArrayList<SpecialActivity> mSpecialActivityList;
    /**
     * Backing list shared with mBannerAdapter and titlesPageIndicator. It is cleared and refilled
     * in place, so both keep seeing the same list object.
     */
    private ArrayList<View> mBannerViewList;
    /**
     * Holds the duplicate views made only when there are exactly two activities; they are appended
     * to mBannerViewList after the originals.
     */
    private ArrayList<View> mCloneViewList;
    /**
     * Last InfoHeader passed to bindViewHolder. It stays null until then, and while it is null
     * onClickSnack does nothing for a logged-in user.
     */
    private InfoHeader infoHeader = null;

    public ViewHolderHeader(Context context, View v) {

        super(v);
        ButterKnife.bind(this, v);

        mContext = context;
        timerBanner = new Timer();
        // Auto-advance starts 2 s after construction (and again after each attach) and repeats every 3 s.
        timerBanner.schedule(new ViewHolderHeader.ViewAdapterTimerTask(), 2000L, 3000L);
        mBannerViewList = new ArrayList();
        mCloneViewList = new ArrayList();
        mSpecialActivityList = new ArrayList();
        mBannerAdapter = new BannerPagerAdapter(mContext, mBannerViewList);
        mActivityPager.setAdapter(mBannerAdapter);
        // Returning false leaves the event to the pager, so swiping still works. Pressing down
        // stops auto-advance, and lifting or cancelling restarts it with the same 2 s delay.
        mActivityPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int act = event.getAction();
                if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
                    timerBanner.cancel();
                    timerBanner = new Timer();
                    timerBanner.schedule(new ViewHolderHeader.ViewAdapterTimerTask(), 2000L, 3000L);
                } else if (act == MotionEvent.ACTION_DOWN)
                    timerBanner.cancel();
                return false;
            }
        });
        // Auto-advance runs only while the pager is in a window: attaching restarts the timer and
        // detaching stops it.
        mActivityPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                timerBanner.cancel();
                timerBanner = new Timer();
                timerBanner.schedule(new ViewHolderHeader.ViewAdapterTimerTask(), 2000L, 3000L);
            }

            public void onViewDetachedFromWindow(View v) {
                timerBanner.cancel();
            }
        });
        // The indicator gets the same list object as the adapter, so later in-place changes reach
        // it too.
        titlesPageIndicator.setViewPager(mActivityPager);
        titlesPageIndicator.setBannerViewList(mBannerViewList);

        // Placeholder paged set, replaced on each bind whose InfoHeader carries pagedActivity.
        mPagedSpecialActivities = new SpecialActivityPaged(20);
        // A TextView must be selected before a marquee ellipsize can scroll.
        mAnnouncementTextView.setSelected(true);
    }

    /**
     * Builds one extra banner page for activity, sized and loaded the same way as in
     * bindViewHolder. The page goes into mCloneViewList, not mBannerViewList, so bindViewHolder
     * can append all clones after all originals.
     */
    private void cloneView(SpecialActivity activity) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, null);
        ImageView ImageV = (ImageView) v.findViewById(R.id.home_banner_imageview);
        ImageV.getLayoutParams();

        double height = HEIGHT_WIDTH_RATIO * Utils.getScreenWidth(mContext);
        int pixel = Utils.getPixelsFromDP(mContext, (int) height);

        Utils.setViewSize(ImageV, WindowManager.LayoutParams.MATCH_PARENT, pixel);

        v.setTag(activity);
        mCloneViewList.add(v);

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(ImageV,
                R.mipmap.goods_default_small, R.mipmap.goods_default_small);
        // Volley loads the image asynchronously and shows the default goods image while loading
        // and on error.
        VolleySingleton.getInstance(mContext).getImageLoader().get(activity.getPic(), listener);
    }

    /**
     * Only checks that holder is a ViewHolderHeader; every change goes to this instance's fields.
     * A null or non-InfoHeader obj leaves the header unchanged.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object obj) {

        if (holder instanceof ViewHolderHeader) {

            if (obj instanceof InfoHeader) {

                InfoHeader infoheader = (InfoHeader) obj;

                infoHeader = infoheader;

                if (null != infoHeader) {
                    // Without pagedActivity the banner section is left as it was, and only the
                    // announcement and shortcut are updated.
                    if (null != infoheader.pagedActivity) {
                        mPagedSpecialActivities = new SpecialActivityPaged(infoheader.pagedActivity);
                        mSpecialActivityList.addAll(mPagedSpecialActivities.getList());
                        if (mPagedSpecialActivities.getList().size() != 0) {
                            mActivityPager.setVisibility(View.VISIBLE);
                            mBannerDefaultImageView.setVisibility(View.GONE);
                        } else {
                            mActivityPager.setVisibility(View.GONE);
                            mBannerDefaultImageView.setVisibility(View.VISIBLE);
                        }
                        // Both lists are emptied before rebuilding, so a rebind replaces the pages
                        // instead of adding to them.
                        mBannerViewList.clear();
                        mCloneViewList.clear();
                        for (SpecialActivity activity : mPagedSpecialActivities.getList()) {
                            View v = LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, null);
                            ImageView ImageV = (ImageView) v.findViewById(R.id.home_banner_imageview);
                            ImageV.getLayoutParams();

                            double height = HEIGHT_WIDTH_RATIO * Utils.getScreenWidth(mContext);
                            int pixel = Utils.getPixelsFromDP(mContext, (int) height);
                            Utils.setViewSize(ImageV, WindowManager.LayoutParams.MATCH_PARENT, pixel);
                            v.setTag(activity);
                            mBannerViewList.add(v);

                            ImageLoader.ImageListener listener = ImageLoader.getImageListener(ImageV,
                                    R.mipmap.goods_default_small, R.mipmap.goods_default_small);
                            VolleySingleton.getInstance(mContext).getImageLoader().get(activity.getPic(), listener);

                            // with exactly two banners, duplicate views are added so the looping pager has enough pages
                            if (2 == mPagedSpecialActivities.getList().size()) {
                                cloneView(activity);
                            }
                        }

                        // Two activities give two originals plus two clones, so four views in the
                        // order A, B, A, B. The indicator's avoid flag is set only in this case.
                        if (2 == mBannerViewList.size()) {
                            titlesPageIndicator.setAvoidBlackPagerFlag(true);
                            for (View v : mCloneViewList) {
                                mBannerViewList.add(v);
                            }
                        } else {
                            titlesPageIndicator.setAvoidBlackPagerFlag(false);
                        }

                        // Jumps only when the pager is still at item 0 and there is more than one
                        // activity, so a rebind does not reset the user's position. firstItem is
                        // the largest multiple of the view count not above 5000: three views give
                        // 5000 / 3 = 1666, times 3 = 4998; four views give 5000.
                        if ((mActivityPager != null)
                                && (mActivityPager.getCurrentItem() == 0)
                                && (mPagedSpecialActivities.getList().size() > 1)) {
                            int firstItem = 5000 / mBannerViewList.size() * mBannerViewList.size();
                            mActivityPager.setCurrentItem(firstItem);
                        }

                        // A single banner, or none, cannot be swiped and hides the indicator.
                        if (mPagedSpecialActivities.getList().size() <= 1) {
                            mActivityPager.setSwipeEnabled(false);
                            titlesPageIndicator.setVisibility(View.GONE);
                        } else {
                            mActivityPager.setSwipeEnabled(true);
                            titlesPageIndicator.setVisibility(View.VISIBLE);
                        }
                        // Called only after the list is complete, so the adapter sees the final
                        // list including any clones.
                        mBannerAdapter.notifyDataSetChanged();
                    }
                    // A null or empty announcement shows a default greeting, hides the forward
                    // image and makes the layout unclickable, so onAnnouncementPressed is not
                    // reached.
                    if ((null != infoheader.strAnnouncement)
                            && (0 != infoheader.strAnnouncement.length())) {
                        mAnnouncementTextView.setText(infoheader.strAnnouncement);
                        mHomeAnnouncementForward.setVisibility(View.VISIBLE);
                        mAnnouncementLayout.setClickable(true);
                    } else {
                        mAnnouncementTextView.setText("欢迎光临小店");
                        mHomeAnnouncementForward.setVisibility(View.INVISIBLE);
                        mAnnouncementLayout.setClickable(false);
                    }
                    // showBox sets what the shortcut shows, and onClickSnack reads the same flag
                    // to choose its destination.
                    if (infoHeader.showBox) {
                        imageViewSnack.setImageResource(R.drawable.icon_snack);
                        textViewSnack.setText("零食盒");
                    } else {
                        imageViewSnack.setImageResource(R.drawable.icon_coupon);
                        textViewSnack.setText("优惠券");
                    }
                }
            }
        }
    }

    /**
     * Logged-out users go to LoginActivity. For a logged-in user, showBox false opens the coupon
     * list. With showBox true, ddboxStatus picks the screen: -1 login, 0 ApplyActivity, 1
     * ApplyingActivity, 2 BoxMainActivity, 3 HadActivity; any other value shows an error dialog
     * quoting it.
     */
    @OnClick(R.id.layoutSnack)
    void onClickSnack() {
        if (!AccountManager.getInstance().hasLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            if (null != infoHeader) {
                if (!infoHeader.showBox) {
                    if (!AccountManager.getInstance().hasLoggedIn()) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivityCouponList.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (-1 == infoHeader.ddboxStatus) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else if (1 == infoHeader.ddboxStatus) {
                        Intent intent = new Intent(mContext, ApplyingActivity.class);
                        mContext.startActivity(intent);
                    } else if (2 == infoHeader.ddboxStatus) {
                        Intent intent = new Intent(mContext, BoxMainActivity.class);
                        mContext.startActivity(intent);
                    } else if (3 == infoHeader.ddboxStatus) {
                        Intent intent = new Intent(mContext, HadActivity.class);
                        mContext.startActivity(intent);
                    } else if (0 == infoHeader.ddboxStatus) {
                        Intent intent = new Intent(mContext, ApplyActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Utils.showMsgDialog(mContext, "错误的盒子状态：" + infoHeader.ddboxStatus);
                    }
                }
            }
        }
    }

    /**
     * Logs the sign-in click event, then opens WebViewActivity with a title and a sign-in page
     * URL. The URL's token parameter is the URL-encoded value of JsonRequest.getZjtoken().
     */
    @OnClick(R.id.layoutSign)
    void onClickSign() {
        if (!AccountManager.getInstance().hasLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            UmengEventManager.clickSigninGetCoupon(mContext);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("webview_title", "签到");
            String str = "https://app.shop.example/sign.php?token="
                    + HttpUtil.URLEncode(JsonRequest.getZjtoken());
            intent.putExtra("webview_url", str);
            mContext.startActivity(intent);
        }
    }

    /**
     * Logged-out users go to LoginActivity instead of the suggestion screen; onClickComment,
     * onExpressPressed and onBoughtMostPressed use the same gate.
     */
    @OnClick(R.id.layoutSuggest)
    void onClickSuggest() {
        if (!AccountManager.getInstance().hasLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, SuggestActivity.class);
            mContext.startActivity(intent);
        }
    }

    @OnClick(R.id.layoutComment)
    void onClickComment() {
        if (!AccountManager.getInstance().hasLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, EvaluActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Passes the text currently shown, so the announcement screen shows whatever bindViewHolder
     * last set.
     */
    @OnClick(R.id.home_announcement_layout)
    void onAnnouncementPressed() {
        ActivityAnnouncement.start(mContext, mAnnouncementTextView.getText().toString());
    }

    /**
     * Needs no login, unlike most handlers here. It sends goods_list_type 1, while
     * onBoughtMostPressed sends 2 to the same activity.
     */
    @OnClick(R.id.home_category_special_offer_layout)
    void onSpecialOfferPressed() {
        Intent i = new Intent(mContext, GoodsListActivity.class);
        i.putExtra("goods_list_type", 1);
        mContext.startActivity(i);
    }

    @OnClick(R.id.home_category_express_layout)
    public void onExpressPressed() {
        if (!AccountManager.getInstance().hasLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent i = new Intent(mContext, ExpressActivity.class);
            mContext.startActivity(i);
        }
    }

    @OnClick(R.id.home_category_bought_layout)
    void onBoughtMostPressed() {
        if (!AccountManager.getInstance().hasLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, GoodsListActivity.class);
            intent.putExtra("goods_list_type", 2);
            mContext.startActivity(intent);
        }
    }

    /**
     * Delegates to the running MainActivity through its static accessor and does nothing when that
     * returns null.
     */
    @OnClick(R.id.home_category_supermarket_layout)
    public void onSupermarketPressed() {
        if (null != MainActivity.getInstance()) {
            MainActivity.getInstance().onEnterSupermarket();
        }
    }

    /**
     * Runs on the Timer's background thread and only sends message 1, which handler turns into a
     * pager change.
     */
    private class ViewAdapterTimerTask extends TimerTask {
        private ViewAdapterTimerTask() {
        }

        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
