/*
 * Serves a ViewPager a fixed list of fragments: each position returns the list's fragment at that
 * index, the count is the list size, and the list is kept by reference, not copied.
 */
package com.ralnoria.lrjc.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter{
	
	private List<Fragment> fragments;
	
	/**
	 * 构造函数
	 */
	public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.fragments = list;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
}
