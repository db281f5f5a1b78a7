/*
 * Hosts three tab fragments in one content frame and switches between them by hiding and showing
 * them rather than replacing them. The tab views, icon arrays and fragments are held in parallel
 * lists indexed by the TABS values. onCreate fills these lists, and clickOnTab then recolours
 * every tab and shows only the selected fragment. The fragments are also stored in static fields,
 * so other code can reach the current instances without a reference to this activity.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.utils.SafeOnClickListener;

import java.util.ArrayList;

public class BoxMainActivity extends BaseActivity {

    private FrameLayout layoutMainContent;
    private LinearLayout layoutHave;
    private LinearLayout layoutFilling;
    private LinearLayout layoutOrder;
    /**
     * These are reassigned on every onCreate, so they point at the fragments of the most recently
     * created instance.
     */
    public static CurrentGoodsFragment currentGoodsFragment;
    public static FillingOrderFragment fillingOrderFragment;
    public static ChecklistFragment checklistFragment;
    /**
     * This must match the length of every parallel list and array below and the number of TABS
     * constants, because clickOnTab indexes all of them by tab position.
     */
    private final int TABSIZE = 3;
    private Class[] Tabs = {CurrentGoodsFragment.class, FillingOrderFragment.class, ChecklistFragment.class};
    private int[] mTabIcons = {R.drawable.ddbox_goods, R.drawable.ddbox_list, R.drawable.ddbox_wallet};
    private int[] mTabSelectedIcons = {R.drawable.ddbox_goods_selected, R.drawable.ddbox_list_selected, R.drawable.ddbox_wallet_selected};
    private ArrayList<ImageView> imageViewTabs = new ArrayList<>();
    private ArrayList<TextView> textViewTabs = new ArrayList<>();
    private ArrayList<LinearLayout> layoutTabs = new ArrayList<>();
    private ArrayList<DDTabFragment> fragmentTabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutMainContent = (FrameLayout) findViewById(R.id.layoutMainContent);
        // The order of insertion fixes the index: HAVE is 0, FILLING 1 and ORDER 2, matching the
        // TABS values and the icon arrays.
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutHave));
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutFilling));
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutOrder));
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewHave));
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewFilling));
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewOrder));
        textViewTabs.add((TextView) findViewById(R.id.textViewHave));
        textViewTabs.add((TextView) findViewById(R.id.textViewFilling));
        textViewTabs.add((TextView) findViewById(R.id.textViewOrder));

        currentGoodsFragment = new CurrentGoodsFragment();
        fillingOrderFragment = new FillingOrderFragment();
        checklistFragment = new ChecklistFragment();
        fragmentTabs.add(currentGoodsFragment);
        fragmentTabs.add(fillingOrderFragment);
        fragmentTabs.add(checklistFragment);

        //添加三个tab
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The order of the adds only decides stacking within the frame; which fragment is visible
        // is set by the show and hide calls in clickOnTab.
        fragmentTransaction.add(R.id.layoutMainContent, fillingOrderFragment);
        fragmentTransaction.add(R.id.layoutMainContent, checklistFragment);
        fragmentTransaction.add(R.id.layoutMainContent, currentGoodsFragment);
        fragmentTransaction.commit();
        // This runs the adds at once, so isAdded() is already true when clickOnTab runs at the end
        // of onCreate; otherwise show and hide would be skipped and all three fragments would stay
        // visible.
        fm.executePendingTransactions();

        // One listener serves all three tabs and maps the clicked view's id to a TABS constant.
        SafeOnClickListener clicklistener = new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                int id = v.getId();
                if(id == R.id.layoutHave) {
                    clickOnTab(TABS.HAVE);
                } else if (id == R.id.layoutFilling) {
                    clickOnTab(TABS.FILLING);
                } else if (id == R.id.layoutOrder) {
                    clickOnTab(TABS.ORDER);
                }
            }
        };

        for(int i = 0; i < TABSIZE; i++) {
            layoutTabs.get(i).setOnClickListener(clicklistener);
        }

        // The initial selection passes true, so the fragments get no onShow or onHide callbacks
        // for this first layout.
        clickOnTab(TABS.HAVE, true);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_main;
    }

    /**
     * Each constant carries its position in the parallel lists, read through getValue.
     */
    enum TABS {
        HAVE(0),
        FILLING(1),
        ORDER(2);

        private int type;

        TABS(int t) {
            type = t;
        }

        public int getValue() {
            return type;
        }
    }

    private void clickOnTab(int i) {
        clickOnTab(i, false);
    }

    private void clickOnTab(TABS i) {
        clickOnTab(i, false);
    }

    private void clickOnTab(TABS i, boolean flag) {
        clickOnTab(i.getValue(), flag);
    }

    //点击一个tab
    private void clickOnTab(int i, boolean flag) {
        // Indexes outside 0 to TABSIZE - 1 are ignored and leave every tab unchanged.
        if(0 <= i && i < TABSIZE) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            for(int j = 0; j < TABSIZE; j++) {
                if(j == i) {
                    imageViewTabs.get(i).setImageResource(mTabSelectedIcons[i]);
                    textViewTabs.get(i).setTextColor(getResources().getColor(R.color.ddbox_tab_name_selected));
                    if(fragmentTabs.get(i).isAdded()) {
                        fragmentTransaction.show(fragmentTabs.get(i));
                        // The onShow and onHide hooks run at once, before the committed
                        // transaction has actually shown or hidden the fragment, since commit is
                        // asynchronous.
                        if(!flag)
                            fragmentTabs.get(i).onShow();
                    }

                } else {
                    imageViewTabs.get(j).setImageResource(mTabIcons[j]);
                    textViewTabs.get(j).setTextColor(getResources().getColor(R.color.ddbox_tab_name_unselected));
                    if(fragmentTabs.get(j).isAdded()) {
                        fragmentTransaction.hide(fragmentTabs.get(j));
                        if(!flag)
                            fragmentTabs.get(j).onHide();
                    }
                }
            }
            fragmentTransaction.commit();
        }
    }
}
