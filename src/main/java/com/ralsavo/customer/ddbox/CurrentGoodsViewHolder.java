/*
 * Binds one CurrentGoods item to a goods row: name, spec, formatted price and count, plus an image
 * fetched through the shared Volley ImageLoader. The row layout also has a section for goods
 * inside an order, which this holder hides.
 */
package com.ralsavo.customer.ddbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.loopj.android.image.SmartImageView;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;

public class CurrentGoodsViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    private SmartImageView simageViewGoods;
    private TextView textViewName;
    private TextView textViewNameSpec;
    private TextView textViewPrice;
    private TextView textViewNum;
    private LinearLayout layoutGoods;
    private LinearLayout layoutGoodsInOrder;
    /**
     * The pending image load for the item last bound to this row, kept so it can be cancelled when
     * the row is reused.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public static int getLayout(){return R.layout.listview_item_ddbox_goods;}

    public CurrentGoodsViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;

        simageViewGoods = (SmartImageView)itemView.findViewById(R.id.simageViewGoods);
        textViewName = (TextView)itemView.findViewById(R.id.textViewName);
        textViewNameSpec = (TextView)itemView.findViewById(R.id.textViewNameSpec);
        textViewPrice = (TextView)itemView.findViewById(R.id.textViewPrice);
        textViewNum = (TextView)itemView.findViewById(R.id.textViewNum);
        layoutGoods = (LinearLayout)itemView.findViewById(R.id.layoutGoods);
        layoutGoodsInOrder = (LinearLayout)itemView.findViewById(R.id.layoutGoodsInOrder);
    }

    public void bindViewHolder(Object item) {
        if(item instanceof CurrentGoods){
            CurrentGoods item2 = (CurrentGoods)item;

            // The default small goods image is shown while loading and if the load fails.
            ImageLoader.ImageListener listener =
                    ImageLoader.getImageListener(simageViewGoods, R.mipmap.goods_default_small,
                            R.mipmap.goods_default_small);
            // Cancels the previous item's load so its late reply cannot land on this recycled row.
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
            }
            mImageContainer = VolleySingleton.getInstance(mContext).getImageLoader().get(item2.pics, listener);
            textViewName.setText(item2.name);
            textViewNameSpec.setText(item2.spec);
            textViewPrice.setText(HttpUtil.getPrettyNumber(item2.gp));
            textViewNum.setText(item2.num);

            // Shows the goods section and hides the in-order section of the shared layout.
            layoutGoods.setVisibility(View.VISIBLE);
            layoutGoodsInOrder.setVisibility(View.GONE);
        }
    }


}
