/*
 * Wires the header row's views to a ViewHolderHeader. bind looks up each required view by resource
 * ID in source, casts it into the matching field on target, and attaches debounced click listeners
 * that call the target's handler methods. unbind clears those view fields again. The fields stay
 * null until bind has run, so it must come before any code that reads them.
 */
package com.ralsavo.customer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;
import com.ralsavo.customer.views.HeadCirclePageIndicator;
import com.ralsavo.customer.views.SmoothViewPager;

/**
 * Generic over ViewHolderHeader and its subclasses; it writes the package-private fields directly,
 * which works because it is in the same package.
 */
public class ViewHolderHeader$$ViewBinder<T extends ViewHolderHeader> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing ID makes findRequiredView throw with the given description string, and a type
     * mismatch makes castView throw the same way. A layout lacking any of these IDs therefore
     * fails here instead of leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each setOnClickListener acts on the view looked up just before
        // it, so a lookup and its listener must stay next to each other.
        View view;
        view = finder.findRequiredView(source, R.id.home_activities_default_imageview, "field 'mBannerDefaultImageView'");
        target.mBannerDefaultImageView = finder.castView(view, R.id.home_activities_default_imageview, "field 'mBannerDefaultImageView'");
        view = finder.findRequiredView(source, R.id.home_activities_pager, "field 'mActivityPager'");
        target.mActivityPager = finder.castView(view, R.id.home_activities_pager, "field 'mActivityPager'");
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.home_announcement_layout, "field 'mAnnouncementLayout' and method 'onAnnouncementPressed'");
        target.mAnnouncementLayout = finder.castView(view, R.id.home_announcement_layout, "field 'mAnnouncementLayout'");
        // The debouncing listener drops repeat clicks that come in quick succession, so a double
        // tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAnnouncementPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.home_announcement_textview, "field 'mAnnouncementTextView'");
        target.mAnnouncementTextView = finder.castView(view, R.id.home_announcement_textview, "field 'mAnnouncementTextView'");
        view = finder.findRequiredView(source, R.id.home_announcement_forward, "field 'mHomeAnnouncementForward'");
        target.mHomeAnnouncementForward = finder.castView(view, R.id.home_announcement_forward, "field 'mHomeAnnouncementForward'");
        view = finder.findRequiredView(source, R.id.titlesPageIndicator, "field 'titlesPageIndicator'");
        target.titlesPageIndicator = finder.castView(view, R.id.titlesPageIndicator, "field 'titlesPageIndicator'");
        view = finder.findRequiredView(source, R.id.imageViewSnack, "field 'imageViewSnack'");
        target.imageViewSnack = finder.castView(view, R.id.imageViewSnack, "field 'imageViewSnack'");
        view = finder.findRequiredView(source, R.id.textViewSnack, "field 'textViewSnack'");
        target.textViewSnack = finder.castView(view, R.id.textViewSnack, "field 'textViewSnack'");
        // The layouts looked up from here on only receive click listeners; no field on the target
        // holds them.
        view = finder.findRequiredView(source, R.id.layoutSnack, "method 'onClickSnack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSnack();
            }
        });
        view = finder.findRequiredView(source, R.id.layoutSign, "method 'onClickSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSign();
            }
        });
        view = finder.findRequiredView(source, R.id.layoutSuggest, "method 'onClickSuggest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSuggest();
            }
        });
        view = finder.findRequiredView(source, R.id.layoutComment, "method 'onClickComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment();
            }
        });
        view = finder.findRequiredView(source, R.id.home_category_special_offer_layout, "method 'onSpecialOfferPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecialOfferPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.home_category_express_layout, "method 'onExpressPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpressPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.home_category_bought_layout, "method 'onBoughtMostPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoughtMostPressed();
            }
        });
        view = finder.findRequiredView(source, R.id.home_category_supermarket_layout, "method 'onSupermarketPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSupermarketPressed();
            }
        });
    }
    
    /**
     * Clears only the eight view fields set in bind; the click listeners attached there are not
     * removed here.
     */
    @Override
    public void unbind(T target) {
        target.mBannerDefaultImageView = null;
        target.mActivityPager = null;
        target.mAnnouncementLayout = null;
        target.mAnnouncementTextView = null;
        target.mHomeAnnouncementForward = null;
        target.titlesPageIndicator = null;
        target.imageViewSnack = null;
        target.textViewSnack = null;
    }
}
