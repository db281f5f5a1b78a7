/*
 * Fills one review row from an EvaluItem: avatar, name, masked phone, date, two star ratings and
 * an optional remark. The adapter inflates getLayout and builds the holder once per row view. It
 * then calls bindViewHolder each time the view is reused for another item, which is why the
 * optional parts are set in both branches.
 */
package com.ralsavo.customer.storeevaluation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.utils.Utils;

public class EvaluViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static so the adapter can inflate the row before any holder exists.
     */
    public static int getLayout() {
        return R.layout.list_item_storeevalu;
    }

    private Context mContext;

    private RoundedImageView imageViewAvator;
    private TextView textViewName;
    private TextView textViewPhone;
    private TextView textViewDate;

    private RatingBar ratingBarSpeed;
    private TextView textViewSpeed;

    private RatingBar ratingBarManner;
    private TextView textViewManner;
    private TextView textViewComment;

    private static final int RATING_MAX = 5;
    private EvaluItem evaluItem;

    /**
     * Looks up the row's views once here, so later binds only set their values.
     */
    public EvaluViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        imageViewAvator = (RoundedImageView) itemView.findViewById(R.id.imageViewAvator);
        textViewName = (TextView) itemView.findViewById(R.id.textViewName);
        textViewPhone = (TextView) itemView.findViewById(R.id.textViewPhone);
        textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
        ratingBarSpeed = (RatingBar) itemView.findViewById(R.id.ratingBarSpeed);
        textViewSpeed = (TextView) itemView.findViewById(R.id.textViewSpeed);

        ratingBarManner = (RatingBar) itemView.findViewById(R.id.ratingBarManner);
        textViewManner = (TextView) itemView.findViewById(R.id.textViewManner);

        textViewComment = (TextView) itemView.findViewById(R.id.textViewComment);

//首先需要将ratingbar的星星个数设为5
        ratingBarManner.setNumStars(RATING_MAX);
        ratingBarSpeed.setNumStars(RATING_MAX);
    }

    public void bindViewHolder(EvaluItem evaluItem) {
        // A null item returns early and leaves whatever the view last showed.
        if (evaluItem == null)
            return;
        this.evaluItem = evaluItem;
        Utils.setRoundedImageView(mContext, imageViewAvator, evaluItem.pic);

        //设置用户昵称
        textViewName.setText(evaluItem.user_name);
        // The name is set first and then replaced by the placeholder when it is null or empty.
        if (evaluItem.user_name == null || evaluItem.user_name.length() == 0)
            textViewName.setText("暂无昵称");

        //设置联系方式，3到7位数字替换成****
        if (evaluItem.user_phone != null && evaluItem.user_phone.length() > 0) {
            // Requires at least 7 characters, because substring throws
            // StringIndexOutOfBoundsException on shorter strings. Example: "12345678901" becomes
            // "123****8901". A null or empty phone clears the phone view.
            String phoneencryted = evaluItem.user_phone.substring(0, 3) + "****" + evaluItem.user_phone.substring(7);
            textViewPhone.setText(phoneencryted);
        } else {
            textViewPhone.setText("");
        }
        //设置日期
        textViewDate.setText(HttpUtil.getTimeFromSec(evaluItem.created_at));

        //设置速度等级
        ratingBarSpeed.setProgress(Integer.parseInt(evaluItem.dy_score));
        ratingBarManner.setProgress(Integer.parseInt(evaluItem.sv_score));

        //ratingbar防误触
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

        //设置用户留言
        if(evaluItem.remark != null && evaluItem.remark.length() != 0) {
            textViewComment.setText(evaluItem.remark);
            textViewComment.setVisibility(View.VISIBLE);
        }else
            textViewComment.setVisibility(View.GONE);
    }


}
