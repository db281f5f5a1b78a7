/*
 * Shows a segment of goods as a nested three-column grid. Each bind turns the segment's
 * RespStoreGood elements into ItemGood items for ViewHolderGood cells. It then sets a fresh
 * adapter and fixes the grid's height so that every row shows.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.feature.home.item.ItemSegGoods;
import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.AdapterBase;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.RespStoreGood;

import java.util.ArrayList;

public class ViewHolderSegmentGoods extends ViewHolderBase<ItemSegGoods> {
    RecyclerView mRecyclerView;
    private Context mContext;
    private ArrayList<ItemGood> arrayListItemGood = new ArrayList<>();
    private AdapterBase adapterBase;
    /**
     * Made once per holder from MainActivity's instance and passed to every ItemGood this holder
     * builds, so all its cells share one animation helper.
     */
    ShopCartAnimHelper animHelper;

    public ViewHolderSegmentGoods(Context context, View v) {
        super(context, v);
        // The item view is cast directly to RecyclerView, so the root of the layout must be a
        // RecyclerView.
        mRecyclerView = (RecyclerView) v;
        mContext = context;
        animHelper = new ShopCartAnimHelper(MainActivity.getInstance(), MainActivity.getInstance());
    }

    public static int getLayout() {
        return R.layout.recyclerview_hot_grid;
    }

    @Override
    public void bindViewHolder(ItemSegGoods hotGoodsList) {
        int size = hotGoodsList.size();
        ViewHolderBuilder builder = new ViewHolderBuilder();
        builder.putItemViewHolderRelation(ItemGood.class, ViewHolderGood.class);
        // Cleared before refilling, because the list lives as long as the holder and would
        // otherwise keep the goods of the previous bind.
        arrayListItemGood.clear();
        for (Object item : hotGoodsList) {
            // Elements that are not RespStoreGood are skipped, but they still count in size and so
            // in the height below.
            if (item instanceof RespStoreGood) {
                RespStoreGood goods = (RespStoreGood) item;
                arrayListItemGood.add(new ItemGood(goods, 0, MainActivity.getInstance(), animHelper, 0));
            }
        }
        adapterBase = new AdapterBase(mContext, arrayListItemGood);
        mRecyclerView.setAdapter(adapterBase);
        // Three columns here must match the divisor of 3 in the row count below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //根据 元素的多少 计算高度
        int line;
        // Rounds up to whole rows. Example: 7 elements gives 7 / 3 = 2 plus 1, so 3 rows; 6
        // elements gives exactly 2 rows.
        if (size % 3 == 0) {
            line = size / 3;
        } else {
            line = size / 3 + 1;
        }
        // Sets the height to 175 dp times the row count, converted to pixels, so the nested grid
        // shows every row without its own scrolling.
        mRecyclerView.getLayoutParams().height = ViewUtils.dp2px(175) * line;
        adapterBase.notifyDataSetChanged();
    }

}
