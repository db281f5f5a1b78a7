/*
 * Shows a home-screen row of navigation images and routes taps on three of the bottom images. The
 * constructor binds the laid-out views through ButterKnife and keeps the context. Each click
 * handler checks the account state first and sends signed-out users to login. Signed-in users
 * instead reach that image's own screen, with an analytics event logged for two of them.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.goods.GoodsListActivity;
import com.ralsavo.customer.feature.home.item.ItemFuncNav;
import com.ralsavo.customer.feature.storeevaluation.EvaluationActivity;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.ComfortLife;

/**
 * 首页功能导航
 */
public class ViewHolderFuncNav extends ViewHolderBase<ItemFuncNav> {
    @Bind(R.id.layoutTop)
    protected ViewGroup layoutTop;
    @Bind(R.id.layoutBottom)
    protected ViewGroup layoutBottom;
    @Bind(R.id.imageViewTopLeft1)
    protected ImageView imageViewTopLeft1;
    @Bind(R.id.imageViewTopRight1)
    protected ImageView imageViewTopRight1;
    @Bind(R.id.imageViewTopRight2)
    protected ImageView imageViewTopRight2;
    @Bind(R.id.imageViewBottom2)
    protected ImageView imageViewBottom2;
    @Bind(R.id.imageViewBottom3)
    protected ImageView imageViewBottom3;
    @Bind(R.id.imageViewBottom4)
    protected ImageView imageViewBottom4;
    @Bind(R.id.viewDivider)
    protected View viewDivider;

    private Context mContext;

    public static int getLayout() {
        return R.layout.home_fragment_funcnav;
    }
    public static final double HEIGHT_WIDTH_RATIO_NAV_FUN_TOP = 0.36;
    public static final double HEIGHT_WIDTH_RATIO_NAV_FUN_BOTTOM = 0.26666666666666666;
    protected ComfortLife comfortLife;

    public ViewHolderFuncNav(Context context, View itemView) {
        super(context, itemView);
        // Fills the @Bind fields and attaches the click listeners; it must run before any field or
        // handler is used.
        ButterKnife.bind(this, itemView);
        // Every click handler starts its activity from this context, so it must be one that can
        // launch activities.
        mContext = context;
    }

    @Override
    public void bindViewHolder(ItemFuncNav model) {

    }

    /**
     * Signed-out users are sent to login instead of the coupon web page, which opens with a URL
     * from UrlBuilder and a fixed title.
     */
    @OnClick(R.id.imageViewBottom2)
    void OnClickTopBottom2() {
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(mContext);
        } else {
            String url =
                    UrlBuilder.buildGetFreeCouponUrl();
            PromotionWebViewActivity.start(mContext, "免费领券", url);
        }
    }

    @OnClick(R.id.imageViewBottom3)
    void OnClickTopBottom3() {
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(mContext);
        } else {
            // The event is recorded only for signed-in users, just before the goods list opens.
            MobclickAgent.onEvent(mContext, "c_buymost");
            Intent intent = new Intent(mContext, GoodsListActivity.class);
            // Hands list type 2 to GoodsListActivity under the goods_list_type key.
            intent.putExtra("goods_list_type", 2);
            mContext.startActivity(intent);
        }
    }

    @OnClick(R.id.imageViewBottom4)
    void OnClickTopBottom4() {
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(mContext);
        } else {
            // Same login gate as the other two images; the comment event is logged before the
            // evaluation screen starts.
            MobclickAgent.onEvent(mContext, "c_comment");
            mContext.startActivity(new Intent(mContext, EvaluationActivity.class));
        }
    }
}
