/*
 * Shows the start screen: it fades the title in and, when the fade ends, opens the puzzle activity
 * and finishes itself. After layout it stores the start layout's measured size in PrefsStore,
 * which the puzzle screen reads to size its views. It also scales the title to a fifth of that
 * width, so a 1000 px width gives 200 px text. Pausing removes the fade and its listener, and
 * resuming starts it again.
 */
package com.gardevo.puzzlelateral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class PuzzleLStart extends Activity
{
	TextView titleView;

	private void resizeTitle()
	{
		final View layoutStart = findViewById(R.id.layout_start);
		// Posted so the size is read after the layout pass; during onCreate the view is not yet
		// measured and its width and height would be 0.
		titleView.post(new Runnable() {
			@Override
			public void run() {
				int deviceHeight = layoutStart.getHeight();
				int deviceWidth = layoutStart.getWidth();
				PrefsStore.setDeviceHeight(deviceHeight);
				PrefsStore.setDeviceWidth(deviceWidth);
				float titleFontSize = deviceWidth / 5.0f;
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
			}
		});
	}

	private void playFadeIn()
	{
		Animation fadeIn = AnimationUtils.loadAnimation(PuzzleLStart.this, R.anim.fade_in);
		titleView.startAnimation(fadeIn);

		fadeIn.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationEnd(Animation animation)
			{
				Intent intent = new Intent(PuzzleLStart.this, PuzzleLActivity.class);
				startActivity(intent);
				finish();
			}

			public void onAnimationRepeat(Animation animation)
			{
				// Don't need to implement
			}

			public void onAnimationStart(Animation animation)
			{
				// Don't need to implement
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		titleView = findViewById(R.id.textViewTitle);

		playFadeIn();

		PrefsStore.init(getApplicationContext());
		resizeTitle();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Clearing the animation on pause lets onResume restart the fade from the beginning. Its
		// listener goes first, as clearing a running fade calls onAnimationEnd, which opens the game.
		Animation fadeIn = titleView.getAnimation();
		if (fadeIn != null) fadeIn.setAnimationListener(null);
		titleView.clearAnimation();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		playFadeIn();
	}
}
