/*
 * Builds a product detail popup on a MaterialDialog and lets the user change that product's cart
 * quantity from it. The constructor inflates the custom view, loads the large picture through the
 * shared Volley image loader, and fills in the name, price, spec, stock and current cart count.
 * The plus and minus buttons go through incrementCount or decrementCount, which update the
 * CartManager singleton, notify the cart listener and return the count read back from the cart.
 * The click handler then shows that count and reports the change through OnCountChangeListener.
 */
package com.ralsavo.customer.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.common.ShopCartAnimHelper;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.listeners.OnCartNumChangeListener;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.GoodsSimpleInfo;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

public class GoodsDetailDialog {

	private MaterialDialog dialog;
	private Context context;
	private ShopCartAnimHelper mAnimHelper;
	private OnCartNumChangeListener onCartNumChangeListener;
	private OnCountChangeListener onCountChangeListener;
	public GoodsDetailDialog(final Context context, final GoodsSimpleInfo goods,ShopCartAnimHelper animhelper, OnCartNumChangeListener onCartNumChangeListener, final OnCountChangeListener onCountChangelistener){
		this.onCountChangeListener = onCountChangelistener;
		this.onCartNumChangeListener = onCartNumChangeListener;
		this.context = context;
		dialog = new MaterialDialog.Builder(context)
		.customView(R.layout.supermarket_goods_details, false).build();
		// The context is cast to Activity here, so the dialog must be created with an Activity
		// context.
		mAnimHelper = new ShopCartAnimHelper((Activity)context, onCartNumChangeListener);
		View view = dialog.getCustomView();
		ImageView goodsImage = (ImageView)view.findViewById(R.id.goods_details_pic_imageview);
		/* 加载图片 */
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(goodsImage,
                R.mipmap.goods_default_big, R.mipmap.goods_default_big);
        ImageLoader imageLoader = VolleySingleton.getInstance(context).getImageLoader();
        imageLoader.get(goods.getPicBigUrl(), listener);

        goodsImage.setOnClickListener(new SafeOnClickListener(context){
			@Override
			public void onSafeClick(View v) {
				dialog.dismiss();
			}
        });

        RelativeLayout specialTagLayout = (RelativeLayout)view.findViewById(R.id.goods_details_special_tag);
        ImageView soldOutTagImageView = (ImageView)view.findViewById(R.id.goods_details_sold_out_tag);
        TextView originalPrice = (TextView)view.findViewById(R.id.goods_details_original_price_textview);
        TextView nameTextView = (TextView)view.findViewById(R.id.goods_details_name_textview);
        nameTextView.setText(goods.getName());
        TextView priceTextView = (TextView)view.findViewById(R.id.goods_details_price_textview);
        priceTextView.setText(String.valueOf(goods.getPrice()));
        TextView specTextView = (TextView)view.findViewById(R.id.goods_details_spec_textview);
        specTextView.setText(goods.getSpec());
        TextView stockTextView = (TextView)view.findViewById(R.id.goods_details_stock_textview);
        stockTextView.setText(String.valueOf(goods.getStock()));
        final TextView countTextView = (TextView)view.findViewById(R.id.goods_details_count);
        // The count comes from the cart, not from the product, so reopening the dialog shows what
        // is already in the cart.
        countTextView.setText(String.valueOf(CartManager.getInstance().getGoodsCount(goods)));
        // Discounted goods show the special tag and the struck-through original price; otherwise
        // the tag, the sold-out image and the original price are hidden.
        if(goods.hasDiscount()){
        	specialTagLayout.setVisibility(View.VISIBLE);
        	originalPrice.setVisibility(View.VISIBLE);
        	originalPrice.setText(String.valueOf(goods.getOriginalPrice()));
        	originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			originalPrice.getPaint().setAntiAlias(true);
        }else{
        	specialTagLayout.setVisibility(View.GONE);
        	soldOutTagImageView.setVisibility(View.GONE);
        	originalPrice.setVisibility(View.GONE);
        }
        // The sold-out check runs after the discount branch and overrides it: the sold-out image
        // shows and the special tag is hidden, even for discounted goods.
        if(goods.isSoldOut()){
        	soldOutTagImageView.setVisibility(View.VISIBLE);
        	specialTagLayout.setVisibility(View.GONE);
        }
        view.findViewById(R.id.goods_details_count_plus).setOnClickListener(new SafeOnClickListener(context){
			@Override
			public void onSafeClick(View v) {
				// Users who are not logged in are sent to login instead of changing the cart.
				if (!AccountManager.getInstance().hasLoggedIn()) {
		            LoginActivity.launch(context);
		            } else {
		        try {
					int count = incrementCount(goods, v);
					countTextView.setText(String.valueOf(count));
					onCountChangelistener.onCountChange();
				} catch (OutOfStockException e) {
					e.printStackTrace();
				}
		            }
			
			}
        });

        view.findViewById(R.id.goods_details_count_minus).setOnClickListener(new SafeOnClickListener(context) {
			@Override
			public void onSafeClick(View v) {
		        	int count = decrementCount(goods);
					countTextView.setText(String.valueOf(count));
					onCountChangelistener.onCountChange();
			}
        });

	}
	
	public void show(){
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.BottomDialog);
		dialog.show();
		dialog.show();
		
	}
	/**
	 * Checks stock first and then the per-user limit, before touching the cart. Example: with
	 * stock 5, limit 2 and count 2, the stock check passes (5 > 2) but the limit check fails (2 >=
	 * 2) and the method throws. A limit of 0 or less means there is no limit.
	 */
	private int incrementCount(GoodsSimpleInfo goods, View v) throws OutOfStockException {
        int count = CartManager.getInstance().getGoodsCount(goods);
        if (goods.getStock() <= count) {
            Utils.showMsgDialog(context, "库存不够了");
            throw new OutOfStockException();
        }
        int limitNum = goods.getLimitNumber();
        if (limitNum > 0 && count >= limitNum) { // limit number
            Utils.showMsgDialog(context, "每个用户限购" + limitNum + "件该商品");
            throw new OutOfStockException();
        }
        try {
            CartManager.getInstance().incrementGoodsCount(goods);
            if(onCartNumChangeListener != null){
            	onCartNumChangeListener.onCartNumberRefresh();
            }
            mAnimHelper.show(v);
        } catch (BadCountException e) {
            Utils.showMsgDialog(context, "不能更多了");
        }
        return CartManager.getInstance().getGoodsCount(goods);
    }
	/**
	 * A rejected decrement only shows a message; the count read back afterwards is returned either
	 * way.
	 */
	private int decrementCount(GoodsSimpleInfo goods){
		try {
			CartManager.getInstance().decrementGoodsCount(goods);
			if(onCartNumChangeListener != null){
            	onCartNumChangeListener.onCartNumberDecrement();
            }
			
		} catch (BadCountException e) {
			Utils.showMsgDialog(context, "已经没有了");
		}
		return CartManager.getInstance().getGoodsCount(goods);
	}
	 public interface OnCountChangeListener {
		 void onCountChange();
	 }

}
