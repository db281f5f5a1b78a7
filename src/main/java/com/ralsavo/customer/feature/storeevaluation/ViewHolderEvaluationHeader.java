/*
 * Fills the store evaluation summary header: an avatar, owner and store names, an intro line, and
 * the overall, delivery speed and service scores. Delivery and service are also shown on read-only
 * rating bars. The constructor binds the views through Butter Knife and then sets the star count.
 * bindViewHolder copies an EvaluHeaderItem into the views, formatting each score with one decimal
 * place.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.utils.Utils;

import java.text.DecimalFormat;

public class ViewHolderEvaluationHeader extends ViewHolderBase<EvaluHeaderItem> {
    /**
     * Both rating bars show this many stars.
     */
    private static final int RATING_MAX = 5;
    @Bind(R.id.imageViewAvator) RoundedImageView imageViewAvator;
    @Bind(R.id.textViewOwnerName) TextView textViewOwnerName;
    @Bind(R.id.textViewStoreName) TextView textViewStoreName;
    @Bind(R.id.textViewIntro) TextView textViewIntro;
    @Bind(R.id.textViewScore) TextView textViewScore; //综合评分
    @Bind(R.id.ratingBarDeliverySpeed) RatingBar ratingBarDeliverySpeed;
    @Bind(R.id.textViewDeliveryScore) TextView textViewDeliveryScore; //送货速度评分
    @Bind(R.id.ratingBarServiceAttitude) RatingBar ratingBarServiceAttitude; // 服务态度评分
    @Bind(R.id.textViewServiceScore) TextView textViewServiceScore; //服务态度评分

    public ViewHolderEvaluationHeader(Context context, View viewItem) {
        super(context, viewItem);
        // This must run before the setNumStars calls, because the rating bar fields are still null
        // until Butter Knife assigns them.
        ButterKnife.bind(this, viewItem);
        ratingBarDeliverySpeed.setNumStars(RATING_MAX);
        ratingBarServiceAttitude.setNumStars(RATING_MAX);
    }

    public static int getLayout() {
        return R.layout.viewholder_evaluheader;
    }

    @Override
    public void bindViewHolder(EvaluHeaderItem item) {
        if (item != null) {
            // The image is loaded only when the first store picture is present and valid.
            // Otherwise this method leaves the avatar view as it is.
            if ((item.store_pic != null) && (item.store_pic.size()>0) &&Utils.isStringValid(item.store_pic.get(0)))
                ViewUtils.loadUrlImageToRoundedImageView(mContext, imageViewAvator, item.store_pic.get(0), R.drawable.my_avatar);
            textViewOwnerName.setText(item.real_name);
            textViewStoreName.setText(item.store_name);
            textViewIntro.setText(item.note);
            // The double is narrowed to float and then formatted. For example, an average of 3.46
            // becomes "3.5".
            textViewScore.setText(getRegularFloat((float)item.avg));
            textViewDeliveryScore.setText(getRegularFloat((float)item.dy_avg));
            textViewServiceScore.setText(getRegularFloat((float)item.sv_avg));
            // A listener that returns true consumes every touch, so the user cannot change the bar
            // and it only displays the score. A new listener is set on every bind.
            ratingBarDeliverySpeed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            ratingBarServiceAttitude.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The cast drops the fraction, so a delivery average of 4.7 sets progress 4 while the
            // text above shows "4.7".
            ratingBarDeliverySpeed.setProgress((int)item.dy_avg);
            ratingBarServiceAttitude.setProgress((int)item.sv_avg);

        }
    }

    /**
     * The pattern "##0.0" always gives exactly one fraction digit and at least one integer digit.
     * For example, 0f gives "0.0" and 12.34f gives "12.3". A new formatter is created on every
     * call.
     */
    protected String getRegularFloat (float value){
        DecimalFormat fnum = new DecimalFormat("##0.0");
        return fnum.format(value);
    }

}
