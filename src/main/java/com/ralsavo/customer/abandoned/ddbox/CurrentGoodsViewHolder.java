/*
 * Binds one CurrentGoods to a list row. It loads the picture, fills in the name, spec, formatted
 * price and count, and shows the goods layout while hiding the in-order layout. Objects of any
 * other type are ignored.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.CurrentGoods;
import com.dorrivio.common.utils.HttpUtil;

/**
 * 现存品
 */

public class CurrentGoodsViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    /**
     * 界面元素
     */
    private SmartImageView simageViewGoods;

    private TextView textViewName;

    private TextView textViewNameSpec;

    private TextView textViewPrice;

    private TextView textViewNum;

    private LinearLayout layoutGoods;

    private LinearLayout layoutGoodsInOrder;


    /**
     * Layout the adapter inflates for this holder.
     */
    public static int getLayout() {
        return R.layout.listview_item_ddbox_goods;
    }

    public CurrentGoodsViewHolder(Context context, View view) {
        super(view);
        mContext = context;

        simageViewGoods = (SmartImageView) view.findViewById(R.id.simageViewGoods);
        textViewName = (TextView) view.findViewById(R.id.textViewName);
        textViewNameSpec = (TextView) view.findViewById(R.id.textViewNameSpec);
        textViewPrice = (TextView) view.findViewById(R.id.textViewPrice);
        textViewNum = (TextView) view.findViewById(R.id.textViewNum);
        layoutGoods = (LinearLayout) view.findViewById(R.id.layoutGoods);
        layoutGoodsInOrder = (LinearLayout) view.findViewById(R.id.layoutGoodsInOrder);
    }

    public void bindViewHolder(Object object) {
        if (object instanceof CurrentGoods) {
            final CurrentGoods item = (CurrentGoods) object;

            // R.mipmap.goods_default_small is passed to the loader along with the picture URL.
            ViewUtils.loadUrlImageToImageView(mContext, simageViewGoods, item.pics, R.mipmap.goods_default_small);
            textViewName.setText(item.name);
            textViewNameSpec.setText(item.spec);
            textViewPrice.setText(HttpUtil.getPrettyNumber(item.gp));
            textViewNum.setText(item.num);

            // Both visibilities are set on every bind, so a recycled row always shows the goods
            // layout and never the in-order one.
            layoutGoods.setVisibility(View.VISIBLE);
            layoutGoodsInOrder.setVisibility(View.GONE);
        }
    }
}
