/*
 * Shows one store product in a cell: its picture, name, spec or description, price, sold-out
 * label, discount tag and promotion text. It also switches between a single add button and a
 * minus/count/plus panel, based on the count kept in the ManagerCart singleton. The plus buttons
 * go through incrementCount, which checks stock and the per-user limit before changing the cart.
 * The minus button goes through decrementCount. Each path returns the cart's fresh count to
 * toggleHidden, which redraws the controls. Cart changes are posted on the default EventBus.
 * bindViewHolder must run before any click, because the listeners capture the bound goods, and the
 * animation helper and count listener come from the bound item.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.utils.Utils;

import de.greenrobot.event.EventBus;

public class ViewHolderGood extends ViewHolderBase<ItemGood> {
    /**
     * Replaced on every bind. The click listeners use setListener's captured parameter rather than
     * reading this field.
     */
    public RespStoreGood mGoods;
    @Bind(R.id.supermarket_goods_item_click_area)
    public FrameLayout mGoodsItemClickAreaLayout;
    @Bind(R.id.supermarket_goods_pic)
    public ImageView mGoodsPicImageView;
    @Bind(R.id.supermarket_goods_name)
    public TextView mGoodsNameTextView;
    @Bind(R.id.supermarket_goods_spec)
    public TextView mGoodsSpecTextView;
    @Bind(R.id.supermarket_goods_price_hidden)
    public TextView mGoodsPriceTextViewHidden;
    @Bind(R.id.supermarket_goods_price_hidden_layout)
    public LinearLayout mGoodsPriceLayoutHidden;
    @Bind(R.id.supermarket_goods_alpha_hidden_layout)
    public LinearLayout mGoodsAlphaLayoutHidden;
    @Bind(R.id.supermarket_goods_price_plus_layout)
    public FrameLayout mGoodsBottomLayout;
    @Bind(R.id.supermarket_goods_minus_plus_layout)
    public RelativeLayout mGoodsBottomLayoutHidden;
    @Bind(R.id.supermarket_goods_price)
    public TextView mGoodsPriceTextView;
    @Bind(R.id.supermarket_goods_count_hidden)
    public TextView mGoodsCountTextView;
    @Bind(R.id.supermarket_goods_count_plus)
    public ImageView mGoodsCountPlusImageView;
    @Bind(R.id.supermarket_goods_count_plus_hidden)
    public ImageView mGoodsCountPlusImageViewHidden;
    @Bind(R.id.supermarket_goods_count_minus_hidden)
    public ImageView mGoodsCountMinusImageViewHidden;
    @Bind(R.id.supermarket_goods_sold_out)
    public TextView mSoldoutView;
    @Bind(R.id.textViewSpecialTag)
    TextView textViewSpecialTag;
    private Context mContext;
    @Bind(R.id.textViewPromotionDesc)
    TextView textViewPromotionDesc;
    /**
     * Taken from the bound item and may be null; both plus listeners then skip the animation but
     * still change the cart.
     */
    private ShopCartAnimHelper mAnimHelper;
    /**
     * May be null. It is called only from decrementCount, and only after the cart accepted the
     * decrement.
     */
    private OnCartNumChangeListener mOnCartNumChangeListener;
    private int mType;

    public ViewHolderGood(Context context, View viewItem) {
        super(context, viewItem);
        // Fills every @Bind field from itemView through the matching ViewBinder; any code that
        // touches those views must come after this call.
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    public static int getLayout() {
        return R.layout.supermarket_goods_list_item;
    }

    @Override
    public void bindViewHolder(ItemGood goods) {
        // The item's helpers are copied before setListener runs, because the listeners and
        // decrementCount read these fields when clicked.
        mGoods = goods.goods;
        this.mOnCartNumChangeListener = goods.mOnCartNumChangeListener;
        this.mAnimHelper = goods.mAnimHelper;
        this.mType = goods.type;

        // A sold-out good shows the plain price layout with the sold-out label and neither add
        // control. Both count branches below require the good not to be sold out, so they never
        // undo this.
        if (mGoods.isSoldOut()) {
            mGoodsBottomLayoutHidden.setVisibility(View.GONE);
            mGoodsBottomLayout.setVisibility(View.VISIBLE);
            mSoldoutView.setVisibility(View.VISIBLE);
            mGoodsCountPlusImageView.setVisibility(View.GONE);
        } else {
            mSoldoutView.setVisibility(View.GONE);
        }


        //this is special goods
        if (mGoods.hasDiscount()) {
            textViewSpecialTag.setVisibility(View.VISIBLE);
        } else {
            textViewSpecialTag.setVisibility(View.GONE);
        }


        // Example: a count of 0 shows only the single plus button; a count of 3 shows the
        // minus/count/plus panel instead.
        int count = ManagerCart.getInstance().getGoodsCount(mGoods);
        if (!mGoods.isSoldOut() && count == 0) {
            mGoodsBottomLayoutHidden.setVisibility(View.GONE);
            mSoldoutView.setVisibility(View.GONE);
            mGoodsCountPlusImageView.setVisibility(View.VISIBLE);
        } else if (!mGoods.isSoldOut() && count > 0) {
            mGoodsBottomLayoutHidden.setVisibility(View.VISIBLE);
            mSoldoutView.setVisibility(View.GONE);
            mGoodsCountPlusImageView.setVisibility(View.GONE);
        }

        mGoodsNameTextView.setText(mGoods.getGoods_name());
        mGoodsSpecTextView.setText(mGoods.getSpec());
        // The price text has to be set before toggleHidden runs, since toggleHidden copies it into
        // the hidden price view.
        mGoodsPriceTextView.setText(String.valueOf(mGoods.getPrice()));
        ViewUtils.loadUrlImageToImageView(mContext, mGoodsPicImageView,
                mGoods.getPicMediumUrl(), R.mipmap.goods_default_small);

        // Listeners are attached again on every bind, so a reused holder acts on the goods it now
        // shows and not on a previous one.
        setListener(mGoods);
        if (!mGoods.isSoldOut()) {
            // Besides visibility, toggleHidden fills the hidden price and count text, which the
            // branches above do not do. Sold-out goods skip it so their sold-out layout stays.
            toggleHidden(ManagerCart.getInstance().getGoodsCount(mGoods));
        }

        // set promotion desc
        if (Utils.isStringValid(mGoods.promotion_desc)) {
            textViewPromotionDesc.setVisibility(View.VISIBLE);
            textViewPromotionDesc.setText(mGoods.promotion_desc);
        } else {
            textViewPromotionDesc.setVisibility(View.GONE);
        }


        // 如果商品的描述不为空就用商品的描述
        if (Utils.isStringValid(mGoods.desc)) {
            mGoodsSpecTextView.setText(mGoods.desc);
        }
    }

    /**
     * Redraws the cart controls for a count and returns true when the count panel is shown.
     * Example: 2 hides the price layout and plus button and shows the panel with price and "2".
     * Example: 0 restores the price layout and plus button. Only the zero branch also hides the
     * alpha layout.
     */
    private boolean toggleHidden(int count) {
        boolean isShown = false;
        if (count > 0) {
            mGoodsBottomLayout.setVisibility(View.GONE);
            mGoodsBottomLayoutHidden.setVisibility(View.VISIBLE);
            mGoodsPriceTextViewHidden.setText(mGoodsPriceTextView.getText());
            mGoodsCountTextView.setText(String.valueOf(count));
            mGoodsCountPlusImageView.setVisibility(View.GONE);
            isShown = true;
        } else {
            mGoodsAlphaLayoutHidden.setVisibility(View.GONE);
            mGoodsBottomLayoutHidden.setVisibility(View.GONE);
            mGoodsBottomLayout.setVisibility(View.VISIBLE);
            mGoodsCountPlusImageView.setVisibility(View.VISIBLE);
        }
        return isShown;
    }

    private void setListener(final RespStoreGood goods) {
        mGoodsItemClickAreaLayout.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {
                // Opens a web page under a fixed title, with a URL that UrlBuilder builds from the
                // goods id.
                PromotionWebViewActivity.start(mContext, "商品详情", UrlBuilder.buildGoodDetailUrl(goods.getId()));
            }
        });

        mGoodsCountPlusImageView.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {
                // Only this outer plus button checks login. A logged-out tap opens the login
                // screen and leaves the cart untouched.
                if (!ManagerAccount.getInstance().hasLoggedIn()) {
                    LoginActivity.start(mContext);
                } else {
                    try {
                        // When stock or the purchase limit blocks the add, incrementCount shows
                        // its dialog and throws before the cart changes. The redraw and the
                        // animation are then both skipped.
                        toggleHidden(incrementCount(goods));
                        if (mAnimHelper != null) {
                            mAnimHelper.show(v);
                        }
                    } catch (OutOfStockException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mGoodsCountPlusImageViewHidden.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {
                try {
                    toggleHidden(incrementCount(goods));
                    if (mAnimHelper != null) {
                        mAnimHelper.show(v);
                    }
                } catch (OutOfStockException e) {
                    e.printStackTrace();
                }
            }
        });

        mGoodsCountMinusImageViewHidden.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {
                // decrementCount never throws and always returns the cart's current count, so the
                // panel falls back to the single plus button once the count reaches 0.
                toggleHidden(decrementCount(goods));

            }
        });
    }

    /**
     * Checks stock first, then the per-user limit; each failure shows a dialog and throws.
     * Example: stock 5 with 5 already in the cart throws. A discounted good with limit 2 and 2 in
     * the cart also throws. A limit of 0 or less applies no cap, and non-discounted goods are
     * never capped.
     */
    private int incrementCount(RespStoreGood goods) throws OutOfStockException {
        int count = ManagerCart.getInstance().getGoodsCount(goods);
        if (goods.getStock() <= count) {
            ViewUtils.showMsgDialog(mContext, "库存不够了");
            throw new OutOfStockException();
        }

        //限购逻辑 Start
        //判断商品的库存. 当商品的类型是从特卖已经进入了购物车的时候
        int limitCount = goods.getLimit_num();
        if (goods.hasDiscount() && limitCount > 0 && count >= limitCount) {
            ViewUtils.showMsgDialog(mContext, "每个用户限购" + limitCount + "件该商品");
            throw new OutOfStockException();
        }
        //限购逻辑 END

        try {
            // The analytics call and the cart event run only after the increment succeeds. A
            // BadCountException shows a dialog instead, and the method returns normally with the
            // unchanged count.
            ManagerCart.getInstance().incrementGoodsCount(goods);
            UmengEventHelper.addGoodsFromCategory(mContext, goods.getGoods_name());
            EventBus.getDefault().post(Event.ADD_GOOD_TO_CART);
        } catch (BadCountException e) {
            ViewUtils.showMsgDialog(mContext, "不能更多了");
        }

        // The count is read back from the cart instead of using count + 1, so callers redraw what
        // the cart actually holds.
        return ManagerCart.getInstance().getGoodsCount(goods);
    }

    /**
     * If the cart rejects the decrement with BadCountException, the listener and the event are
     * skipped, and the unchanged count is returned.
     */
    private int decrementCount(RespStoreGood goods) {
        try {
            ManagerCart.getInstance().decrementGoodsCount(goods);
            if (mOnCartNumChangeListener != null) {
                mOnCartNumChangeListener.onCartNumberDecrement();
            }
            EventBus.getDefault().post(Event.REMOVE_GOOD_FROM_CART);

        } catch (BadCountException e) {
            // ignored
        }
        return ManagerCart.getInstance().getGoodsCount(goods);
    }

}
