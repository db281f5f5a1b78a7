/*
 * Finds the icon and title views once in the constructor, then fills them from an ItemSegTitle on
 * each bind, so a recycled holder shows its latest item.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.feature.home.item.ItemSegTitle;
import com.dorrivio.common.easyadapter.ViewHolderBase;

/**
 * A segment's heading on the home page: its icon and title.
 */
public class ViewHolderSegmentTitle extends ViewHolderBase<ItemSegTitle> {

    private ImageView imageViewIcon;
    private TextView textViewTitle;

    public ViewHolderSegmentTitle(Context context, View itemView) {
        super(context, itemView);
        imageViewIcon = (ImageView) itemView.findViewById(R.id.segment_title_imageview);
        textViewTitle = (TextView) itemView.findViewById(R.id.segment_title_textview);
    }

    /**
     * The layout this holder expects. It must contain both ids looked up above, or findViewById
     * returns null and binding throws.
     */
    public static int getLayout() {
        return R.layout.recyclerview_item_segment_title;
    }

    @Override
    public void bindViewHolder(ItemSegTitle item) {
        // idImage is used as a drawable resource id; both views are set on every bind, so no stale
        // icon or title remains.
        imageViewIcon.setImageResource(item.idImage);
        textViewTitle.setText(item.title);
    }
}
