/*
 * Runs the main puzzle screen. It sizes the inflated layout from the device size stored in
 * PrefsStore, adds a board view and a number panel, and wires the buttons to them. Next and reset
 * share one click counter in PrefsStore, so clicks on either count toward the ad. Once the counter
 * passes 2 and an interstitial is loaded, the ad is shown instead of the action. The ad's close
 * listener then performs the action saved as the menu item before the click (1 next, 2 retry).
 * Rotate and mirror act on the active brick and end the game when the board reports it solved.
 */
package com.gardevo.puzzlelateral;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PuzzleLActivity extends Activity
{
	PuzzleView puzzleBoard;
	PuzzleView2 numberPanel;
	LinearLayout patternLayout;
	LinearLayout canvasLayout;
	Button rotateButton;
	Button mirrorButton;
	Button nextButton;
	Button resetButton;
	ToggleButton answerToggle;
	boolean answerShown = false;

	private AdView adView;
	private InterstitialAd interstitialAd;

	/**
	 * Heights are fractions of the stored device height: 12% ads, 66% board, 14% lower area, 8%
	 * per button. A 1000 px height gives 120, 660, 140 and 80 px. Button text is width / 20 in
	 * pixels. The four buttons must already be found.
	 */
	private void resizeViews()
	{
		View layoutAds = findViewById(R.id.layout_ad);
		View layout1 = findViewById(R.id.layout1);
		View layout2b = findViewById(R.id.layout2b);

		ViewGroup.LayoutParams adsParams = layoutAds.getLayoutParams();
		ViewGroup.LayoutParams layout1Params = layout1.getLayoutParams();
		ViewGroup.LayoutParams layout2bParams = layout2b.getLayoutParams();
		ViewGroup.LayoutParams rotateParams = rotateButton.getLayoutParams();
		ViewGroup.LayoutParams mirrorParams = mirrorButton.getLayoutParams();
		ViewGroup.LayoutParams nextParams = nextButton.getLayoutParams();
		ViewGroup.LayoutParams resetParams = resetButton.getLayoutParams();

		int deviceHeight = PrefsStore.getDeviceHeight();
		int deviceWidth = PrefsStore.getDeviceWidth();

		int buttonHeight = (int) (deviceHeight * 0.08f);
		adsParams.height = (int) (deviceHeight * 0.12f);
		layoutAds.setLayoutParams(adsParams);

		layout1Params.height = (int) (deviceHeight * 0.66f);
		layout1.setLayoutParams(layout1Params);
		layout2bParams.height = (int) (deviceHeight * 0.14f);
		layout2b.setLayoutParams(layout2bParams);

		rotateParams.height = buttonHeight;
		rotateButton.setLayoutParams(rotateParams);
		mirrorParams.height = buttonHeight;
		mirrorButton.setLayoutParams(mirrorParams);
		nextParams.height = buttonHeight;
		nextButton.setLayoutParams(nextParams);
		resetParams.height = buttonHeight;
		resetButton.setLayoutParams(resetParams);

		float buttonFontSize = deviceWidth / 20.0f;
		rotateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
		mirrorButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
		resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
	}

	/**
	 * Requests a fresh interstitial with the same test-device list as the banner. It runs at
	 * startup and after each close, so an ad can be ready for a later click.
	 */
	private void loadAd()
	{
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("C150513773D0E159A672D3E664AF66D4")
		.addTestDevice("E1B7BF5F3BC281EDBC367375D0E2E4FB")
		.addTestDevice("ACF7F344D538782203B68E49AD3F2416")
		.addTestDevice("989F880B071A6738B2D29A4CC563B42D")
		.addTestDevice("9E79CA589A0AA4FDF157B0C0C730EF38")
		.addTestDevice("AFAD722D628D9DEF04DE04D3AC6A0B4B")
		.addTestDevice("17325A4EC46B8EE79E10616916A74ECD")
		.addTestDevice("46225B87FD5B07091D2C720C1E896A81")
		.addTestDevice("D09EBE839728561E435A0A62DC915CF9")
		.addTestDevice("8A852A29B3B55D8C372A5477BE06749C")
		.build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Advances the board and saves the new index, which onCreate reads back on the next launch.
	 * Title and panel show index + 1, so index 0 appears as pattern 1. The answer state is reset
	 * to toggle unchecked, panel gray and bricks hidden.
	 */
	private void nextPattern()
	{
		numberPanel.tutorialVisible = false;
		numberPanel.invalidate();

		puzzleBoard.nextPattern();
		PrefsStore.setGameNumber(puzzleBoard.getPatternIndex());

		puzzleBoard.setTouchEnable(true);
		puzzleBoard.resetBricks();
		setTitle("Pattern Number: " + (puzzleBoard.getPatternIndex() + 1));

		numberPanel.setNumber(puzzleBoard.getPatternIndex() + 1);

		resetButton.setVisibility(View.VISIBLE);
		mirrorButton.setVisibility(View.VISIBLE);
		rotateButton.setVisibility(View.VISIBLE);
		answerToggle.setVisibility(View.VISIBLE);

		answerShown = false;
		answerToggle.setChecked(false);
		numberPanel.setBackgroundColor(Color.LTGRAY);
		numberPanel.bricksVisible = false;
		numberPanel.invalidate();
	}

	/**
	 * Rebuilds the bricks of the current pattern. The pattern index is left unchanged.
	 */
	private void retryPattern()
	{
		// Unlike nextPattern, this leaves the title, number panel and answer toggle as they are.
		numberPanel.tutorialVisible = false;
		numberPanel.invalidate();

		puzzleBoard.setTouchEnable(true);
		puzzleBoard.resetBricks();
		puzzleBoard.invalidate();
	}

	public void setupAnswerToggle()
	{
		answerToggle = findViewById(R.id.ans_button);
		// A blank label for both states, so the text never changes when toggled.
		answerToggle.setTextOn(" ");
		answerToggle.setTextOff(" ");
		answerToggle.setChecked(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		patternLayout = findViewById(R.id.layout1);
		canvasLayout = findViewById(R.id.layout_cv);
		rotateButton = findViewById(R.id.rotate_button);
		mirrorButton = findViewById(R.id.mirror_button);
		resetButton = findViewById(R.id.reset_button);
		nextButton = findViewById(R.id.next_button);
		RelativeLayout layoutAds = findViewById(R.id.layout_ad);

		// Must come before resizeViews, which reads the device size from PrefsStore.
		PrefsStore.init(getApplicationContext());

		resizeViews();

		puzzleBoard = new PuzzleView(this);
		// Alpha 1 of 255 makes the board background almost fully transparent.
		puzzleBoard.setBackgroundColor(Color.argb(1, 240, 248, 255));
		// The width is rounded down to whole bricks and the height is 15 bricks. For example, 1080
		// px with 48 px bricks gives 22 bricks, 1056 px wide.
		int viewHSize = PrefsStore.getDeviceWidth() / puzzleBoard.brickSize;
		int viewWidth = viewHSize * puzzleBoard.brickSize;
		int viewHeight = 15 * puzzleBoard.brickSize;
		patternLayout.addView(puzzleBoard, viewWidth, viewHeight);

		numberPanel = new PuzzleView2(this);
		canvasLayout.addView(numberPanel);

		//This sets the initial board when the game is first loaded
		puzzleBoard.patternIndex = PrefsStore.getGameNumber();
		// The tutorial stays on only when play starts from saved index 0.
		if (puzzleBoard.patternIndex > 0) {
			numberPanel.tutorialVisible = false;
		}
		numberPanel.setNumber(puzzleBoard.getPatternIndex() + 1);
		numberPanel.setBackgroundColor(Color.LTGRAY);

		setupAnswerToggle();

		puzzleBoard.setTouchEnable(true);

		// Create the adView
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutAds.addView(adView, params);

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("C150513773D0E159A672D3E664AF66D4")
		.addTestDevice("E1B7BF5F3BC281EDBC367375D0E2E4FB")
		.addTestDevice("ACF7F344D538782203B68E49AD3F2416")
		.addTestDevice("989F880B071A6738B2D29A4CC563B42D")
		.addTestDevice("9E79CA589A0AA4FDF157B0C0C730EF38")
		.addTestDevice("AFAD722D628D9DEF04DE04D3AC6A0B4B")
		.addTestDevice("17325A4EC46B8EE79E10616916A74ECD")
		.addTestDevice("46225B87FD5B07091D2C720C1E896A81")
		.addTestDevice("D09EBE839728561E435A0A62DC915CF9")
		.addTestDevice("8A852A29B3B55D8C372A5477BE06749C")
		.build();
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new AdListener()
		{

			// Requests the next ad first, then performs the stored action, so the pattern change
			// waits until the ad is closed.
			public void onAdClosed()
			{
				loadAd();
				if (PrefsStore.getMenuItem() == 1)
				{
					nextPattern();
				}
				else if (PrefsStore.getMenuItem() == 2)
				{
					retryPattern();
				}
			}
		});
		loadAd();

		nextButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				//Show the interstitial once the click counter has passed 2, then reset the counter.
				PrefsStore.setMenuItem(1);
				// The menu item is stored first because the close listener reads it. Counts 0, 1
				// and 2 take the else path and add one, so the fourth click shows a loaded ad. If
				// no ad is loaded, the counter keeps rising and the action runs directly.
				if (interstitialAd.isLoaded() && PrefsStore.getAdCountdown() > 2) {
					PrefsStore.setAdCountdown(0);
					interstitialAd.show();
				} else {
					PrefsStore.setAdCountdown(PrefsStore.getAdCountdown() + 1);
					nextPattern();
				}
			}
		});

		resetButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				//Show the interstitial once the click counter has passed 2, then reset the counter.
				PrefsStore.setMenuItem(2);
				if (interstitialAd.isLoaded() && PrefsStore.getAdCountdown() > 2) {
					PrefsStore.setAdCountdown(0);
					interstitialAd.show();
				} else {
					PrefsStore.setAdCountdown(PrefsStore.getAdCountdown() + 1);
					retryPattern();
				}
			}
		});

		rotateButton.setOnClickListener(new Button.OnClickListener()
		{

			public void onClick(View v)
			{
				//When you press Rotate, it should check whether the puzzle is complete. 
				puzzleBoard.rotateActiveBrick();
				if (puzzleBoard.isSolved())
				{
					// A solved board has every brick deactivated and is marked done before the
					// redraw.
					puzzleBoard.deactivateAll();
					puzzleBoard.setGameDone(true);
					puzzleBoard.invalidate();
				}
			}
		});

		mirrorButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				//When you press Flip/Mirror, it should check whether the puzzle is complete.
				puzzleBoard.mirrorActiveBrick();
				if (puzzleBoard.isSolved())
				{
					puzzleBoard.deactivateAll();
					puzzleBoard.setGameDone(true);
					puzzleBoard.invalidate();
				}
			}
		});

		answerToggle.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// Follows the panel's own flag, not the toggle's checked state. Hiding also
				// restores the gray background, while showing changes only the flag before the
				// redraw.
				if(numberPanel.bricksVisible)
				{
					answerShown = false;
					numberPanel.setBackgroundColor(Color.LTGRAY);
					numberPanel.bricksVisible = false;
				} else
					numberPanel.bricksVisible = true;
				numberPanel.invalidate();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Finishes the activity, then ends the whole process. Returning true keeps the key
			// from being passed on.
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass call and resumed after it in onResume, so it
		// is paused whenever the activity is out of the foreground.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

}
