/*
 * Hosts three fragments in one container and switches between them with a bottom tab bar. The tab
 * layouts, icons, labels and fragments sit in parallel lists and arrays indexed 0 to 2, and the
 * TABS enum maps each tab to that index. onCreate either reuses the fragments the FragmentManager
 * already holds or creates and adds all three, then selects the first tab. Every later switch goes
 * through clickOnTab, which shows one fragment and hides the others in a single transaction. The
 * fragments are also published in static fields.
 */
package com.ralsavo.customer.ddbox;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.DDTabFragment;
import com.ralsavo.customer.R;
import com.ralsavo.customer.utils.SafeOnClickListener;

import java.util.ArrayList;

public class BoxMainActivity extends BaseActivity{
    private FrameLayout layoutMainContent;
    private LinearLayout layoutHave;
    private LinearLayout layoutFilling;
    private LinearLayout layoutOrder;

    /**
     * Must equal the length of every tab array and list, because the loops index them all from 0
     * to TABSIZE - 1.
     */
    private final int TABSIZE = 3;
    private Class[] Tabs = {CurrentGoodsFragment.class, FillingOrderFragment.class, ChecklistFragment.class};
    private int[] mTabIcons = {R.drawable.ddbox_goods, R.drawable.ddbox_list, R.drawable.ddbox_wallet};
    private int[] mTabSelectedIcons = {R.drawable.ddbox_goods_selected, R.drawable.ddbox_list_selected, R.drawable.ddbox_wallet_selected};
    private ArrayList<ImageView> imageViewTabs = new ArrayList<>();
    private ArrayList<TextView> textViewTabs = new ArrayList<>();
    private ArrayList<LinearLayout> layoutTabs = new ArrayList<>();
    private ArrayList<DDTabFragment> fragmentTabs = new ArrayList<>();

    /**
     * Each value is the index of its tab in the parallel lists, so the order must match the order
     * in which the views are added in onCreate.
     */
    enum TABS {
        HAVE(0), FILLING(1), ORDER(2);

        private int type;
        TABS(int t) {
            type = t;
        }

        public int getValue() {
            return type;
        }
    }

    /**
     * Static references, set each time this activity is created.
     */
    public static ChecklistFragment checklistFragment;
    public static FillingOrderFragment fillingOrderFragment;
    public static CurrentGoodsFragment currentGoodsFragment;

    private static final String TAG_GOODS = "ddbox_tab_goods";
    private static final String TAG_FILLING = "ddbox_tab_filling";
    private static final String TAG_CHECKLIST = "ddbox_tab_checklist";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutMainContent = (FrameLayout)findViewById(R.id.layoutMainContent);

        layoutTabs.add((LinearLayout) findViewById(R.id.layoutHave));
        layoutTabs.add((LinearLayout)findViewById(R.id.layoutFilling));
        layoutTabs.add((LinearLayout)findViewById(R.id.layoutOrder));

        imageViewTabs.add((ImageView)findViewById(R.id.imageViewHave));
        imageViewTabs.add((ImageView)findViewById(R.id.imageViewFilling));
        imageViewTabs.add((ImageView)findViewById(R.id.imageViewOrder));

        textViewTabs.add((TextView)findViewById(R.id.textViewHave));
        textViewTabs.add((TextView) findViewById(R.id.textViewFilling));
        textViewTabs.add((TextView) findViewById(R.id.textViewOrder));

        FragmentManager fm = getSupportFragmentManager();
        // Fragments are looked up by tag so that, after a recreation, the instances the
        // FragmentManager restored are reused. restored is true only when all three are found;
        // otherwise three new instances are created.
        currentGoodsFragment = (CurrentGoodsFragment) fm.findFragmentByTag(TAG_GOODS);
        fillingOrderFragment = (FillingOrderFragment) fm.findFragmentByTag(TAG_FILLING);
        checklistFragment = (ChecklistFragment) fm.findFragmentByTag(TAG_CHECKLIST);
        boolean restored = currentGoodsFragment != null && fillingOrderFragment != null && checklistFragment != null;
        if (!restored) {
            currentGoodsFragment = new CurrentGoodsFragment();
            fillingOrderFragment = new FillingOrderFragment();
            checklistFragment = new ChecklistFragment();
        }

        // Added in TABS order, so fragmentTabs.get(i) matches imageViewTabs and textViewTabs at
        // the same index.
        fragmentTabs.add(currentGoodsFragment);
        fragmentTabs.add(fillingOrderFragment);
        fragmentTabs.add(checklistFragment);

        if (!restored) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // The goods fragment is added last, so it sits on top until the first clickOnTab hides
            // the other two.
            fragmentTransaction.add(R.id.layoutMainContent, fillingOrderFragment, TAG_FILLING);
            fragmentTransaction.add(R.id.layoutMainContent, checklistFragment, TAG_CHECKLIST);
            fragmentTransaction.add(R.id.layoutMainContent, currentGoodsFragment, TAG_GOODS);
            fragmentTransaction.commit();
            // Runs the adds immediately, so isAdded() is already true when clickOnTab below
            // decides what to show and hide.
            fm.executePendingTransactions();
        }

        View.OnClickListener clicklistener = new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                int id = v.getId();
                if (id == R.id.layoutHave) {
                    clickOnTab(TABS.HAVE);
                }else if (id == R.id.layoutFilling) {
                    clickOnTab(TABS.FILLING);
                }else if (id == R.id.layoutOrder) {
                    clickOnTab(TABS.ORDER);
                }
            }
        };

        for(int i=0; i<TABSIZE; i++) {
            layoutTabs.get(i).setOnClickListener(clicklistener);
        }

        // Passing initial = true updates icons and visibility without calling onShow or onHide on
        // any fragment.
        clickOnTab(TABS.HAVE, true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_main;
    }

    private void clickOnTab(int pos) {
        clickOnTab(pos, false);
    }
    private void clickOnTab(TABS tab) {
        clickOnTab(tab, false);
    }
    private void clickOnTab(TABS tab, boolean initial) {
        clickOnTab(tab.getValue(), initial);
    }
    /**
     * Positions outside 0 to TABSIZE-1 are ignored. The selected tab gets its selected icon and
     * colour and its fragment is shown; every other tab is reset and its fragment hidden, all in
     * one transaction. Fragments not yet added are skipped for show and hide, but their icons
     * still change. Selecting the tab that is already active still calls onShow on it and onHide
     * on the rest.
     */
    private void clickOnTab(int pos, boolean initial) {
        if (pos >= 0 && pos < TABSIZE) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            for(int i=0; i<TABSIZE; i++) {
                if (i == pos) {
                    imageViewTabs.get(pos).setImageResource(mTabSelectedIcons[pos]);
                    textViewTabs.get(pos).setTextColor(getResources().getColor(R.color.ddbox_tab_name_selected));
                    if (fragmentTabs.get(pos).isAdded()){
                        fragmentTransaction.show(fragmentTabs.get(pos));
                        if (!initial) {
                            fragmentTabs.get(pos).onShow();
                        }
                    }
                } else {
                    imageViewTabs.get(i).setImageResource(mTabIcons[i]);
                    textViewTabs.get(i).setTextColor(getResources().getColor(R.color.ddbox_tab_name_unselected));
                    if (fragmentTabs.get(i).isAdded()) {
                        fragmentTransaction.hide(fragmentTabs.get(i));
                        if (!initial) {
                            fragmentTabs.get(i).onHide();
                        }
                    }
                }
            }
            fragmentTransaction.commit();
        }
    }
}
