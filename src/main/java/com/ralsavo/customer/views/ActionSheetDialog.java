/*
 * Builds a bottom action sheet whose views are made in code. The builder methods record the title
 * and items and set dialog flags. show() assembles the views through buildContent, then docks the
 * transparent window full-width at the bottom. Each item's tap dismisses the dialog and then
 * reports the item's index to its own listener. The separate cancel button only dismisses.
 * builder() must be called before setCancelable, setCanceledOnTouchOutside or show, since those
 * use the dialog it creates.
 */
package com.ralsavo.customer.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: an optional grey title, a list of tappable items and a separate cancel
 * button, sliding up from the bottom of the screen. Use:
 * {@code new ActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..).show()}.
 * The views are built in code when the sheet is shown.
 */
public class ActionSheetDialog {

    /**
     * Hex text is parsed with Color.parseColor each time the items are built.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        /** which: position of the tapped item, counting from 0. */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    /**
     * Null until builder() is called.
     */
    private Dialog dialog;
    private String title;
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new Dialog, while the title and items already added are kept.
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Items are turned into views here, so items added after show appear only on the next
        // show.
        dialog.setContentView(buildContent());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with a MATCH_PARENT width and a transparent window background leaves
            // only the rounded panels visible.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private View buildContent() {
        // 8 dp of padding around both panels; at density 3 this is 8 * 3 + 0.5 = 24.5, truncated
        // to 24 px.
        int margin = dip(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundDrawable(rounded(Color.WHITE));

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(13);
            titleView.setTextColor(Color.parseColor("#8F8F8F"));
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(margin, dip(12), margin, dip(12));
            sheet.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        for (int i = 0; i < sheetItems.size(); i++) {
            // A divider goes above every item except the first when there is no title. A title
            // plus 3 items gives 3 dividers; 3 items alone give 2.
            if (i > 0 || title != null) {
                sheet.addView(divider());
            }
            final SheetItem item = sheetItems.get(i);
            // A final copy of i, so each click listener reports its own position rather than the
            // loop's last value.
            final int which = i;
            TextView itemView = itemText(item.name, Color.parseColor(item.color.color), false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs, and a null listener still closes
                    // it.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            sheet.addView(itemView);
        }

        root.addView(sheet, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = itemText("取消", Color.parseColor(SheetItemColor.Blue.color), true);
        // Greys the cancel panel while pressed; see pressable.
        cancel.setBackgroundDrawable(pressable());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Separates the cancel panel from the item panel by the same 8 dp.
        cancelLp.topMargin = margin;
        root.addView(cancel, cancelLp);
        return root;
    }

    private TextView itemText(String text, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(18);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Each row is at least 48 dp tall, whatever its text size.
        view.setMinHeight(dip(48));
        view.setPadding(dip(8), dip(10), dip(8), dip(10));
        if (bold) {
            view.getPaint().setFakeBoldText(true);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private View divider() {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // The height is 1 px, not 1 dp, so the line stays thin on every density.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dip(8));
        return d;
    }

    private StateListDrawable pressable() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, rounded(Color.parseColor("#ECECEC")));
        // The empty state set matches any state. A StateListDrawable uses the first matching
        // entry, so this must come after the pressed entry.
        states.addState(new int[]{}, rounded(Color.WHITE));
        return states;
    }

    private int dip(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 2
        // px, not 1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
