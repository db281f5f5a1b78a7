/*
 * Connects the order-editing screen's layout to EditOrderActivity. bind looks up eleven views by
 * id and stores each one in an activity field. It then attaches three click handlers that forward
 * to createOrder, chooseDeliveryTime and chooseCoupon, and unbind clears the same eleven fields.
 * The activity calls ButterKnife.bind in onCreate before it reads any of these fields, so every id
 * below must exist in that screen's layout.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so it also binds subclasses of EditOrderActivity. Every field and method it
 * touches must stay non-private in the activity for these direct assignments and calls to compile.
 */
public class EditOrderActivity$$ViewBinder<T extends EditOrderActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup, and each value only lives until it is cast into
        // its field or given a listener.
        View view;
        // findRequiredView throws when the id is missing from the source, and the quoted text
        // names the field in that error. A layout lacking any of these ids therefore fails at bind
        // time rather than later with a null field.
        view = (View) finder.findRequiredView(source, R.id.editorder_community_textview, "field 'mCommunityNameTextView'");
        // castView checks the view's type against the field. An EditText field, for example, needs
        // an EditText or a subclass of it at that id.
        target.mCommunityNameTextView = (TextView) finder.castView(view, R.id.editorder_community_textview, "field 'mCommunityNameTextView'");
        view = (View) finder.findRequiredView(source, R.id.editorder_name_textview, "field 'mUserNameEditText'");
        target.mUserNameEditText = (EditText) finder.castView(view, R.id.editorder_name_textview, "field 'mUserNameEditText'");
        view = (View) finder.findRequiredView(source, R.id.editorder_phone_textview, "field 'mUserPhoneEditText'");
        target.mUserPhoneEditText = (EditText) finder.castView(view, R.id.editorder_phone_textview, "field 'mUserPhoneEditText'");
        view = (View) finder.findRequiredView(source, R.id.editorder_room_textview, "field 'mRoomEditText'");
        target.mRoomEditText = (EditText) finder.castView(view, R.id.editorder_room_textview, "field 'mRoomEditText'");
        view = (View) finder.findRequiredView(source, R.id.editorder_delivery_time_textview, "field 'mDeliveryTimeTextView'");
        target.mDeliveryTimeTextView = (TextView) finder.castView(view, R.id.editorder_delivery_time_textview, "field 'mDeliveryTimeTextView'");
        view = (View) finder.findRequiredView(source, R.id.editorder_choosed_coupon_textview, "field 'mChoosedCouponTextView'");
        target.mChoosedCouponTextView = (TextView) finder.castView(view, R.id.editorder_choosed_coupon_textview, "field 'mChoosedCouponTextView'");
        view = (View) finder.findRequiredView(source, R.id.editorder_remark_edittext, "field 'mRemarkEditText'");
        target.mRemarkEditText = (EditText) finder.castView(view, R.id.editorder_remark_edittext, "field 'mRemarkEditText'");
        view = (View) finder.findRequiredView(source, R.id.editorder_goods_price, "field 'mGoodsPriceTextView'");
        target.mGoodsPriceTextView = (TextView) finder.castView(view, R.id.editorder_goods_price, "field 'mGoodsPriceTextView'");
        view = (View) finder.findRequiredView(source, R.id.editorder_freight, "field 'mFreightTextView'");
        target.mFreightTextView = (TextView) finder.castView(view, R.id.editorder_freight, "field 'mFreightTextView'");
        view = (View) finder.findRequiredView(source, R.id.editorder_coupon_price, "field 'mCouponPriceTextView'");
        target.mCouponPriceTextView = (TextView) finder.castView(view, R.id.editorder_coupon_price, "field 'mCouponPriceTextView'");
        view = (View) finder.findRequiredView(source, R.id.editorder_realpay, "field 'mRealPayTextView'");
        target.mRealPayTextView = (TextView) finder.castView(view, R.id.editorder_realpay, "field 'mRealPayTextView'");

        // The click targets are required lookups too. DebouncingOnClickListener suppresses rapid
        // repeated taps, so a quick double tap on the order button does not call createOrder
        // twice.
        view = (View) finder.findRequiredView(source, R.id.editorder_create_order_button, "method 'createOrder'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.createOrder();
            }
        });

        // The handler sits on the delivery-time row layout, not on the text view bound above, so a
        // tap anywhere on that row calls chooseDeliveryTime.
        view = (View) finder.findRequiredView(source, R.id.editorder_delivery_time_layout, "method 'chooseDeliveryTime'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.chooseDeliveryTime();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.editorder_coupon, "method 'chooseCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.chooseCoupon();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Only the view fields are cleared here; the three click listeners stay attached to their
        // views.
        target.mCommunityNameTextView = null;
        target.mUserNameEditText = null;
        target.mUserPhoneEditText = null;
        target.mRoomEditText = null;
        target.mDeliveryTimeTextView = null;
        target.mChoosedCouponTextView = null;
        target.mRemarkEditText = null;
        target.mGoodsPriceTextView = null;
        target.mFreightTextView = null;
        target.mCouponPriceTextView = null;
        target.mRealPayTextView = null;
    }
}
