/*
 * Shows one product's image, name, price, spec and stock, and lets the user change how many of it
 * are in the cart. start passes the product parcelable, and may add a "startfrom" tag that decides
 * which screen the cart animation targets. The plus button checks login, stock and purchase limit,
 * then increments through CartManager and plays the animation. The minus button decrements and
 * tells MainActivity. Tapping the image or the outer frame closes the screen with an exit
 * animation, while the inner panel takes taps so they don't close it.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.customer.common.ShopCartAnimHelper;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.listeners.OnCartNumChangeListener;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.GoodsSimpleInfo;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

public class ActivityGoodsDetail extends Activity {


    private ImageView soldOutTagImageView;
    private TextView countTextView;

    /**
     * Passing "GoodsListActivity" as startfrom makes the cart animation target that screen.
     */
    public static void start(Context context, GoodsSimpleInfo goods, String startfrom) {
        Intent intent = new Intent(context, ActivityGoodsDetail.class);
        intent.putExtra("good", goods);
        intent.putExtra("startfrom", startfrom);
        context.startActivity(intent);
    }

    public static void start(Context context, GoodsSimpleInfo goods) {
        Intent intent = new Intent(context, ActivityGoodsDetail.class);
        intent.putExtra("good", goods);
        context.startActivity(intent);
    }

    private GoodsSimpleInfo mGoods;
    private ShopCartAnimHelper mAnimHelper;
    /**
     * Holds the MainActivity instance and is told only about decrements.
     */
    private OnCartNumChangeListener onCartNumChangeListener;

    private ImageView goodsImage;
    private TextView originalPrice;
    private RelativeLayout specialTagLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goodsdetail);
        // Without a live MainActivity the screen closes at once, because both the animation helper
        // and the decrement listener need it.
        if (MainActivity.getInstance() == null) {
            finish();
        } else {
            String startFrom = getIntent().getStringExtra("startfrom");
            // A null or unrecognised startfrom, including the start overload without one, falls
            // back to MainActivity.
            if (startFrom != null && startFrom.equals("GoodsListActivity")) {
                mAnimHelper = new ShopCartAnimHelper(this, GoodsListActivity.getInstance());
            } else {
                mAnimHelper = new com.ralsavo.customer.common.ShopCartAnimHelper(this, MainActivity.getInstance());
            }
            onCartNumChangeListener = MainActivity.getInstance();

            // The "good" extra must be present, or the next lines that read mGoods throw.
            mGoods = getIntent().getParcelableExtra("good");

            goodsImage = (ImageView) findViewById(R.id.goods_details_pic_imageview);
            // The large default picture is shown while the image loads and when loading fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(goodsImage, R.mipmap.goods_default_big, R.mipmap.goods_default_big);
            VolleySingleton.getInstance(this).getImageLoader().get(mGoods.getPicBigUrl(), listener);
            goodsImage.setOnClickListener(new SafeOnClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    finish();
                    // 关闭动画
                    overridePendingTransition(0, R.anim.goods_detail_exit);
                }
            });

            specialTagLayout = (RelativeLayout) findViewById(R.id.goods_details_special_tag);
            soldOutTagImageView = (ImageView) findViewById(R.id.goods_details_sold_out_tag);

            originalPrice = (TextView) findViewById(R.id.goods_details_original_price_textview);

            ((TextView) findViewById(R.id.goods_details_name_textview)).setText(mGoods.getName());
            ((TextView) findViewById(R.id.goods_details_price_textview)).setText(String.valueOf(mGoods.getPrice()));
            ((TextView) findViewById(R.id.goods_details_spec_textview)).setText(mGoods.getSpec());
            ((TextView) findViewById(R.id.goods_details_stock_textview)).setText(String.valueOf(mGoods.getStock()));

            countTextView = (TextView) findViewById(R.id.goods_details_count);
            // The counter starts from the quantity already in the cart for this product.
            countTextView.setText(String.valueOf(CartManager.getInstance().getGoodsCount(mGoods)));


            // A discounted product shows the special tag and its original price with a
            // strike-through line. Otherwise the special tag, the sold-out tag and the original
            // price are all hidden.
            if (mGoods.hasDiscount()){

                specialTagLayout.setVisibility(View.VISIBLE);

                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.setText(String.valueOf(mGoods.getOriginalPrice()));
                //设置中间一横线
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPrice.getPaint().setAntiAlias(true);
            }
            else {
                //活动标签隐藏
                specialTagLayout.setVisibility(View.GONE);
                soldOutTagImageView.setVisibility(View.GONE);
                //原价隐藏
                originalPrice.setVisibility(View.GONE);
            }

            // This check runs after the discount branch and overrides it: a sold-out product shows
            // the sold-out tag and hides the special tag, even when it is discounted.
            if ( mGoods.isSoldOut()){

                //破货标签显示
                soldOutTagImageView.setVisibility(View.VISIBLE);
                //活动标签隐藏
                specialTagLayout.setVisibility(View.GONE);

            }


            findViewById(R.id.goods_details_count_plus).setOnClickListener(new SafeOnClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // A user who is not logged in is sent to login instead of having the count
                    // changed.
                    if (!AccountManager.getInstance().hasLoggedIn()) {
                        LoginActivity.launch(ActivityGoodsDetail.this);
                    } else {
                        try {
                            int count = incrementCount(mGoods, v);
                            countTextView.setText(String.valueOf(count));
                        } catch (OutOfStockException e) {
                            // incrementCount has already shown a dialog before it throws, so the
                            // counter text stays as it was.
                            e.printStackTrace();
                        }
                    }
                }
            });
            findViewById(R.id.goods_details_count_minus).setOnClickListener(new SafeOnClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // The counter shows the cart count after the attempt, which is unchanged if
                    // the decrement was refused.
                    int count = decrementCount(mGoods);
                    countTextView.setText(String.valueOf(count));
                }
            });
            findViewById(R.id.goods_details_root_frame).setOnClickListener(new SafeOnClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    finish();
                    // 关闭动画
                    overridePendingTransition(0, R.anim.goods_detail_exit);
                }
            });
            // Takes taps on the content panel so they don't reach the root frame, whose listener
            // closes the screen.
            findViewById(R.id.goods_details_root_linear).setOnClickListener(new SafeOnClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // nothing to do
                }
            });
        }
    }


    /**
     * Returns the cart count after the attempt. It throws OutOfStockException once the count
     * reaches stock, or once it reaches a positive purchase limit; for example, a limit of 2 with
     * 2 already in the cart shows the per-user limit dialog. A limit of 0 or less means no limit.
     * A BadCountException from CartManager shows a dialog but is not rethrown, so the unchanged
     * count is returned.
     */
    private int incrementCount(GoodsSimpleInfo goods, View v) throws OutOfStockException {
        int count = CartManager.getInstance().getGoodsCount(goods);
        // For example, with a stock of 5 and 5 already in the cart, the increment stops here.
        if (goods.getStock() <= count) {
            Utils.showMsgDialog(this, "库存不够了");
            throw new OutOfStockException();
        }
        // check count
        int limitNum = goods.getLimitNumber();
        if (limitNum > 0) {
            if (count >= limitNum) {
                Utils.showMsgDialog(this, "每个用户限购" + limitNum + "件该商品");
                throw new OutOfStockException();
            }
        }
        try {
            CartManager.getInstance().incrementGoodsCount(goods);
            // The animation plays only when the increment did not throw.
            mAnimHelper.show(v);
        } catch (BadCountException e) {
            Utils.showMsgDialog(this, "不能更多了");
        }
        return CartManager.getInstance().getGoodsCount(goods);
    }

    private int decrementCount(GoodsSimpleInfo goods) {
        try {
            // A BadCountException is swallowed. In that case the listener is not called and the
            // unchanged count is returned.
            CartManager.getInstance().decrementGoodsCount(goods);
            if (onCartNumChangeListener != null)
                onCartNumChangeListener.onCartNumberDecrement();
        } catch (BadCountException e) {
        }
        return CartManager.getInstance().getGoodsCount(goods);
    }

    public interface OnCountChangeListener {
        public void onCountChange();
    }
}
