/*
 * Serves a fixed list of fragments as the pages of a ViewPager: the page count is the list size,
 * and each position returns the fragment at that index.
 */
package es.elnefen.adapters.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Adaptador de un ViewPager cuyas páginas son los fragments dados
 */
public class PagerAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> mFragments;

	public PagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
		super(fragmentManager);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0..size-1 makes List.get throw.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
