/*
 * Fills one review row in a RecyclerView. The constructor finds each child view once and fixes
 * both rating bars at RATING_MAX stars. bindViewHolder then copies an EvaluItem's avatar, name,
 * masked phone, date, two scores and remark into those views. A null item leaves the row as it
 * was. Because rows are reused, the name, phone and comment each get a value on every non-null
 * bind.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.EvaluItem;
import com.dorrivio.common.utils.HttpUtil;

public class EvaluViewHolder extends RecyclerView.ViewHolder{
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

    public EvaluViewHolder(Context context,View itemView) {
        super(itemView);
        mContext=context;
        imageViewAvator=(RoundedImageView)itemView.findViewById(R.id.imageViewAvator);
        textViewName=(TextView)itemView.findViewById(R.id.textViewName);
        textViewPhone=(TextView)itemView.findViewById(R.id.textViewPhone);
        textViewDate=(TextView)itemView.findViewById(R.id.textViewDate);
        ratingBarSpeed=(RatingBar)itemView.findViewById(R.id.ratingBarSpeed);
        textViewSpeed=(TextView)itemView.findViewById(R.id.textViewSpeed);
        ratingBarManner=(RatingBar)itemView.findViewById(R.id.ratingBarManner);
        textViewManner=(TextView)itemView.findViewById(R.id.textViewAttitude);
        textViewComment=(TextView)itemView.findViewById(R.id.textViewComment);

        ratingBarManner.setNumStars(RATING_MAX);
        ratingBarSpeed.setNumStars(RATING_MAX);
    }

    public static int getLayout(){
        return R.layout.list_item_storeevalu;
    }

    public void bindViewHolder(EvaluItem item){
        if(item != null){
            evaluItem=item;
            ViewUtils.loadUrlImageToRoundedImageView(mContext,imageViewAvator,item.pic,R.drawable.my_avatar);
            textViewName.setText(item.user_name);
            // A null or empty name is overwritten with a fixed placeholder right after the first
            // setText.
            if (item.user_name==null||item.user_name.length()==0){
                textViewName.setText("暂无昵称");
            }
            // With no phone number, the view is cleared so a recycled row shows no stale text.
            if(item.user_phone != null && item.user_phone.length() > 0){
                // Mask the middle digits of the phone number
                String phoneencryted=item.user_phone.substring(0,3)+"****"+item.user_phone.substring(7);
                // Characters at index 3 to 6 are replaced, so 13812345678 becomes 138****5678.
                // Longer numbers keep everything from index 7 on.
                textViewPhone.setText(phoneencryted);
            }else{
                textViewPhone.setText("");
            }
            textViewDate.setText(HttpUtil.getTimeFromSec(item.created_at));
            // Scores arrive as strings and are parsed into whole-number progress, so "4" sets
            // progress 4. A non-numeric or null score makes Integer.parseInt throw.
            ratingBarSpeed.setProgress(Integer.parseInt(item.dy_score));
            ratingBarManner.setProgress(Integer.parseInt(item.sv_score));
            // Consume touches so the ratings stay read-only
            ratingBarSpeed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true marks every touch as handled, so the bar never receives the
                    // event and its value cannot be changed by the user.
                    return true;
                }
            });
            ratingBarManner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            if(item.remark!=null&&item.remark.length()!=0){
                textViewComment.setText(item.remark);
            }else{
                // A null or empty remark shows a fixed placeholder instead, which also replaces
                // any remark left over from a reused row.
                textViewComment.setText("无");
            }
        }
    }
}
