/*
 * Renders one customer evaluation row: avatar, nickname, masked phone number, date, delivery speed
 * and service ratings, and the comment text. Each rating is shown on a read-only bar with a level
 * label taken from a string array. The constructor looks up every view by id and sets five stars
 * on both bars. bindViewHolder fills the views from an EvaluItem and substitutes placeholder text
 * when the name or comment is missing.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.EvaluItem;
import com.dorrivio.common.utils.HttpUtil;

public class ViewHolderEvaluationItem extends ViewHolderBase<EvaluItem> {
    private static final int RATING_MAX = 5;
    private static String TAG = ViewHolderEvaluationItem.class.getSimpleName();
    private RoundedImageView imageViewAvator;
    private TextView textViewName;
    private TextView textViewPhone;
    private TextView textViewDate;
    private RatingBar ratingBarSpeed;
    private TextView textViewSpeed;
    private RatingBar ratingBarManner;
    private TextView textViewAttitude;
    private TextView textViewComment;

    /**
     * The header holder reads mContext from ViewHolderBase. This class keeps its own private copy,
     * which the constructor sets.
     */
    private Context mContext;
    /**
     * Holds the last non-null item passed to bindViewHolder.
     */
    private EvaluItem evaluItem;

    public ViewHolderEvaluationItem(Context context, View viewItem) {
        super(context, viewItem);
        mContext = context;
        // The ids must exist in list_item_storeevalu. If an id is missing, the lookup yields null,
        // and the setNumStars calls below would throw for the rating bars.
        imageViewAvator = (RoundedImageView) itemView.findViewById(R.id.imageViewAvator);
        textViewName = (TextView) itemView.findViewById(R.id.textViewName);
        textViewPhone = (TextView) itemView.findViewById(R.id.textViewPhone);
        textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
        ratingBarSpeed = (RatingBar) itemView.findViewById(R.id.ratingBarSpeed);
        textViewSpeed = (TextView) itemView.findViewById(R.id.textViewSpeed);
        ratingBarManner = (RatingBar) itemView.findViewById(R.id.ratingBarManner);
        textViewAttitude = (TextView) itemView.findViewById(R.id.textViewAttitude);
        textViewComment = (TextView) itemView.findViewById(R.id.textViewComment);
        ratingBarManner.setNumStars(RATING_MAX);
        ratingBarSpeed.setNumStars(RATING_MAX);
    }

    public static int getLayout() {
        return R.layout.list_item_storeevalu;
    }

    @Override
    public void bindViewHolder(EvaluItem item) {
        if (item != null) {
            evaluItem = item;
            // The avatar URL is passed along together with the my_avatar drawable resource.
            ViewUtils.loadUrlImageToRoundedImageView(mContext, imageViewAvator, item.pic, R.drawable.my_avatar);
            textViewName.setText(item.user_name);
            // The name is set first and then overwritten with a fixed placeholder when it is null
            // or empty.
            if (item.user_name == null || item.user_name.length() == 0)
                textViewName.setText("暂无昵称");
            if (item.user_phone != null && item.user_phone.length() > 0) {
                // This keeps the first three characters and everything from index 7 on. For
                // example, "13812345678" becomes "138****5678". Any non-empty phone number needs
                // at least seven characters, because substring throws otherwise.
                String phoneencryted = item.user_phone.substring(0, 3) + "****" + item.user_phone.substring(7);
                textViewPhone.setText(phoneencryted);
            } else {
                textViewPhone.setText("");
            }
            textViewDate.setText(HttpUtil.getTimeFromSec(item.created_at));
            // The scores arrive as strings. parseInt throws on null or non-numeric text; a value
            // of "4" sets progress 4.
            ratingBarSpeed.setProgress(Integer.parseInt(item.dy_score));
            ratingBarManner.setProgress(Integer.parseInt(item.sv_score));

            // Returning true swallows touches, so neither bar can be changed by the user.
            ratingBarSpeed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            ratingBarManner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });


            // An empty or missing remark is shown as a fixed placeholder text.
            if (item.remark != null && item.remark.length() != 0)
                textViewComment.setText(item.remark);
            else
                textViewComment.setText("无");

            // Both level arrays are read again on every bind.
            String[] speedlevel = mContext.getResources().getStringArray(R.array.order_evaluation_speed_level);
            String[] servicelevel = mContext.getResources().getStringArray(R.array.order_evaluation_service_level);
            int speed = Integer.parseInt(item.dy_score);
            // The label is made visible first so that one hidden by an earlier bind of this holder
            // reappears.
            textViewSpeed.setVisibility(View.VISIBLE);
            // Scores are 1-based and the array is 0-based, so the pre-decrement turns the score
            // into an index. For example, dy_score "3" gives speed 2 and shows speedlevel[2]. A
            // score of 0, a negative score or one past the array's end hides the label.
            if (--speed >= 0 && speed <=speedlevel.length-1)
                textViewSpeed.setText(speedlevel[speed]);
            else
                textViewSpeed.setVisibility(View.GONE);
            int service = Integer.parseInt(item.sv_score);
            textViewAttitude.setVisibility(View.VISIBLE);
            // Uses the same 1-based to 0-based mapping as the speed label, checked against the
            // service array's length.
            if (--service >= 0 && service <= servicelevel.length-1)
                textViewAttitude.setText(servicelevel[service]);
            else
                textViewAttitude.setVisibility(View.GONE);

        }
    }

    /**
     * Maps a rating of 1 to 5 onto level[rating - 1], so a rating of 5 needs at least five entries
     * in the array. A rating outside 1 to 5 leaves the current text unchanged. The range is
     * checked against RATING_MAX, not the array length.
     */
    private void setSpeedLevel(int rating) {
        if (rating <= RATING_MAX && rating >= 1) {
            String[] level = mContext.getResources().getStringArray(R.array.order_evaluation_speed_level);
            textViewSpeed.setText(level[rating - 1]);
        }
    }

    /**
     * Same mapping as setSpeedLevel, but it uses the service level array and updates the attitude
     * label.
     */
    private void setServiceLevel(int rating) {
        if (rating <= RATING_MAX && rating >= 1) {
            String[] level = mContext.getResources().getStringArray(R.array.order_evaluation_service_level);
            textViewAttitude.setText(level[rating - 1]);
        }
    }

}
