package com.galvimex.utils.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter that hands each page's fragment to setFragmentForPosition, also when the
 * fragment manager gives back one it restored (after a rotation) instead of calling getItem.
 */
public abstract class NetcoFragmentPagerAdapter extends FragmentPagerAdapter {

    public NetcoFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        setFragmentForPosition(fragment, position);
        return fragment;
    }

    protected abstract void setFragmentForPosition(Fragment fragment, int position);
}
