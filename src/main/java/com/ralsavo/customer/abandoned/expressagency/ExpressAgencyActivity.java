/*
 * Shows two fragment pages, an ExpressReceivedFragment and an ExpressSentFragment, in a view pager
 * with a tab strip above it. onCreate builds a TabPagerAdapter on the support fragment manager and
 * sets it on the pager. It then hands the pager to the tab strip, which takes its tab count and
 * titles from that adapter. The layout comes from getLayoutResource, and the pager and strip
 * fields are filled from that layout by view binding.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.base.BaseFragment;

import java.util.ArrayList;

public class ExpressAgencyActivity extends BaseActivity {
    private TabPagerAdapter tabPagerAdapter;
    @Bind(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private final int DEFAULT_POSITION = 0;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // A new adapter, and with it new fragment instances, is built on every onCreate call.
        tabPagerAdapter = new TabPagerAdapter (getSupportFragmentManager ());
        viewPager.setAdapter (tabPagerAdapter);
        // This has to follow setAdapter, because the strip builds its tabs from the adapter
        // already set on the pager.
        pagerSlidingTabStrip.setViewPager (viewPager);
    }

    @Override
    protected int getLayoutResource () {
        return R.layout.activity_my_express;
    }

    /**
     * Keeps two parallel lists: entry i of listBaseFragment is the page at position i, and entry i
     * of listFragmentTitle is that page's tab title. Both lists must grow together.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseFragment> listBaseFragment = new ArrayList<> ();
        private ArrayList<String> listFragmentTitle = new ArrayList<> ();

        public TabPagerAdapter (FragmentManager fm) {
            super (fm);
            // Insertion order sets the positions: the received fragment is page 0 and the sent
            // fragment is page 1, matching the titles added below.
            this.listBaseFragment.add (new ExpressReceivedFragment ());
            this.listBaseFragment.add (new ExpressSentFragment ());
            this.listFragmentTitle.add ("代收快递");
            this.listFragmentTitle.add ("代发快递");
        }

        @Override
        public Fragment getItem (int position) {
            // Returns the fragment built in the constructor. Only positions 0 and 1 exist, and any
            // other position makes ArrayList throw IndexOutOfBoundsException.
            return listBaseFragment.get (position);
        }

        @Override
        public int getCount () {
            // The count comes from the fragment list alone, so a title list shorter than it would
            // make getPageTitle fail for the last pages.
            return listBaseFragment.size ();
        }

        @Override
        public CharSequence getPageTitle (int position) {
            // Gives the tab label for a page, for example position 1 gives the second title.
            return listFragmentTitle.get (position);
        }
    }
}
