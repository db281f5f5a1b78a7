/*
 * Shows the user's profile tab. On each start it fills the avatar, nickname and masked phone from
 * the locally stored account; if the user is logged in, it then reloads them from the server and
 * writes the fresh avatar URL and nickname back to ManagerAccount. A refresh fetches order counts,
 * keeps them in fields for the order screen and shows their sum on a badge. Click handlers open
 * account, order, coupon, support and other screens or web pages, most after recording an
 * analytics event, while logout tears down push, IM, account and cart state. Views come from
 * ButterKnife binding in onCreateView, which must happen before handlers or callbacks touch them.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ralsavo.customer.abandoned.expressagency.ExpressAgencyActivity;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.account.AccountInfoActivity;
import com.ralsavo.customer.feature.address.AddressActivity;
import com.ralsavo.customer.feature.company.AboutUsActivity;
import com.ralsavo.customer.feature.coupon.ActivityCouponList;
import com.ralsavo.customer.feature.im.DDP2PMessageActivity;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.feature.order.OrderActivity;
import com.ralsavo.customer.feature.store.FeedbackActivity;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.feature.web.WebViewTestActivity;
import com.ralsavo.customer.helper.UmengUpdateHelper;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerOrder;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.StringUtil;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.User;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespActivity;
import com.dorrivio.common.network.response.RespOrdersCount;
import com.dorrivio.common.network.response.RespUserInfo;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.Utils;

public class MeFragment extends DDTabFragment {
    public static final String TAG = "MeFragment";

    /**
     * Filled by MeFragment$$ViewBinder during ButterKnife.bind in onCreateView. These six fields
     * are null before that and after unbind.
     */
    @Bind(R.id.me_avatar)
    RoundedImageView mAvatarImageView;
    @Bind(R.id.me_nickname_textview)
    TextView mNickNameTextView;
    @Bind(R.id.me_phone_textview)
    TextView mPhoneTextView;
    @Bind(R.id.layoutWebViewTest)
    RelativeLayout layoutWebViewTest;
    @Bind(R.id.layoutExpressAgency)
    RelativeLayout layoutExpressAgency;
    @Bind(R.id.me_account_head)
    LinearLayout flHead;

    /**
     * Created in onCreateView and kept hidden until getOrdersCount receives a non-zero total.
     */
    private BadgeView mOrderBadge;
    /**
     * Last counts from the server. They stay 0 until the first successful getOrdersCount response,
     * and viewOrders passes them to OrderActivity, so opening orders before any refresh sends
     * zeros.
     */
    private int mProcessingCount;
    private int mFinishedCount;
    private int mTotalCount;

    public MeFragment() {
        // Required empty public constructor
    }

    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must come right after inflation, because the visibility changes below and every
        // later use of the bound fields depend on it.
        ButterKnife.bind(this, view);
        // Test entries are only shown for debug and pre environments
        if("release".equals("debug") || "release".equals("pre")) {
            layoutWebViewTest.setVisibility(View.VISIBLE);
            layoutExpressAgency.setVisibility(View.VISIBLE);
        }
        // The badge is attached to the order row's badge layout. Its colors, size and margin are
        // set once here, and only its text and visibility change later in getOrdersCount.
        mOrderBadge = new BadgeView(getActivity(), (View) view.findViewById(R.id.me_order_badge_layout));
        mOrderBadge.setTextColor(Color.parseColor("#FF8808"));
        mOrderBadge.setBadgePosition(2);
        mOrderBadge.setBadgeBackgroundColor(getResources().getColor(R.color.bg_badge_yellow));
        mOrderBadge.setTextSize(10);
        mOrderBadge.setBadgeMargin(0, 0);
        mOrderBadge.hide();
        return view;
    }

    /**
     * Fills the screen in two stages. The account stored in ManagerAccount is shown at once; then,
     * for a logged-in user, getUserInfo replaces the avatar and nickname with the server's values
     * when the response arrives.
     */
    private void initView() {
        ManagerAccount managerAccount = ManagerAccount.getInstance();

        setAvatar(managerAccount.getUser());
        setNickName(managerAccount.getUser());

        // The phone number goes through StringUtil.hidePartInfo, so the label shows a partly
        // hidden form rather than the raw value.
        mPhoneTextView.setText(StringUtil.hidePartInfo(managerAccount.getUser().getPhone()));
        if (ManagerAccount.getInstance().hasLoggedIn()) {
            JRAPIImpl.getInstance().getUserInfo(new JsonRequest.OnResponseListener<RespUserInfo>() {
                @Override
                public void onParseSucceed(RespUserInfo response) {
                    if (response != null) {
                        User user = new User(response);
                        setAvatar(user);
                        setNickName(user);
                        // Server values are written back to ManagerAccount, with an empty string
                        // whenever the avatar URL or name is not valid. A cleared avatar or
                        // nickname on the server therefore also clears the stored copy instead of
                        // leaving the old one.
                        if (user!=null && Utils.isStringValid(user.getAvatarUrl())) {
                            ManagerAccount.getInstance().setUserAvatarUrl(user.getAvatarUrl());
                        }else{
                            ManagerAccount.getInstance().setUserAvatarUrl("");
                        }
                        if(user!=null && Utils.isStringValid(user.getName())){
                            ManagerAccount.getInstance().setUserNickName(user.getName());
                        }else{
                            ManagerAccount.getInstance().setUserNickName("");
                        }
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
                    // Failures only produce a toast; the values already shown from the stored
                    // account stay on screen.
                    if (responseHeader != null)
                        ViewUtils.showToast(responseHeader.msg);
                }

                @Override
                public void onResponseError(String responseError) {
                    ViewUtils.showToast(responseError);
                }
            });
        }
    }

    /**
     * initView runs on every start, not only on creation, so returning to this tab after editing
     * account info shows the updated name and avatar.
     */
    @Override
    public void onStart(){
        super.onStart();
        initView();
    }
    /**
     * A non-empty name is displayed and saved to ManagerAccount. Otherwise the label is set to a
     * prompt string, or to an empty string if the fragment is no longer attached. getString needs
     * an attached fragment, and this method can run from a network callback that arrives after
     * detaching.
     */
    private void setNickName(User user) {
        if (user != null && user.getName() != null && !user.getName().isEmpty()) {
            mNickNameTextView.setText(user.getName());
            ManagerAccount.getInstance().setUserNickName(user.getName());
        } else {
            String nickName = "";
            if(isAdded()) {
                nickName = getString(R.string.me_set_nick_name);
            }
            mNickNameTextView.setText(nickName);
        }
    }

    /**
     * Loads the small avatar URL into the rounded view, with R.drawable.my_avatar passed as the
     * default image.
     */
    private void setAvatar(User user) {
        ViewUtils.loadUrlImageToRoundedImageView(getActivity(), mAvatarImageView,
                user.getAvatarUrlSmall(), R.drawable.my_avatar);
    }

    @OnClick(R.id.me_account_layout)
    void modifyAccountInfo() {
        MobclickAgent.onEvent(getActivity(), "c_account");
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        startActivity(intent);
    }

    /**
     * The extras carry the counts from the last getOrdersCount response under the keys
     * processing_orders and finished_orders.
     */
    @OnClick(R.id.me_order_layout)
    public void viewOrders() {
        MobclickAgent.onEvent(getActivity(), "c_order");
        Intent intent = new Intent(getActivity(), OrderActivity.class);
        intent.putExtra("processing_orders", mProcessingCount);
        intent.putExtra("finished_orders", mFinishedCount);
        startActivity(intent);
    }

    @OnClick(R.id.me_coupon_layout)
    void viewCoupons() {
        MobclickAgent.onEvent(getActivity(), "c_coupon");
        Intent intent = new Intent(getActivity(), ActivityCouponList.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutFrequentQuestion)
    void frequentQuestion() {
        WebViewActivity.start(getActivity(), "", UrlBuilder.buildFrequentQuestionsUrl());
    }

    @OnClick(R.id.me_contact_store_layout)
    void contactStore() {
        // Opens chat with the current store's IM account ID, so ManagerStore must already have a
        // current store.
        DDP2PMessageActivity.start(getActivity(), ManagerStore.getInstance().getCurrentStore().getNimAccountId(), null, false);
    }

    @OnClick(R.id.me_contact_support_layout)
    void contactSupport() {
        MobclickAgent.onEvent(getActivity(), "c_service");
        final String title = "联系客服";
        PromotionWebViewActivity.start(getActivity(), title, UrlBuilder.buildContactCustomServiceUrl());
    }

    @OnClick(R.id.me_feedback_layout)
    void feedback() {
        MobclickAgent.onEvent(getActivity(), "c_suggest");
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.me_apply_store_layout)
    void applyStore() {
        MobclickAgent.onEvent(getActivity(), "c_openshop");
        final String url = UrlBuilder.buildApplyStoreUrl();
        RespActivity activity = new RespActivity("在家点点申请开店",
                "全民创业，自己开店做老板，少量投资，前景广阔", url);
        String appTitle= "申请开店";
        PromotionWebViewActivity.start(getActivity(), appTitle, url,activity);

    }

    @OnClick(R.id.me_check_version_layout)
    void versionUpdate() {
        MobclickAgent.onEvent(getActivity(), "c_update");
        UmengUpdateHelper.manualCheckUpdate(getActivity());
    }

    @OnClick(R.id.me_aboutus_layout)
    void aboutUs() {
        MobclickAgent.onEvent(getActivity(), "c_about");
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(intent);
    }
    void recommend(){
        WebViewActivity.start(getActivity(),"推荐好友获取优惠券", UrlBuilder.URL_SHARE_COUPON_CODE+ "?zjtoken=" +HttpUtil.URLEncode(Utils.getJsonRequestZJToken()));
    }
    @OnClick(R.id.layoutScore)
    void onLayoutScore() {
        WebViewActivity.start(getActivity(), "", UrlBuilder.buildScoreRecordUrl());
    }

    @OnClick(R.id.layoutInviteFriend)
    void onInviteFriend() {
        WebViewActivity.start(getActivity(),"", UrlBuilder.buildInviteFriendUrl());
    }

    @OnClick(R.id.layoutAddress)
    void onAddress() {
        MobclickAgent.onEvent(getActivity(),"c_address");
        Intent intent = new Intent(getActivity(),AddressActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.me_joinus_layout)
    void joinUs() {
        MobclickAgent.onEvent(getActivity(), "c_joinus");
        String url = UrlBuilder.buildJoinUSUrl();
        PromotionWebViewActivity.start(getActivity(), getString(R.string.me_join_us), url);
    }

    @OnClick(R.id.me_logout_textview)
    void logout() {
        // Push unregistration, IM logout and account logout come first. The cart is then cleared,
        // so the cart count refreshed below reads the emptied cart.
        MobclickAgent.onEvent(getActivity(), "c_quit");
        MiPushClient.unregisterPush( ZJApplication.getContext());
        IMManager.getInstance().logout();
        ManagerAccount.getInstance().logout();
        MainActivity activity = (MainActivity) getActivity();
        ManagerCart.getInstance().clear();// 退出登陆后清空购物车
        // The activity is null once the fragment is detached; in that case the cart badge refresh
        // and the switch to the home tab are skipped, but cartFragment.onRefresh still runs.
        if(activity != null) {
            activity.onCartNumberRefresh();
            MainActivity.getInstance().clickOnTab(MainActivity.TABS.HOME.getValue());
        }
        MainActivity.cartFragment.onRefresh();
    }
    @OnClick(R.id.layoutWebViewTest)
    void clickWebViewTest() {
        Intent intent = new Intent(getActivity(), WebViewTestActivity.class);
        intent.putExtra("webview_title", "网页测试");
        intent.putExtra("webview_url", "");
        startActivity(intent);
    }

    @OnClick(R.id.layoutExpressAgency)
    void clickExpressAgency() {
        Intent intent = new Intent(getActivity(), ExpressAgencyActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume(){
        super.onResume();
       }
    /**
     * Sends the highest finished order ID held by ManagerOrder, then shows the sum of the returned
     * counts on the badge. For example, 3 processing plus 2 finished gives "5"; 80 plus 30 gives
     * 110, which is above 99, so the badge reads "..."; a total of 0 hides it.
     */
    public void getOrdersCount() {
        JRAPIImpl.getInstance().getOrdersCount(ManagerOrder.getInstance().getMaxFinishedOrderId(),
                new JsonRequest.OnResponseListener<RespOrdersCount>() {
            @Override
            public void onParseSucceed(RespOrdersCount response) {
                // A null response leaves the previous counts and badge unchanged.
                if (response != null) {
                    mProcessingCount = response.getProcessingOrders();
                    mFinishedCount = response.getFinishedOrders();
                    mTotalCount = mProcessingCount + mFinishedCount;
                    if (mTotalCount > 99) {
                        mOrderBadge.setText("...");
                        mOrderBadge.show();
                    } else if ( mTotalCount > 0) {
                        mOrderBadge.setText(mTotalCount + "");
                        mOrderBadge.show();
                    } else {
                        mOrderBadge.hide();
                    }
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
                if (responseHeader != null)
                    ViewUtils.showToast(responseHeader.msg);
            }

            @Override
            public void onResponseError(String responseError) {
                ViewUtils.showToast(responseError);
            }
        });
    }

    @Override
    public void onShow() {
        // Opening this tab while logged out starts the login screen.
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(getActivity());
        }
    }
    @Override
    public void onRefresh(){
        // Order counts are fetched only for a logged-in user.
        if(ManagerAccount.getInstance().hasLoggedIn()) {
            getOrdersCount();
        }
    }
    @Override
    public void onHide() {

    }
}
