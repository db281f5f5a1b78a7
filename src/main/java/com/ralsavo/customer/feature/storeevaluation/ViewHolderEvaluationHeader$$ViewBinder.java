/*
 * Butter Knife binder that connects each of the nine view fields of ViewHolderEvaluationHeader to
 * a view in a layout, and later clears them. bind looks up every required id in source, casts the
 * view to the field's declared type and assigns it directly to the target's field. unbind sets the
 * same fields back to null. Because it writes the fields directly, they must stay non-private,
 * with the names and types used here.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;

/**
 * Generic over T so a subclass of ViewHolderEvaluationHeader can be bound with the same code.
 */
public class ViewHolderEvaluationHeader$$ViewBinder<T extends ViewHolderEvaluationHeader> implements ButterKnife.ViewBinder<T> {
	
	/**
	 * Each findRequiredView throws if the id is missing from source, and castView fails if the
	 * view is not of the field's type. The quoted field name appears in the resulting error
	 * message, so a layout mismatch shows up at bind time and not later as a null field.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.imageViewAvator, "field 'imageViewAvator'");
		target.imageViewAvator = finder.castView(view, R.id.imageViewAvator, "field 'imageViewAvator'");
		view = finder.findRequiredView(source, R.id.textViewOwnerName, "field 'textViewOwnerName'");
		target.textViewOwnerName = finder.castView(view, R.id.textViewOwnerName, "field 'textViewOwnerName'");
		view = finder.findRequiredView(source, R.id.textViewStoreName, "field 'textViewStoreName'");
		target.textViewStoreName = finder.castView(view, R.id.textViewStoreName, "field 'textViewStoreName'");
		view = finder.findRequiredView(source, R.id.textViewIntro, "field 'textViewIntro'");
		target.textViewIntro = finder.castView(view, R.id.textViewIntro, "field 'textViewIntro'");
		view = finder.findRequiredView(source, R.id.textViewScore, "field 'textViewScore'");
		target.textViewScore = finder.castView(view, R.id.textViewScore, "field 'textViewScore'");
        view = finder.findRequiredView(source, R.id.ratingBarDeliverySpeed, "field 'ratingBarDeliverySpeed'");
        target.ratingBarDeliverySpeed = finder.castView(view, R.id.ratingBarDeliverySpeed, "field 'ratingBarDeliverySpeed'");
		view = finder.findRequiredView(source, R.id.textViewDeliveryScore, "field 'textViewDeliveryScore'");
		target.textViewDeliveryScore = finder.castView(view, R.id.textViewDeliveryScore, "field 'textViewDeliveryScore'");
		view = finder.findRequiredView(source, R.id.ratingBarServiceAttitude, "field 'ratingBarServiceAttitude'");
		target.ratingBarServiceAttitude = finder.castView(view, R.id.ratingBarServiceAttitude, "field 'ratingBarServiceAttitude'");
		view = finder.findRequiredView(source, R.id.textViewServiceScore, "field 'textViewServiceScore'");
		target.textViewServiceScore = finder.castView(view, R.id.textViewServiceScore, "field 'textViewServiceScore'");
	}

	/**
	 * After this runs, all nine fields are null, so any code that reads them after unbinding would
	 * throw a NullPointerException.
	 */
	@Override
	public void unbind(T target) {
		target.imageViewAvator = null;
		target.textViewOwnerName = null;
		target.textViewStoreName = null;
		target.textViewIntro = null;
		target.textViewScore = null;
		target.ratingBarDeliverySpeed = null;
		target.textViewDeliveryScore = null;
		target.ratingBarServiceAttitude = null;
		target.textViewServiceScore = null;
	}
}
