/*
 * Shows alphabet pages in a ViewPager with a title strip. Each page is a HangulPageFragment that
 * reports a chosen entry back to this activity, which plays that entry's raw audio. Korean gets
 * Consonants and Vowels pages; other languages get a single Alphabet page.
 */
package com.learn.language;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.language.learnenglish.R;
import com.learn.language.model.HangulEntry;
import com.learn.language.screen.HangulPageFragment;

public class HangulActivity extends BaseActivityAll implements MarkerInterface,
		HangulPageFragment.PageItemListener {

	@Override
	public void playSelectedAudio(HangulEntry selected) {
		// The raw resource is looked up by the entry's audio name; 0 means none was found, and
		// nothing plays.
		int soundId = getResources().getIdentifier(selected.audioName, "raw", getPackageName());
		if (soundId != 0) {
			playRaw(soundId, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hangul_pager);
			setupScreen();
			loadInterstitial();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Supplies one fragment per title; the titles array sets the page count and the page labels.
	 */
	class HangulPagerAdapter extends FragmentPagerAdapter {
		private String[] titles = {"Alphabet"};

		private HangulPagerAdapter(Context context, FragmentManager manager) {
			super(manager);
			// Korean gets two pages; every other language gets one. The page count and the
			// positions given to getItem follow this array.
			if ("korean".equals(context.getString(R.string.lang))) {
				titles = new String[]{"Consonants", "Vowels"};
			}
		}

		// page count
		@Override
		public int getCount() {
			return titles.length;
		}

		// page title
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		// fragment shown on the page
		@Override
		public Fragment getItem(int position) {
			HangulPageFragment pageFragment = HangulPageFragment.newInstance(position);
			// Each page gets this activity as its listener so selections reach playSelectedAudio.
			pageFragment.setItemListener(HangulActivity.this);
			return pageFragment;
		}
	}

	public void setupScreen() {
		setupToolbar(getString(R.string.app_name));
		findAdContainer();

		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		PagerTitleStrip titleStrip = (PagerTitleStrip) findViewById(R.id.pager_title_strip);
		ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) titleStrip.getLayoutParams();
		// Marking the strip as decor makes the pager lay it out beside the pages instead of
		// treating it as a page.
		layoutParams.isDecor = true;

		// getSupportFragmentManager() supplies the activity's fragment manager
		HangulPagerAdapter pagerAdapter = new HangulPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of two keeps neighbouring pages alive, so with at most two pages both stay
		// created.
		viewPager.setOffscreenPageLimit(2);
	}

	public void loadInterstitial() {

	}
}
