// Stand-in for the bigkoo Android-PickerView library (not served by any registry): a picker
// panel laid over the bottom of the activity with a title, "取消" / "确定" buttons and up to three
// linked WheelView columns (the second column lists the choices under the first one's selection,
// the third those under the first two). "确定" reports the selected indexes to the
// OnOptionsSelectListener. Its views carry the app's ids btnCancel, tvTitle, btnSubmit,
// optionspicker and options1..options3 (looked up by name), so callers can find them.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final FrameLayout rootView;
    private final TextView tvTitle;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private ArrayList<String> items1;
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener onOptionsSelectListener;

    public OptionsPickerView(Context context) {
        this.context = context;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x66000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0xFFF0F0F0);
        Button btnCancel = new Button(context);
        btnCancel.setId(id("btnCancel"));
        btnCancel.setText("取消");
        tvTitle = new TextView(context);
        tvTitle.setId(id("tvTitle"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(0xFF333333);
        Button btnSubmit = new Button(context);
        btnSubmit.setId(id("btnSubmit"));
        btnSubmit.setText("确定");
        topBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout picker = new LinearLayout(context);
        picker.setId(id("optionspicker"));
        picker.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(picker, "options1");
        wheel2 = addWheel(picker, "options2");
        wheel3 = addWheel(picker, "options3");
        panel.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionsSelectListener != null) {
                    onOptionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(),
                            wheel3.getCurrentItem());
                }
                dismiss();
            }
        });
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    wheel2.setCurrentItem(0);
                    wheel3.setCurrentItem(0);
                }
                fillWheel2();
            }
        });
        wheel2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    wheel3.setCurrentItem(0);
                }
                fillWheel3();
            }
        });
    }

    /**
     * Ids are looked up by name in the app's own resources, and a name the app does not define
     * leaves the view with NO_ID, so findViewById cannot reach it; the library ships these ids
     * with its own layouts.
     */
    private int id(String name) {
        int resId = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return resId != 0 ? resId : View.NO_ID;
    }

    private WheelView addWheel(LinearLayout picker, String idName) {
        WheelView wheel = new WheelView(context);
        wheel.setId(id(idName));
        picker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        wheel1.setItems(items1);
        fillWheel2();
    }

    /** Without linkage every row of a column holds the same choices, so the first row is shown. */
    private void fillWheel2() {
        wheel2.setItems(get(items2, linkage ? wheel1.getCurrentItem() : 0));
        fillWheel3();
    }

    private void fillWheel3() {
        List<ArrayList<String>> byFirst = get(items3, linkage ? wheel1.getCurrentItem() : 0);
        wheel3.setItems(get(byFirst, linkage ? wheel2.getCurrentItem() : 0));
    }

    private static <E> E get(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
        wheel3.setCyclic(cyclic);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        fillWheel2();
        wheel2.setCurrentItem(option2);
        fillWheel3();
        wheel3.setCurrentItem(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        onOptionsSelectListener = listener;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void show() {
        if (rootView.getParent() == null) {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Private here, so only 取消, 确定 and a tap on the dimmed backdrop close the picker; the
     * library's picker also offers a public dismiss().
     */
    private void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
