/*
 * Shows one store product passed in through an Intent. A ListView holds a header with picture,
 * name, price, stock and attributes, then one row per detail image, then a footer. Plus and minus
 * controls change this product's quantity in the shared ManagerCart, and a badge on the cart icon
 * shows the cart's total item count. onCreate works in order: inflate and attach the header and
 * footer, find the header views, set up the toolbar, and then, only when MainActivity has an
 * instance and the product extra exists, fill the views and attach the click handlers and image
 * adapter.
 */
package com.ralsavo.customer.feature.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.image.SmartImageView;
import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.event.EventHelper;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.utils.SystemUtils;

import java.util.Iterator;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity {

    View headView, footerView;
    TextView tvGoodsName, tvSpec, tvCount, tvAttr;
    @Bind(R.id.base_toolbar) Toolbar mToolbar;
    @Bind(R.id.base_toolbar_title) TextView tvTitle;
    @Bind(R.id.agd_iv_cart) ImageView ivCart;
    @Bind(R.id.agd_slv_image) ListView lvImage;
    FrameLayout fmImage;
    /**
     * width is the screen width in pixels, read in onCreate and used for both sides of the picture
     * frame.
     */
    int width, height;
    Drawable drawableSpecial;
    /**
     * Collects the attribute text as HTML font markup before it is rendered into tvAttr.
     */
    StringBuffer sbAttr;
    private RelativeLayout specialTagLayout;
    private ImageView soldOutTagImageView;
    private ImageView goodsImage;
    private TextView countTextView;
    private ImageView minusView;
    private ImageView plusView;
    private TextView originalPrice;
    private TextView soldoutTextView;
    /**
     * Product read from the "good" extra; when it is null, onCreate fills none of the product
     * views and attaches no handlers.
     */
    private RespStoreGood mGoods;
    private BadgeView mOrderBadge;
    private ShopCartAnimHelper mAnimHelper;
    /**
     * Passed to the cart animation helper and also called by decrementCount; each of its count
     * callbacks redraws the badge.
     */
    private OnCartNumChangeListener onCartNumChangeListener;
    private Context mContext;

    /**
     * Each start overload packs the product as a Parcelable under "good"; this one also stores a
     * label under "startfrom".
     */
    public static void start(Context context, RespStoreGood goods, String startfrom) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("good", goods);
        intent.putExtra("startfrom", startfrom);
        context.startActivity(intent);
    }

    public static void start(Context context, RespStoreGood goods) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("good", goods);
        context.startActivity(intent);
    }

    /**
     * Adds an integer under "type", which the click handlers read back with -1 as the default.
     */
    public static void start(Context context, RespStoreGood goods, int type) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("good", goods);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * The default toolbar title is turned off in onCreate, so titles are copied into the custom
     * title view. The null check covers calls made before the view binder has filled tvTitle.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Carries a list position under "position" alongside "type".
     */
    public static void start(Context context, RespStoreGood goods, int position, int type) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("good", goods);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The view binder requires the toolbar, title, cart icon and image list ids to exist in this
     * layout.
     */
    @Override protected int getLayoutResource() {
        return R.layout.activity_goodsdetail;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        width = SystemUtils.getScreenWidthPX(mContext);
        drawableSpecial = getResources().getDrawable(R.drawable.icon_goods_special);

        // Header and footer are added here, before setAdapter runs at the end of onCreate, which
        // is the order ListView needs for header and footer views on older platform versions.
        if (headView == null) {
            headView = LayoutInflater.from(mContext).inflate(R.layout.view_goodsdetail_header, null);
            lvImage.addHeaderView(headView);
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.view_goodsdetail_footer, null);
            lvImage.addFooterView(footerView);
        }

        // These lookups search headView directly because the header is inflated on its own with no
        // parent. countTextView and the plus, minus and sold-out views are found through the
        // activity instead.
        specialTagLayout = (RelativeLayout) headView.findViewById(R.id.goods_details_special_tag);
        soldOutTagImageView = (ImageView) headView.findViewById(R.id.goods_details_sold_out_tag);
        fmImage= (FrameLayout) headView.findViewById(R.id.vgd_fl_image);
        originalPrice = (TextView) headView.findViewById(R.id.goods_details_original_price_textview);
        tvSpec = (TextView) headView.findViewById(R.id.goods_details_spec);
        tvCount = (TextView) headView.findViewById(R.id.agd_tv_count);
        tvAttr = (TextView) headView.findViewById(R.id.agd_tv_attr);
        tvGoodsName = (TextView) headView.findViewById(R.id.goods_details_name_textview);
        countTextView = (TextView) findViewById(R.id.goods_details_count);

        setSupportActionBar(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Title display is off so that only tvTitle, kept in step by onTitleChanged, shows a
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.mipmap.back);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Without a MainActivity instance the screen closes at once, and none of the product views
        // or handlers below are set up.
        if (MainActivity.getInstance() == null) {
            finish();
        } else {
            // The picture frame is square and as wide as the screen, e.g. 1080 by 1080 pixels on a
            // display 1080 pixels wide.
            fmImage.setLayoutParams(new LinearLayout.LayoutParams(width, width));

            // The badge is attached to the cart icon and styled here. It stays hidden until
            // checkProductCount finds items in the cart.
            mOrderBadge = new BadgeView(this, ivCart);
            mOrderBadge.setTextColor(Color.WHITE);
            mOrderBadge.setBadgePosition(2);
            mOrderBadge.setBadgeBackgroundColor(getResources().getColor(R.color.badge_round));
            mOrderBadge.setTextSize(10);
            mOrderBadge.setBadgeMargin(0, 0);
            getIntent().getStringExtra("startfrom");
            // getCartLocation reports the badge's screen coordinates to ShopCartAnimHelper. All
            // three count callbacks redraw the badge from the cart total.
            onCartNumChangeListener = new OnCartNumChangeListener() {
                @Override
                public int[] getCartLocation() {
                    int[] location = new int[2];
                    mOrderBadge.getLocationOnScreen(location);
                    return location;
                }

                @Override
                public void onCartNumberIncrement() {
                    checkProductCount();
                }

                @Override
                public void onCartNumberDecrement() {
                    checkProductCount();
                }

                @Override
                public void onCartNumberRefresh() {
                    checkProductCount();
                }
            };
            mAnimHelper = new ShopCartAnimHelper(this, onCartNumChangeListener);
            mGoods = getIntent().getParcelableExtra("good");
            if (mGoods != null) {
                // Each line is a grey label and a darker value ending in <br>. The spec and stock
                // lines are always written, followed by one line per goods_attr entry in the map's
                // iteration order.
                sbAttr = new StringBuffer();
                sbAttr.append(String.format("<font color=#999999>%s</font>: <font color=#666666>%s</font><br>", "规格", mGoods.getSpec()));
                sbAttr.append(String.format("<font color=#999999>%s</font>: <font color=#666666>%s</font><br>", "库存", mGoods.getStock()));
                if (mGoods.getGoods_attr() != null && mGoods.getGoods_attr().size() > 0) {
                    Iterator iter = mGoods.getGoods_attr().entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = entry.getKey().toString();
                        String val = entry.getValue().toString();
                        sbAttr.append(String.format("<font color=#999999>%s</font>: <font color=#666666>%s</font><br>", key, val));
                    }
                }
                // Cutting the last 4 characters removes the final <br>, so the text has no
                // trailing blank line. The two fixed lines guarantee there is always one to cut;
                // e.g. a buffer ending "5</font><br>" becomes "5</font>".
                tvAttr.setText(Html.fromHtml(sbAttr.toString().substring(0, sbAttr.toString().length() - 4)));

                goodsImage = (ImageView) headView.findViewById(R.id.goods_details_pic_imageview);

                // Loads the big picture URL into the header, passing goods_default_big as the
                // default image.
                ViewUtils.loadUrlImageToImageView(mContext, goodsImage, mGoods.getPicBigUrl(),
                        R.mipmap.goods_default_big);
                tvGoodsName.setText(mGoods.getGoods_name());
                ((TextView) headView.findViewById(R.id.goods_details_price_textview)).setText(String.valueOf(mGoods.getPrice()));
                tvSpec.setText(mGoods.getSpec());
                tvCount.setText(String.valueOf(mGoods.getStock()));

                // Starts with this product's quantity already in the cart.
                countTextView.setText(String.valueOf(ManagerCart.getInstance().getGoodsCount(mGoods)));

                minusView = (ImageView) findViewById(R.id.goods_details_count_minus);
                plusView = (ImageView) findViewById(R.id.goods_details_count_plus);
                soldoutTextView = (TextView) findViewById(R.id.goods_details_sold_out_text);

                // init special tag of goods
                if (mGoods.hasDiscount()) {
                    specialTagLayout.setVisibility(View.GONE);
                    drawableSpecial.setBounds(0, 0, drawableSpecial.getMinimumWidth(), drawableSpecial.getMinimumHeight());
                    tvGoodsName.setCompoundDrawables(drawableSpecial, null, null, null);

                    originalPrice.setVisibility(View.VISIBLE);
                    originalPrice.setText(String.valueOf(mGoods.getOld_price()));
                    // setFlags replaces every paint flag, so anti-aliasing is switched back on in
                    // the next line.
                    originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPrice.getPaint().setAntiAlias(true);
                } else {
                    specialTagLayout.setVisibility(View.GONE);
                    tvGoodsName.setCompoundDrawables(null, null, null, null);
                    soldOutTagImageView.setVisibility(View.GONE);
                    originalPrice.setVisibility(View.GONE);
                }

                // Sold-out goods hide all quantity controls and show the sold-out text instead.
                // Otherwise the count and minus button are shown only when the cart already holds
                // this product; with a count of zero they keep the layout's own visibility.
                if (mGoods.isSoldOut()) {
                    specialTagLayout.setVisibility(View.GONE);
                    plusView.setVisibility(View.GONE);
                    soldoutTextView.setVisibility(View.VISIBLE);
                    countTextView.setVisibility(View.GONE);
                    minusView.setVisibility(View.GONE); // <- do not show minusView if the goods is sold out.
                } else {
                    int count = ManagerCart.getInstance().getGoodsCount(mGoods);
                    if (count == 0) {
                        // then do nothing...
                    } else if (count > 0) {
                        countTextView.setText(String.valueOf(count));
                        countTextView.setVisibility(View.VISIBLE);
                        minusView.setVisibility(View.VISIBLE);
                    }
                }

                // Users who are not logged in are sent to login. Logged-in users add one unit, and
                // the count and minus button are revealed. When incrementCount throws
                // OutOfStockException after its dialog, the views are left as they were.
                findViewById(R.id.goods_details_count_plus).setOnClickListener(new SafeOnClickListener(this) {
                    @Override
                    public void onSafeClick(View v) {
                        MobclickAgent.onEvent(GoodsDetailActivity.this, "c_detail_plus");
                        int type = getIntent().getIntExtra("type" , -1);
                        if (!ManagerAccount.getInstance().hasLoggedIn()) {
                            LoginActivity.start(GoodsDetailActivity.this);
                        } else {
                            try {
                                int count = incrementCount(mGoods, v);
                                countTextView.setText(String.valueOf(count));
                                countTextView.setVisibility(View.VISIBLE);
                                minusView.setVisibility(View.VISIBLE);
                            } catch (OutOfStockException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Minus acts only when this product has at least one unit in the cart, then shows
                // the count the cart reports afterwards.
                findViewById(R.id.goods_details_count_minus).setOnClickListener(new SafeOnClickListener(this) {
                    @Override
                    public void onSafeClick(View v) {
                        MobclickAgent.onEvent(GoodsDetailActivity.this, "c_detail_minus");
                        int type = getIntent().getIntExtra("type" , -1);
                        if (ManagerCart.getInstance().getGoodsCount(mGoods) >= 1) {
                            int count = decrementCount(mGoods);
                            countTextView.setText(String.valueOf(count));
                        }
                    }
                });

                // First badge draw, so the badge reflects the cart before any tap.
                checkProductCount();

                // The adapter reads mGoods, so it is set only after the product has been loaded.
                lvImage.setAdapter(new ImageAdapter());
            }
        }

    }

    /**
     * Bound by the view binder to the cart icon. It closes this screen and asks EventHelper to
     * open the main screen on its cart tab.
     */
    @OnClick(R.id.agd_iv_cart) void cartListener() {
        finish();
        EventHelper.gotoMainActivity(this, MainActivity.TABS.CART);
    }

    /**
     * Uses the total across the whole cart, not this product's count. E.g. two of this item and
     * three of another show 5, and an empty cart hides the badge.
     */
    private void checkProductCount() {
        int count = ManagerCart.getInstance().getGoodsTotalCount();
        if (count > 0) {
            mOrderBadge.setText(String.valueOf(count));
            mOrderBadge.show();
        } else {
            mOrderBadge.hide();
        }
    }

    /**
     * Refuses when the cart already holds as many units as the stock: stock 3 with 3 in the cart
     * shows a dialog and throws. For discounted goods, a positive limit_num also caps the count;
     * e.g. limit 2 with 2 in the cart throws, while a limit of 0 or less sets no cap.
     */
    private int incrementCount(RespStoreGood goods, View v) throws OutOfStockException {
        int count = ManagerCart.getInstance().getGoodsCount(goods);
        // Make sure that there is enough stock
        if (goods.getStock() <= count) {
            ViewUtils.showMsgDialog(this, "库存不够了");
            throw new OutOfStockException();
        }

        int limitNum = goods.getLimit_num();
        if (mGoods.hasDiscount()) {
            if (limitNum > 0 && count >= limitNum) {
                ViewUtils.showMsgDialog(this, "每个用户限购" + limitNum + "件该商品");
                throw new OutOfStockException();
            }
        }

        // A BadCountException from the cart shows a dialog instead of throwing and skips the badge
        // refresh. The caller still receives the count the cart reports and updates its views with
        // it.
        try {
            ManagerCart.getInstance().incrementGoodsCount(goods);
            checkProductCount();
        } catch (BadCountException e) {
            ViewUtils.showMsgDialog(this, "不能更多了");
        }
        return ManagerCart.getInstance().getGoodsCount(goods);
    }

    /**
     * Lowers this product's count in the cart and notifies the listener, which redraws the badge.
     * A BadCountException is swallowed and the listener is skipped; either way the current cart
     * count is returned.
     */
    private int decrementCount(RespStoreGood goods) {
        try {
            ManagerCart.getInstance().decrementGoodsCount(goods);
            if (onCartNumChangeListener != null) {
                onCartNumChangeListener.onCartNumberDecrement();
            }
        } catch (BadCountException e) {
        }

        return ManagerCart.getInstance().getGoodsCount(goods);
    }

    public interface OnCountChangeListener {

        void onCountChange();

    }

    /**
     * Feeds the product's detail images to lvImage as rows between the header and footer. It reads
     * mGoods directly, so it must be created after mGoods is set, as onCreate does.
     */
    public class ImageAdapter extends BaseAdapter {

        @Override public int getCount() {
            // A missing image list gives zero rows, leaving only the header and footer.
            return (mGoods.getDetail_imgs() == null) ? 0 : mGoods.getDetail_imgs().size();
        }

        @Override public Object getItem(int position) {
            return mGoods.getDetail_imgs().get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled. A new row is inflated and its holder stored as the tag only when
         * convertView is null; otherwise the holder is taken from the tag.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_image_product_detail, null);
                holder = new ViewHolder();

                holder.llContent = ButterKnife.findById(convertView, R.id.pd_linearlayout_item);
                holder.ivImage = ButterKnife.findById(convertView, R.id.pd_smartImageView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image is requested on every call, including recycled rows, so a reused row is
            // given the image for its new position.
            ViewUtils.loadGoodImageToImageView(mContext, holder.ivImage,
                    mGoods.getDetail_imgs().get(position).getUrl());

            return convertView;
        }

        class ViewHolder {
            LinearLayout llContent;
            SmartImageView ivImage;
        }
    }

}
