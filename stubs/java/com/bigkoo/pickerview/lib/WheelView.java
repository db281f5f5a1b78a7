// Stand-in for the bigkoo Android-PickerView library (not served by any registry): one column of
// a picker. It shows the item before, the selected item and the item after; tapping a neighbour
// or dragging up/down moves the selection (wrapping round when cyclic).
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {

    /** Told the new index whenever the selection moves. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final TextView[] rows = new TextView[3];
    private final int touchSlop;
    private final int stepPx;
    private List<String> items = new ArrayList<String>();
    private int current;
    private boolean cyclic;
    private float lastY;
    private boolean dragging;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stepPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                context.getResources().getDisplayMetrics()));
        int padding = stepPx / 4;
        for (int i = 0; i < rows.length; i++) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setPadding(0, padding, 0, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setTextColor(i == 1 ? 0xFF000000 : 0xFFAAAAAA);
            rows[i] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        rows[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        rows[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        for (TextView row : rows) {
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setItems(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        current = Math.max(0, Math.min(current, this.items.size() - 1));
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refresh();
    }

    public void setCurrentItem(int index) {
        current = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        refresh();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Every single step tells OnItemSelectedListener at once, so a drag across three rows reports
     * three indexes; the library's wheel reports once, after scrolling settles.
     */
    private void step(int delta) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        int next = current + delta;
        if (cyclic) {
            next = ((next % size) + size) % size;
        } else {
            next = Math.max(0, Math.min(next, size - 1));
        }
        if (next != current) {
            current = next;
            refresh();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(current);
            }
        }
    }

    private void refresh() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setText(label(current + i - 1));
        }
    }

    private String label(int index) {
        int size = items.size();
        if (size == 0) {
            return "";
        }
        if (cyclic) {
            index = ((index % size) + size) % size;
        } else if (index < 0 || index >= size) {
            return "";
        }
        return items.get(index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    /**
     * Moves only in whole 36 dp rows while the finger moves and stops at ACTION_UP; the library's
     * wheel keeps scrolling after a fling and then settles on an item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down by one row shows the previous item; up shows the next.
                while (event.getY() - lastY >= stepPx) {
                    step(-1);
                    lastY += stepPx;
                }
                while (lastY - event.getY() >= stepPx) {
                    step(1);
                    lastY -= stepPx;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return false;
    }
}
