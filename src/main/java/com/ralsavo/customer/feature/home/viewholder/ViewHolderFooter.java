/*
 * Shows the footer row at the end of the home list; tapping it records an event and switches the
 * main screen to the supermarket tab. The item carries no data, so the click handler is set once
 * in the constructor and bindViewHolder does nothing.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.feature.home.item.ItemFooter;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.dorrivio.common.easyadapter.ViewHolderBase;

public class ViewHolderFooter extends ViewHolderBase<ItemFooter> {

    private Context mContext = null;

    public ViewHolderFooter(final Context context, final View itemView) {
        super(context, itemView);

        mContext = context;

        // Attached in the constructor because the behaviour is the same for every footer item.
        itemView.setOnClickListener(new SafeOnClickListener(context) {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(ViewHolderFooter.this.mContext, "c_more");

                // When no MainActivity instance is available, the tap only records the analytics
                // event.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance()
                            .clickOnTab(MainActivity.TABS.SUPERMARKET);
                }
            }
        });

    }

    public static int getLayout() {
        return R.layout.recyclerview_item_homefooter;
    }

    /**
     * Left empty because ItemFooter has no fields to display.
     */
    @Override
    public void bindViewHolder(ItemFooter footer) {
    }

}
