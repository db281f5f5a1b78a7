/*
 * Shows one exclusive-recommendation banner image whose height is sized from the screen width. A
 * tap sends logged-out users to login. Logged-in users get a web page built from the item's URL,
 * together with a RespActivity that carries fixed title and description text.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.ExclusiveRecommend;
import com.dorrivio.common.network.response.RespActivity;
import com.dorrivio.common.utils.SystemUtils;

public class ViewHolderProprietary extends ViewHolderBase<ExclusiveRecommend> {
    @Bind(R.id.special_vip_imageview)
    ImageView mVipImage;
    private ExclusiveRecommend exclusiveRecommend;
    private Context mContext;

    public ViewHolderProprietary(Context context, View v) {
        super(context, v);
        ButterKnife.bind(this, itemView);
        mContext = context;
        // Assigns the same field again by a direct lookup, after ButterKnife.bind has already
        // filled it.
        mVipImage = (ImageView) v.findViewById(R.id.special_vip_imageview);

        //计算图片大小
        double width = SystemUtils.getScreenWidth(mContext) * 0.2;
        int pixel = SystemUtils.getPixelsFromDP(mContext, (int) width);
        ViewUtils.setViewSize(mVipImage, ViewGroup.LayoutParams.MATCH_PARENT, pixel);
    }

    public static int getLayout() {
        return R.layout.recyclerview_item_exclusive;
    }

    @Override
    public void bindViewHolder(final ExclusiveRecommend exclusive) {
        // The click listener reads this field, so a later rebind changes which item a tap opens.
        exclusiveRecommend = exclusive;
        ViewUtils.loadUrlImageToImageView(mContext, mVipImage, exclusiveRecommend.getPic(), R.drawable.comfortlife_defaut);
        mVipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ManagerAccount.getInstance().hasLoggedIn()) {
                    LoginActivity.start(mContext);
                } else {
                    //判断是否登陆,没有登陆,则跳去登陆,否则跳去专属页面
                    String title = "邻家小铺优惠不停～零食饮料29分钟送货上门！";
                    String description = "小区里的私人助理，零食饮料29分钟送货上门，优惠不停，惊喜不断～ ";
                    // The RespActivity gets the raw item URL, but the page itself opens the URL
                    // after UrlBuilder.buildProprietaryUrl has transformed it.
                    RespActivity special = new RespActivity(title, description, exclusiveRecommend.getUrl());
                    String url = UrlBuilder.buildProprietaryUrl(exclusive.getUrl());
                    PromotionWebViewActivity.start(mContext, exclusiveRecommend.getTitle(), url, special);
                }
            }
        });
    }
}
