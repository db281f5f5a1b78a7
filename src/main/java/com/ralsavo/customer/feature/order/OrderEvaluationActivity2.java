/*
 * Screen where a customer rates a finished order, picks text tags, writes a remark and submits the
 * evaluation. onCreate reads the order from the intent, creates the presenter and wires the views;
 * onPostCreate asks the presenter for the rating tags and the store info, which come back through
 * refreshTags and refreshStoreInfo. The rating bar drives the shared state: each change clears the
 * selected and shown tags and rebuilds the tags for the new rating from commentList. It also
 * offers the "excellent star" toggle only at five stars. Submitting turns the rating, the toggle,
 * the remark and the selected tags into one evaluateOrder call; onEvaluateSuccess posts an event,
 * sets RESULT_OK and closes the screen.
 */
package com.ralsavo.customer.feature.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralsavo.customer.R;
import com.ralsavo.customer.adapter.OrderPicAdapter;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.bean.DefaultOrderComments;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.mvp.presenter.order.IOrderEvaluationPresenter;
import com.ralsavo.customer.mvp.presenter.order.impl.OrderEvaluationPresenterImpl;
import com.ralsavo.customer.mvp.view.order.IOrderEvaluationView;
import com.ralsavo.customer.utils.GlideCircleTransform;
import com.ralsavo.customer.views.FlowLayout;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.OrderDetails;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.network.response.RespStore;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderEvaluationActivity2 extends BaseActivity implements IOrderEvaluationView{
    /**
     * These view fields are filled by the ButterKnife binder and set back to null when it unbinds.
     */
    @Bind(R.id.order_evaluate_flowlayout) FlowLayout flowLayout;
    @Bind(R.id.order_evaluate_ratingbar) RatingBar ratingBar;
    @Bind(R.id.order_evaluate_ratingbar_flicker) RatingBar flickerRatingBar;
    @Bind(R.id.order_evaluate_excellent_star) View excellentStarView;
    @Bind(R.id.order_evaluate_excellent_image) ImageView excellentImage;
    @Bind(R.id.order_evaluate_excellent_text) TextView excellentText;
    @Bind(R.id.order_evaluate_pic) RecyclerView orderPicRecyclerView;
    @Bind(R.id.order_evaluate_avatar) ImageView storeAvatar;
    @Bind(R.id.order_evaluate_store_name) TextView storeName;
    @Bind(R.id.order_evaluate_remark_edittext)EditText remarkEditText;
    @Bind(R.id.order_evaluate_not_enough_text)TextView textNotEnoughRemindText;
    @Bind(R.id.order_evaluate_comment_container)View commentContainer;
    @Bind(R.id.order_evaluate_remind) TextView remindEvaluate; //评价提醒
    @Bind(R.id.order_evaluate_time) TextView deliveryTimeTextView;

    private IOrderEvaluationPresenter iOrderEvaluationPresenter;
    /**
     * Tag texts the user has toggled on; because the set is keyed by text, two tags with the same
     * text share one entry. It is emptied on every rating change.
     */
    private Set<String> selectedCommentSet = new HashSet<>();//已选的文本标签
    /**
     * Tags shown for the current rating, copied from one entry of commentList.
     */
    private List<String> currentCommentList=new ArrayList<>();
    /**
     * One tag list per star level, where index rating - 1 holds that rating's tags; null until
     * refreshTags arrives.
     */
    private List<List<String>> commentList;
    private DefaultOrderComments defaultEvaluationTag;
    private OrderDetails orderDetails;
    /**
     * True only while the excellent star is lit. It makes submit require a remark of at least
     * COMMENT_MIN_LENGTH characters and sends the rating as 6.
     */
    private boolean isExcellentStar=false;//极好星,默认不选
    private static final int COMMENT_MIN_LENGTH = 8;//最小输入评价的文字数量
    private String ocode;
    private OrderPicAdapter orderPicAdapter;
    /**
     * The adapter receives this list while it is still empty; the URLs are added afterwards.
     */
    private ArrayList<String> orderPicUrlList = new ArrayList<>();

    public static final String EXTRA_ORDER_CODE="order_code";
    public static final String EXTRA_ORDER="order_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ocode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
        // The parcelable order; the evaluation request and the store lookup both read from it.
        orderDetails =getIntent().getParcelableExtra(EXTRA_ORDER);
        iOrderEvaluationPresenter = new OrderEvaluationPresenterImpl(this);
        // initView dereferences the bound view fields, so it has to run after super.onCreate.
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return  R.layout.activity_order_evauation2;
    }

    private void initView(){
        initExcellentStar();
        initRatingbar();
        initPicRecyclerView();
        initDeliveryTime();
        initCommentEditText();

    }

    /**
     * 初始化recycler
     */
    private void initPicRecyclerView(){
        orderPicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        orderPicAdapter = new OrderPicAdapter(orderPicUrlList);
        orderPicRecyclerView.setAdapter(orderPicAdapter);
        // Adds one small picture per distinct good in the order; the per-good count is not used.
        for (RespStoreGood value : orderDetails.getGoodsWithCount().keySet()) {
          orderPicUrlList.add(value.getPicSmallUrl());
        }
        // The items were added after setAdapter, so the adapter must be told to redraw.
        orderPicAdapter.notifyDataSetChanged();
    }
    /**
     * 配送时间
     */
    private void initDeliveryTime(){
        if (orderDetails != null){
           // getSendAtTime is in seconds and Date takes milliseconds, so 1,500,000,000 s becomes
           // 1,500,000,000,000 ms. The formatter uses the device's default time zone.
           long timeMills = orderDetails.getSendAtTime()*1000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date = format.format(new Date(timeMills));
            deliveryTimeTextView.setText(date);
        }
    }

    /**
     * 初始化评论编辑框
     */
    private void initCommentEditText(){
        // The hint is filled with the full minimum of 8 and then hidden; it appears only once the
        // excellent star is selected.
        String remindStr = String.format(getResources().getString(R.string.not_enough_comment),COMMENT_MIN_LENGTH);
        textNotEnoughRemindText.setText(remindStr);
        textNotEnoughRemindText.setVisibility(View.GONE);
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the remaining shortfall: with 3 characters typed, the hint is formatted
                // with 8 - 3 = 5. If the star is off, or the text has 8 or more characters, the
                // hint is hidden.
                if (isExcellentStar && s != null && s.length() < COMMENT_MIN_LENGTH){
                    textNotEnoughRemindText.setVisibility(View.VISIBLE);
                    String remindStr = String.format(getResources().
                            getString(R.string.not_enough_comment),COMMENT_MIN_LENGTH-s.length());
                    textNotEnoughRemindText.setText(remindStr);
                }else {
                    textNotEnoughRemindText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same check runs again on the final text after the edit is applied.
                if (isExcellentStar && s != null && s.length() < COMMENT_MIN_LENGTH){
                    textNotEnoughRemindText.setVisibility(View.VISIBLE);
                    String remindStr = String.format(getResources().
                            getString(R.string.not_enough_comment),COMMENT_MIN_LENGTH-s.length());
                    textNotEnoughRemindText.setText(remindStr);
                }else {
                    textNotEnoughRemindText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化极好星，默认为隐藏
     */
    private void initExcellentStar(){
        // The toggle stays hidden until updateExecellentStar sees a five-star rating.
        excellentStarView.setVisibility(View.GONE);
        excellentStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the star between lit and unlit.
                if (isExcellentStar){
                    unSelectedExecellentStar();
                }else {
                    //选中极好星
                    selectedExcellentStar();
                }
            }
        });
    }

    /**
     * 初始化ratingbar
     */
    private void initRatingbar(){
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The views, the selected set and the shown list are all cleared first. Otherwise
                // addAll in refreshFlowCommentTags would append the new level's tags to the old
                // ones, and stale selections would be sent.
                flowLayout.removeAllViews();
                selectedCommentSet.clear();//清空当前选中的文本标签
                currentCommentList.clear();//刷新标签是清楚当前的标签
                remindEvaluate.setVisibility(View.GONE);
                // This runs after remindEvaluate is hidden, so at five stars it can show the
                // prompt again.
                updateExecellentStar();
                refreshFlowCommentTags();//刷新标签
            }
        });
        flickerRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The flashing bar appears only after a zero-rating submit. A rating made there is
                // copied to the main bar and the two swap back. When the value changes, setRating
                // fires the main bar's listener, which rebuilds the tags.
                OrderEvaluationActivity2.this.ratingBar.setVisibility(View.VISIBLE);
                OrderEvaluationActivity2.this.ratingBar.setRating(rating);
                flickerRatingBar.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // These requests run after onCreate has wired the views. orderDetails must be present
        // here, because its store id is read directly.
        iOrderEvaluationPresenter.getEvaluationTag();
        iOrderEvaluationPresenter.getStoreInfoByStoreId(orderDetails.getStoreId());
    }

    @Override
    public void onBackPressed(){
        // super is not called, so the back key shows a toast and the screen stays open until an
        // evaluation succeeds.
        showToast("请为该订单评价哦～");
    }

    /**
     * Swaps in the flashing rating bar and shows the prompt when the user submits without a
     * rating.
     */
    private void remindEvaluate(){
        flickerRatingBar.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.GONE);
        remindEvaluate.setVisibility(View.VISIBLE);
    }
    private void endRemindEvaluate(){
        flickerRatingBar.setVisibility(View.GONE);
        ratingBar.setVisibility(View.VISIBLE);
    }
    /**
     * 刷新极好星是否展示
     * 非五星时取消选中极好星
     */
    private void updateExecellentStar(){
        // The rating is truncated, so 4.5 counts as 4 and hides the star.
        if ((int)ratingBar.getRating() == 5){
            excellentStarView.setVisibility(View.VISIBLE);
            remindEvaluate.setVisibility(View.VISIBLE);
            remindEvaluate.setText("如过觉得我们非常棒，请点亮下方的\"极好星\"鼓励我们吧！");
            remindEvaluate.setTextColor(Color.parseColor("#999999"));
            remarkEditText.setHint("感谢亲的好评～可以夸夸我们吗？");
        }else {
            // unSelectedExecellentStar makes remindEvaluate visible, so the hide calls that follow
            // it must stay after it.
            isExcellentStar = false;
            unSelectedExecellentStar();
            excellentStarView.setVisibility(View.GONE);
            remindEvaluate.setVisibility(View.GONE);
            textNotEnoughRemindText.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the star to grey, clears the flag and restores the five-star prompt and hint.
     */
    private void unSelectedExecellentStar(){
        excellentImage.setImageResource(R.mipmap.star_gray);
        excellentText.setTextColor(Color.parseColor("#999999"));
        excellentText.setText("极好星");
        textNotEnoughRemindText.setVisibility(View.GONE);
        isExcellentStar = false;
        remindEvaluate.setVisibility(View.VISIBLE);
        remindEvaluate.setText("如过觉得我们非常棒，请点亮下方的\"极好星\"鼓励我们吧！");
        remarkEditText.setHint("感谢亲的好评～可以夸夸我们吗？");
    }
    private void selectedExcellentStar(){
        excellentImage.setImageResource(R.mipmap.star_highlight);
        excellentText.setTextColor(Color.parseColor("#f8bd1c"));
        excellentText.setText("棒棒哒~");
        // The hint shows the count still missing from the current remark, and is hidden when the
        // remark is already long enough.
        int remarkLength = remarkEditText.getText() == null ? 0 : remarkEditText.getText().length();
        if (remarkLength < COMMENT_MIN_LENGTH) {
            textNotEnoughRemindText.setText(String.format(getResources().
                    getString(R.string.not_enough_comment), COMMENT_MIN_LENGTH - remarkLength));
            textNotEnoughRemindText.setVisibility(View.VISIBLE);
        } else {
            textNotEnoughRemindText.setVisibility(View.GONE);
        }
        isExcellentStar = true;
        remindEvaluate.setVisibility(View.VISIBLE);
        remindEvaluate.setText("感谢您点亮\"极好星\"，您的鼓励是我们的动力！");
        remarkEditText.setHint("求表扬求表扬～");
    }
    /**
     * 按当前评分刷新标签
     */
    private void refreshFlowCommentTags(){
        // Rating 3 maps to commentList index 2. A rating of 0, or one with no matching level, adds
        // no tags.
        int currentRatting = (int) ratingBar.getRating();
        if (commentList != null){
            if (currentRatting-1 >=0 && currentRatting-1 < commentList.size()){
                //刷新当前标签
                currentCommentList.addAll(commentList.get(currentRatting-1));
                updateFlowCommentTags();
            }
        }
    }

    /**
     * 将当前标签添加到流式布局中
     */
    private  void updateFlowCommentTags(){
        // With no tags for this level, the flow layout stays empty.
        if (currentCommentList == null || currentCommentList.size() == 0)
            return;
        for (int i=0;i< currentCommentList.size();i++){
            // The tag is inflated without a parent, so its margins are set explicitly below.
            final TextView textView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.text_evaluation_tag,null);
            textView.setText(currentCommentList.get(i));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.leftMargin = ViewUtils.dp2px(10);
            marginLayoutParams.topMargin = ViewUtils.dp2px(5);
            textView.setLayoutParams(marginLayoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop is a membership test on the tag's text; the result decides whether
                    // the tap selects or deselects it.
                    String selectText = (String) textView.getText();
                    boolean isSelected=false;
                    for (String commentText : selectedCommentSet) {
                        if (!TextUtils.isEmpty(selectText) && selectText.equals(commentText)){
                           isSelected = true;
                            break;
                        }
                    }
                    if (isSelected){
                        selectedCommentSet.remove(selectText);
                        textView.setBackgroundResource(R.drawable.shape_unselected_tag_text);
                        textView.setTextColor(Color.parseColor("#8f8f8f"));
                    }else {
                        selectedCommentSet.add(selectText);
                        textView.setBackgroundResource(R.drawable.shape_selected_tag_text);
                        textView.setTextColor(Color.parseColor("#99e9cb"));
                    }
                }
            });
            // Inserting at index i keeps the tags in list order.
            flowLayout.addView(textView,i);

        }
    }
    @OnClick(R.id.order_evaluate_confirm_text) //确认评价
    public void onClickEvaluateButton(){
        // A rating of 0 means nothing was rated; the flashing bar is shown and nothing is sent.
        int commentStar = (int)ratingBar.getRating();
        if (commentStar == 0){
            remindEvaluate();
            return;
        }else {
            if(isExcellentStar){
                // A lit star needs a remark: empty text and text shorter than 8 characters each
                // stop the submit with a toast.
                if (remarkEditText.getText() == null||remarkEditText.getText().length()==0) {//未填写完整
                    showToast("请填写给予极好星的理由!");
                    return;
                }
                if (remarkEditText.getText().length() < COMMENT_MIN_LENGTH) {//评论字数少于8字
                    showToast("请再写一点吧!");
                    return;
                }
                // Rating 6 is sent to mark an excellent-star evaluation instead of a plain five.
                commentStar = 6;//设置为极好星
            }
        }
        // The remark is the typed text followed by each selected tag, joined with commas, with the
        // last comma removed. Text "good" with tags A and B gives "good,A,B", with the tags in
        // HashSet order rather than display order. Empty text with tag A gives "A".
        StringBuilder remarkBuilder = new StringBuilder();
        if (remarkEditText.getText() != null && remarkEditText.getText().length() > 0) {
            String inputText = remarkEditText.getText().toString();
            remarkBuilder.append(inputText);
            remarkBuilder.append(",");
        }
        for (String selectedTagText : selectedCommentSet) {
            remarkBuilder.append(selectedTagText);
            remarkBuilder.append(",");
        }
        if (remarkBuilder.length() != 0)
            remarkBuilder.deleteCharAt(remarkBuilder.length()-1);
        // The request uses the code from orderDetails; when orderDetails is null, nothing is sent.
        if (orderDetails!= null)
            iOrderEvaluationPresenter.evaluateOrder(orderDetails.getOcode(),
                    remarkBuilder.toString(), commentStar);

    }

    @Override
    @UiThread
    public void refreshTags(DefaultOrderComments defaultEvaluationTag) {
        // Tags can arrive after the user has already rated, so the tags for the current rating are
        // added at once; at rating 0 nothing is added.
        this.defaultEvaluationTag = defaultEvaluationTag;
        commentList = defaultEvaluationTag.getLevelList();
        refreshFlowCommentTags();
    }

    @Override
    public void refreshStoreInfo(RespStore respStore) {
        //刷新门店信息
        storeName.setText(respStore.getName());
        // The store picture is loaded as a circle, with a default image shown while it loads.
        Glide.with(this).load(respStore.getPicUrl()).placeholder(R.mipmap.tab_me_default)
                .transform(new GlideCircleTransform(this))
                .into(storeAvatar);
    }

    /**
     * 评价成功后关闭页面
     */
    @Override
    public void onEvaluateSuccess(boolean success) {
        // The event is posted and the result set before finish, so listeners and the caller of
        // startActivityForResult both learn of the success.
        EventBus.getDefault().post(Event.EVLUATE_SUCCESS_EVENT);
        setResult(RESULT_OK);
        finish();
    }



    /**
     * Puts only the order code in the intent, not the order.
     */
    public static void fastStartActivity(Context context,String ocode){
        Intent intent = new Intent(context,OrderEvaluationActivity2.class);
        intent.putExtra(EXTRA_ORDER_CODE,ocode);
        context.startActivity(intent);
    }
    /**
     * Passes the whole order as a parcelable under EXTRA_ORDER.
     */
    public static void fastStartActivity(Context context,OrderDetails orderDetails){
        Intent intent = new Intent(context,OrderEvaluationActivity2.class);
        intent.putExtra(EXTRA_ORDER,orderDetails);
        context.startActivity(intent);
    }
    /**
     * 外部用于请求onActivityResult
     */
    public static void fastStartActivityForResult(Activity activity,OrderDetails orderDetails,int requestCode){
        // The caller receives RESULT_OK with its requestCode once the evaluation succeeds.
        Intent intent = new Intent(activity,OrderEvaluationActivity2.class);
        intent.putExtra(EXTRA_ORDER,orderDetails);
        activity.startActivityForResult(intent,requestCode);
    }


}
