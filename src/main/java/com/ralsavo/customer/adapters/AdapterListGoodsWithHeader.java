/*
 * Wraps the goods list adapter so the first slot of the list shows a header and the last slot
 * shows a footer, while ListGoodsAdapter handles every slot in between. The header and footer use
 * real entries of the same data list rather than extra positions, so the item count is the list
 * size and the header binds element 0. When the header is created, its image and pager are sized
 * from the screen width. Tapping the footer switches the main screen to the supermarket tab.
 */
package com.ralsavo.customer.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.listeners.OnCartNumChangeListener;
import com.ralsavo.customer.listeners.OnLoadMoreListener;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;
import com.ralsavo.customer.views.SmoothViewPager;

import java.util.ArrayList;

public class AdapterListGoodsWithHeader extends ListGoodsAdapter{
    /**
     * These type values must differ from ListGoodsAdapter.TYPE_ITEM (0), so that
     * onCreateViewHolder can tell the three kinds of row apart.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * This is the same list object the superclass holds, kept here so the header can read element
     * 0.
     */
    private ArrayList<Object> listGoodsWithHeader;

    public AdapterListGoodsWithHeader(Activity activity , ArrayList<Object> goodsDataSet, OnLoadMoreListener onLoadMoreListener, OnCartNumChangeListener onCartNumChangeListener) {
        super(activity, goodsDataSet, onLoadMoreListener, onCartNumChangeListener);
        this.listGoodsWithHeader = goodsDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 entries: position 0 is the header, positions 1 to 3 are goods rows typed
        // by super, and position 4 is the footer. With a single entry, position 0 is the header
        // because that test comes first.
        return position == 0 ? TYPE_HEADER : position < (getItemCount() - 1)? super.getItemViewType(position):TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // No slots are added for the header or footer; they are counted inside the data list.
        return super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_header, parent, false);
            ImageView image = (ImageView)v.findViewById(R.id.home_activities_default_imageview);
            // Example: a width of 750 gives 280.0, which is cast to 280 and passed through
            // getPixelsFromDP. The same pixel height goes to both the default image and the pager,
            // so they match.
            double height = 0.37333333333333335 * Utils.getScreenWidth(mContext);
            int pixel = Utils.getPixelsFromDP(mContext, (int)height);
            Utils.setViewSize(image, -1, pixel);
            SmoothViewPager vp = (SmoothViewPager)v.findViewById(R.id.home_activities_pager);
            Utils.setViewSize(vp, -1, pixel);
            holder = new ViewHolderHeader(mContext, v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_homefooter, parent, false);
            v.setOnClickListener(new SafeOnClickListener(parent.getContext()) {
                @Override
                public void onSafeClick(View v) {
                    // The tab switch is skipped when getInstance returns null.
                    if (null != MainActivity.getInstance()) {
                        MainActivity.getInstance().clickOnTab(MainActivity.TABS.SUPERMARKET);
                    }
                }
            });
            holder = new ViewHolderFooter(mContext, v);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, int pos) {
        if (hold instanceof ViewHolderHeader) {
            // A header holder is bound only at position 0; at any other position it is left as it
            // was.
            if (pos == 0) {
                ViewHolderHeader holder = (ViewHolderHeader)hold;
                holder.bindViewHolder(hold, this.listGoodsWithHeader.get(0));
            }
        } else {
            // Footer and goods holders go to super, which binds an entry only if it is a
            // GoodsSimpleInfo.
            super.onBindViewHolder(hold, pos);
        }
    }
}
