/*
 * Supplies a ViewPager with the given OrderFragment list: page n shows the list's n-th fragment,
 * and the page count is the list size.
 */
package com.ralsavo.customer.feature.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The order tabs' pages, in list order: processing, then finished.
 */
public class FragmentPagerAdapterOrder extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the page order is the order the caller built the list in.
     */
    private ArrayList<OrderFragment> mFragmentList;

    public FragmentPagerAdapterOrder(FragmentManager fm, ArrayList<OrderFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
