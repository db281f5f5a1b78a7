/*
 * Displays the home header: a banner carousel, a scrolling announcement line and a row of shortcut
 * buttons, filled from an InfoHeader. The constructor binds the views and sizes the banner from
 * the screen width. bindViewHolder then sets the banner images, the announcement text and the
 * snack button label, and it keeps the item so that later taps can read it. Each click handler
 * records an analytics event, and most of them send a user who is not logged in to LoginActivity
 * before they open the target screen.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yyydjk.library.BannerLayout;
import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.abandoned.ddbox.ApplyActivity;
import com.ralsavo.customer.abandoned.ddbox.ApplyingActivity;
import com.ralsavo.customer.abandoned.ddbox.BoxMainActivity;
import com.ralsavo.customer.abandoned.ddbox.HadActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.coupon.ActivityCouponList;
import com.ralsavo.customer.feature.express.ExpressActivity;
import com.ralsavo.customer.feature.goods.GoodsListActivity;
import com.ralsavo.customer.feature.home.item.InfoHeader;
import com.ralsavo.customer.feature.store.AnnouncementActivity;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.network.response.RespActivity;
import com.dorrivio.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ViewHolderBannerAnnoNav extends ViewHolderBase<InfoHeader> {

    private static final String TAG = "ViewHolderBannerAnnoNav";
    /**
     * Banner height as a fraction of the screen width.
     */
    public static final double HEIGHT_WIDTH_RATIO = 0.48D;
    @Bind(R.id.home_announcement_layout)
    RelativeLayout mAnnouncementLayout;
    @Bind(R.id.home_announcement_textview)
    TextView mAnnouncementTextView;
    @Bind(R.id.home_announcement_forward)
    ImageView mHomeAnnouncementForward;
    @Bind(R.id.imageViewSnack)
    ImageView imageViewSnack;
    @Bind(R.id.textViewSnack)
    TextView textViewSnack;
    @Bind(R.id.bannerLayout)
    BannerLayout bannerLayout;
    /**
     * Declared but not assigned anywhere in this class.
     */
    Timer timerBanner;

    Context mContext;

    private InfoHeader infoHeader = null;

    /**
     * ButterKnife.bind must come first, because the sizing and setSelected calls below use fields
     * that it fills.
     */
    public ViewHolderBannerAnnoNav(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);

        mContext = context;

        double ratio = ViewHolderBannerAnnoNav.HEIGHT_WIDTH_RATIO;
        // Example: if getScreenWidth returns 360, curBannerHeight is 172.8, which is cut to 172
        // and then passed to getPixelsFromDP to get the pixel height.
        double curBannerHeight = ratio * SystemUtils.getScreenWidth(mContext);
        int pixelHeight = SystemUtils.getPixelsFromDP(mContext,
                (int) curBannerHeight);
        ViewUtils.setViewSize(bannerLayout, ViewGroup.LayoutParams.MATCH_PARENT, pixelHeight);

        // A TextView must be selected before it can marquee-scroll its text.
        mAnnouncementTextView.setSelected(true);// 设置可以滚动
    }

    public static int getLayout() {
        return R.layout.home_fragment_header;
    }

    /**
     * Applies the same width-based height calculation as the constructor to any view: the ratio
     * times the screen width, truncated and converted with getPixelsFromDP, with the width set to
     * match the parent.
     */
    protected void setViewAccrodingRatio(View view, double ratio) {
        double curHeight = ratio * SystemUtils.getScreenWidth(mContext);
        int pixelHeight = SystemUtils.getPixelsFromDP(mContext, (int) curHeight);
        ViewUtils.setViewSize(view, ViewGroup.LayoutParams.MATCH_PARENT, pixelHeight);

    }

    @Override
    public void bindViewHolder(InfoHeader infoheader) {

        // The item is stored before the null check, so a null item also clears what the click
        // handlers see, and onClickSnack then returns early.
        infoHeader = infoheader;

        // With a null item the views keep whatever an earlier bind put in them.
        if (infoHeader == null)
            return;


        // A missing or empty activity page shows the single default drawable. It also clears the
        // banner click listener, so a recycled holder no longer opens the previous activity.
        if (infoheader.pagedActivity == null || infoheader.pagedActivity.getList().isEmpty()) {
            List<Integer> listres;
            listres = new ArrayList<Integer>();

            listres.add(R.drawable.comfortlife_defaut);

            bannerLayout.setViewRes(listres);
            bannerLayout.setOnBannerItemClickListener(null);
        } else {
            ArrayList<RespActivity> list = infoheader.pagedActivity.getList();

            List<String> urls = new ArrayList<String>();
            // Filled in step with urls, so a banner position is also the index of its activity
            // here.
            final List<RespActivity> activities = new ArrayList<RespActivity>();
            if (list != null) {
                for (RespActivity activity : list) {
                    urls.add(activity.getPic());
                    activities.add(activity);
                }
            }

            bannerLayout.setViewUrls(urls);

            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The login check runs at tap time, so the same banner opens the promotion
                    // page once the user has logged in.
                    if (!ManagerAccount.getInstance().hasLoggedIn()) {
                        LoginActivity.start(mContext);
                    } else {
                        RespActivity activity = activities.get(position);
                        PromotionWebViewActivity.start(mContext, activity.getName(),
                                UrlBuilder.buildBannerUrl(activity.getUrl()), activity, activity.getShareTitle(), activity.isHideTitleBar());
                    }

                }
            });
        }

        // A null or empty announcement shows fixed welcome text. It hides the arrow with
        // INVISIBLE, which keeps its space, and it turns off clicks on the layout so that a
        // listener left from an earlier bind does not fire.
        if (infoheader.strAnnouncement == null
                || infoheader.strAnnouncement.length() == 0) {

            mAnnouncementTextView.setText("欢迎光临小店");
            mHomeAnnouncementForward.setVisibility(View.INVISIBLE);
            mAnnouncementLayout.setClickable(false);
        } else {
            // The notice event is recorded each time a non-empty announcement is bound, not when
            // it is tapped.
            MobclickAgent.onEvent(mContext, "c_notice");
            mAnnouncementTextView.setText(infoheader.strAnnouncement);
            mHomeAnnouncementForward.setVisibility(View.VISIBLE);
            mAnnouncementLayout.setClickable(true);

            mAnnouncementLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the text read from the TextView at tap time, trimmed, instead of the
                    // stored string.
                    AnnouncementActivity.start(mContext,
                            mAnnouncementTextView.getText().toString().trim());
                }
            });
        }

        // The same button reads as either the snack box or coupons, and onClickSnack follows the
        // same flag.
        if(infoHeader.showBox) {
            textViewSnack.setText("零食盒");
        } else{
            textViewSnack.setText("优惠券");
        }
    }

    /**
     * Records the event and then requires login. With no item bound it does nothing further. When
     * showBox is false it opens the coupon list, and when true it dispatches on ddboxStatus.
     */
    @OnClick(R.id.layoutSnack)
    void onClickSnack() {

        MobclickAgent.onEvent(mContext, "c_coupoon");
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(mContext);
        } else {
             if (infoHeader == null) {
                 return;
             }

             if (!infoHeader.showBox) {
                 if (!ManagerAccount.getInstance().hasLoggedIn()) {
                     LoginActivity.start(mContext);
                 } else {
                     Intent it = new Intent(mContext, ActivityCouponList.class);
                     mContext.startActivity(it);
                 }
             } else {
                 // ddboxStatus 3 opens HadActivity. Any value other than -1 through 3, for example
                 // 5, shows a dialog whose message includes that number.
                 if (infoHeader.ddboxStatus == -1) {          // 用户未登陆
                     LoginActivity.start(mContext);
                 } else if (infoHeader.ddboxStatus == 1) {   // 正在申请
                     Intent it = new Intent(mContext, ApplyingActivity.class);
                     mContext.startActivity(it);
                 } else if (infoHeader.ddboxStatus == 2) {  // 申请到了
                     Intent it = new Intent(mContext, BoxMainActivity.class);
                     mContext.startActivity(it);
                 } else if (infoHeader.ddboxStatus == 3) {
                     Intent it = new Intent(mContext, HadActivity.class);
                     mContext.startActivity(it);
                 } else if (infoHeader.ddboxStatus == 0) {   // 没拿到
                     Intent it = new Intent(mContext, ApplyActivity.class);
                     mContext.startActivity(it);
                 } else {
                     ViewUtils.showMsgDialog(mContext, "错误的盒子状态：" + infoHeader.ddboxStatus);
                 }
             }
        }


    }

    /**
     * Logged-in users get an extra sign-in event and then the sign-in web page built by
     * UrlBuilder.
     */
    @OnClick(R.id.layoutSign)
    void onClickSign() {

        MobclickAgent.onEvent(mContext, "c_signin");
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(mContext);
        } else {
            UmengEventHelper.clickSigninGetCoupon(mContext);
            String url = UrlBuilder.buildSignInUrl();
            PromotionWebViewActivity.start(mContext, "签到", url);
        }


    }

    /**
     * Unlike the other handlers this one is public; it gates ExpressActivity behind login.
     */
    @OnClick(R.id.home_category_express_layout)
    public void onExpressPressed() {
        MobclickAgent.onEvent(mContext, "c_express");
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(mContext);
        } else {
            Intent intent = new Intent(mContext, ExpressActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the goods list without a login check, passing goods_list_type 1 to select the list
     * type, and records the sale event after the activity has been started.
     */
    @OnClick(R.id.home_category_special_offer_layout)
    void onSpecialOfferPressed() {
        Intent intent = new Intent(mContext, GoodsListActivity.class);
        intent.putExtra("goods_list_type", 1);
        mContext.startActivity(intent);
        MobclickAgent.onEvent(mContext, "c_sale");
    }


}
