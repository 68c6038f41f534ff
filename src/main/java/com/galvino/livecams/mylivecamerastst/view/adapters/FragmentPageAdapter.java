/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter and labels the first
 * three tabs from string resources. The list is kept by reference, so getCount and getItem reflect
 * its current contents, and a null list produces zero pages.
 */
package com.galvino.livecams.mylivecamerastst.view.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvino.livecams.mylivecamerastst.R;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public Context context;


    public FragmentPageAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.context = context;

    }

    /**
     * Returns null instead of throwing when the list is null or the index is out of range. For
     * example, index 3 on a three-item list gets caught, printed and turned into null.
     */
    @Override
    public Fragment getItem(int index) {
        try {
            if (fragments == null) {
                return null;
            }
            return fragments.get(index);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        // A size is never negative, so this always equals fragments.size().
        return fragments.size() > 0 ? fragments.size() : 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0, 1 and 2 have titles (all cams, favorite, countries). Any other
        // position falls back to the superclass, which returns null.
        switch (position) {
            case 0:
                return context.getString(R.string.all_cams);
            case 1:
                return context.getString(R.string.favorite);
            case 2:
                return context.getString(R.string.countries);
        }

        return super.getPageTitle(position);

    }

}
