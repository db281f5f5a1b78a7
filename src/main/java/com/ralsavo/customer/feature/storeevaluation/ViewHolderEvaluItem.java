/*
 * Review-row holder for the shared-adapter list. The constructor finds the row's avatar, name,
 * phone, date, comment, two rating bars and their labels, and fixes both bars at RATING_MAX stars.
 * bindViewHolder has an empty body, so binding an item leaves the row unchanged.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.EvaluItem;

public class ViewHolderEvaluItem extends ViewHolderBase<EvaluItem> {
    private static final int RATING_MAX=5;

    private Context mContext;
    private EvaluItem evaluItem;
    private RoundedImageView imageViewAvator;
    private TextView textViewName;
    private TextView textViewPhone;
    private TextView textViewDate;
    private RatingBar ratingBarSpeed;
    private TextView textViewSpeed;
    private RatingBar ratingBarManner;
    private TextView textViewManner;
    private TextView textViewComment;

    public ViewHolderEvaluItem(Context context, View viewItem) {
        super(context,viewItem);
        mContext=context;
        // itemView comes from the superclass and is set by the super call, so these lookups must
        // come after it.
        imageViewAvator=(RoundedImageView)itemView.findViewById(R.id.imageViewAvator);
        textViewName=(TextView)itemView.findViewById(R.id.textViewName);
        textViewPhone=(TextView)itemView.findViewById(R.id.textViewPhone);
        textViewDate=(TextView)itemView.findViewById(R.id.textViewDate);
        ratingBarSpeed=(RatingBar)itemView.findViewById(R.id.ratingBarSpeed);
        textViewSpeed=(TextView)itemView.findViewById(R.id.textViewSpeed);
        ratingBarManner=(RatingBar)itemView.findViewById(R.id.ratingBarManner);
        textViewManner=(TextView)itemView.findViewById(R.id.textViewAttitude);
        textViewComment=(TextView)itemView.findViewById(R.id.textViewComment);

        // The star count does not depend on any item, so it is set once here rather than on each
        // bind.
        ratingBarManner.setNumStars(RATING_MAX);
        ratingBarSpeed.setNumStars(RATING_MAX);
    }

    /**
     * This is the same layout EvaluViewHolder inflates, so the ids looked up in the constructor
     * exist in it.
     */
    public static int getLayout(){
        return R.layout.list_item_storeevalu;
    }

    @Override
    public void bindViewHolder(EvaluItem item) {
    }
}
