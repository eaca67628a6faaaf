/*
 * Shows one phrase for a speaking quiz: a prompt translation, optional pinyin, a play button and a
 * microphone button. PlayClickListener and MicClickListener read this view's package-visible
 * phrase and listener fields to forward taps. setData has to run first, because the microphone is
 * bound only there.
 */
package com.learn.language.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnenglish.R;
import com.learn.language.adapter.ExamplePagerAdapter;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

public class MicQuizView extends LinearLayout {

	private TextView engText;
	private TextView pinyinText;
	private ImageView micButton;
	Phrase phrase;
	ExamplePagerAdapter.PagerListener listener;
	private AppPreferences languageHelper;

	public MicQuizView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The listener comes only from the context, so if the context is not a PagerListener, both
	 * buttons do nothing.
	 */
	private void init(Context context) {
		if (context instanceof ExamplePagerAdapter.PagerListener) {
			listener = (ExamplePagerAdapter.PagerListener) context;
		}
		LinearLayout.inflate(getContext(), R.layout.quiz3, this);
		if (languageHelper == null) {
			languageHelper = new AppPreferences(context);
		}
		engText = (TextView) findViewById(R.id.tvEnglish);
		pinyinText = (TextView) findViewById(R.id.tvPinyin);
		micButton = (ImageView) findViewById(R.id.imgMicro);
		ImageView playButton = (ImageView) findViewById(R.id.btnPlay);
		playButton.setOnClickListener(new PlayClickListener(this));
	}

	public void setData(Phrase phrase) {
		this.phrase = phrase;

		engText.setText(AppUtils.getTranslation(languageHelper.getLanguage(), phrase,
				true));
        // The prompt is hidden when the user's chosen language equals the app's own language
        // resource.
        if(getContext().getString(R.string.lang).equals(languageHelper.getLanguage())){
            engText.setVisibility(GONE);
        }
		if (AppUtils.shouldShowPinyin(languageHelper, phrase.pinyin)) {
			pinyinText.setVisibility(View.VISIBLE);
			pinyinText.setText(phrase.pinyin);
		} else {
			pinyinText.setVisibility(View.GONE);
		}

		// A new listener per call captures this phrase, so the microphone reports the phrase from
		// the latest setData.
		micButton.setOnClickListener(new MicClickListener(this, phrase));
	}

}
