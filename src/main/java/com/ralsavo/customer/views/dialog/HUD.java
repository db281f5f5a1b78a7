/*
 * Builds a modal progress dialog entirely in code: a rounded vertical box holding an indeterminate
 * spinner and a text line that stays hidden until setMessage gives it non-empty text. The
 * constructor lays out the views and styles the window. setMessage returns the same dialog, so it
 * can be chained before show().
 */
package com.ralsavo.customer.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress HUD: a dark rounded box with a spinning indicator and an optional message, shown in
 * the middle of the screen while a request runs. The view is built in code.
 */
public class HUD extends Dialog {

    private final TextView messageView;

    public HUD(Context context) {
        super(context);
        // This must come before setContentView, as Android requires for window features; it drops
        // the title bar so only the box shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to whole pixels by rounding: at density 1.5, 20 dp gives 30 + 0.5 = 30.5,
        // which the int cast turns into 30.
        int padding = (int) (20 * density + 0.5f);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density + 0.5f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        box.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new LinearLayout.LayoutParams(
                (int) (36 * density + 0.5f), (int) (36 * density + 0.5f)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * density + 0.5f);
        box.addView(messageView, lp);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        setCanceledOnTouchOutside(false);
    }

    public HUD setMessage(String message) {
        messageView.setText(message);
        // Null or empty text hides the line, so the box shrinks back to the spinner alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }
}
