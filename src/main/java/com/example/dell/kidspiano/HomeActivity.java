/*
 * Runs the start screen: two frame animations loop, a zoom plays on the play and more-apps buttons
 * after a delay, and a banner ad loads only if ConnectionDetector reports a connection. Play taps
 * are counted in this activity's private preferences under "counter". Every third tap resets the
 * count and, with an active network, tries an interstitial ad before MainActivity; other taps open
 * MainActivity directly. The remaining buttons open external pages, a share chooser or an email
 * composer.
 */
package com.example.dell.kidspiano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apps4kids.piano.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends Activity implements View.OnClickListener,
Animation.AnimationListener {
	
	public static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; 
	ImageView  btn_play, btn_facebook, btn_moreapps,img_boys, img_girl, btn_fb, btn_share, btn_feedback;
	LinearLayout adlayout;
	AnimationDrawable boysAnimation, girlAnimation;
	AdView banner;
	ConnectionDetector cd;
	
	/**
	 * Set once in onCreate and used only to decide whether to load the banner.
	 */
	Boolean isInternetPresent = false;
	InterstitialAd mInterstitialAd;
	
	boolean isConnected;
	/**
	 * In-memory copy of the stored play-tap count, loaded in onCreate and written back on every
	 * play tap.
	 */
	int counter=0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		btn_play = findViewById(R.id.play);
		btn_facebook = findViewById(R.id.facebook);
		btn_moreapps = findViewById(R.id.moreapps);
		img_boys = findViewById(R.id.img_boy);
		img_girl = findViewById(R.id.img_girl);
		adlayout= findViewById(R.id.temp);
		banner = findViewById(R.id.adView);
		
		 btn_play.setOnClickListener(this);
		 btn_facebook.setOnClickListener(this);
		 btn_moreapps.setOnClickListener(this);
		 
		 // An invisible view receives no clicks, so this listener cannot fire while the button
		 // stays hidden; btn_fb below opens the same page.
		 btn_facebook.setVisibility(View.INVISIBLE);	 
	
		 // getPreferences keeps a file private to this activity class, so the count is not shared
		 // with other screens but survives restarts.
		 SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		 
		counter= preferences.getInt("counter", 0);
		 
		// The views' backgrounds must be AnimationDrawables in the layout, or these casts throw
		// ClassCastException.
		boysAnimation = (AnimationDrawable) img_boys.getBackground();
		boysAnimation.start();

		girlAnimation = (AnimationDrawable) img_girl.getBackground();
		girlAnimation.start();

		btn_fb = findViewById(R.id.f_book);
		btn_fb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri1 = Uri.parse("https://www.facebook.com/example.page/");
				Intent facebook = new Intent(Intent.ACTION_VIEW, uri1);
				startActivity(facebook);
			}
		});
		
		
		/*---------------------------------------------------------------ADs-----------------------------------------------------------*/
		
			cd = new ConnectionDetector(getApplicationContext());
			// Connectivity is checked only here; if the device is offline at creation, the banner
			// is not requested again later on this screen.
			isInternetPresent = cd.isConnectingToInternet();
			// check for Internet status
			if (isInternetPresent) {
			
		System.out.println("no banner");
		AdRequest ad_req = new AdRequest.Builder().build();			
		banner.loadAd(ad_req);
		
	}     
	
		/*---------------------------------------------------------------END-ADs-----------------------------------------------------------*/


		btn_share = findViewById(R.id.share);
		btn_share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String shareBody = "Kids piano is an amazing Piano app. \n\n\nURL:https://play.google.com/store/apps/details?id=com.example.musicapp\n\n I Hope you like it.\n\nPlease click on this link for more apps from same developer:https://play.google.com/store/apps/developer?id=ExampleStudio";
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Kids Piano");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
			}
		});

		//-------------------------------------------------------------------Feedback----------------------------------------//

		btn_feedback = findViewById(R.id.feedback);
		btn_feedback.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {

				
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Kids Piano Feedback");
				startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
			
		}});

		//------------------------------------------------------------------Feedback End--------------------------------------//

		Handler handler = new Handler();
		// The Handler is created on the main thread, so zoom runs on the UI thread 2500 ms after
		// onCreate, and only once.
		handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						zoom();
					}
				}, 2500);

	}
	
	public void zoom() {
		
		// One Animation instance drives both buttons, so they zoom in step; the listener callbacks
		// below are all empty.
		Animation animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom1);
		animBounce.setAnimationListener(this);
		btn_moreapps.startAnimation(animBounce);
		btn_play.startAnimation(animBounce);
	}

	
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		
		case R.id.play: 
			// Example: stored count 1 → tap makes 2, saved and MainActivity opens; next tap makes
			// 3, the count resets to 0 and is saved, and the ad path runs.
			counter++;
			if(counter==3){
				counter=0;
				SharedPreferences preferences = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("counter", counter);
				editor.commit();
			
				// getActiveNetworkInfo returns null when there is no active network, which is
				// treated as offline.
				ConnectivityManager cm =	(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
			
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				isConnected = true;
			} else {
				isConnected = false;
			}

			final Intent intent = new Intent(getApplicationContext(),MainActivity.class);

			// With a network, MainActivity opens from onAdClosed, once the loaded interstitial
			// has been shown and dismissed, or from onAdFailedToLoad.
			if(isConnected){

					// A new InterstitialAd is built on each third tap; loading is asynchronous, so
					// the listener set just after loadAd still receives the result.
					mInterstitialAd = new InterstitialAd(HomeActivity.this);

					mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

					requestNewInterstitial();

					mInterstitialAd.setAdListener(new AdListener() {

						public void onAdClosed() {

							startActivity(intent);
						}
						public void onAdLoaded() {

							// The ad is shown as soon as it loads; until a callback fires, this
							// tap opens nothing.
							mInterstitialAd.show();
						}
						public void onAdFailedToLoad(int errorCode) {

							startActivity(intent);
						}});

		}else{
			// Offline, the ad is skipped and MainActivity opens at once.
			startActivity(intent);
		}
			
			
			}else{
			
		
				// Taps that are not the third save the increased count, so the three-tap cycle
				// continues across launches.
				SharedPreferences preferences = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("counter", counter);
				editor.commit();
		
				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(intent);

			
		}
		break;
		
		case R.id.moreapps:

			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
			Intent moreintent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(moreintent);

			break;

		case R.id.facebook:
			Uri uri1 = Uri
					.parse("https://www.facebook.com/example.page/");
			Intent facebook = new Intent(Intent.ACTION_VIEW, uri1);
			startActivity(facebook);

			break;
		default:
			break;
		}
	}
	
	/**
	 * These empty methods only satisfy Animation.AnimationListener; nothing runs when the zoom
	 * starts, ends or repeats.
	 */
	public void onAnimationStart(Animation animation) {}
	
	public void onAnimationEnd(Animation animation) {}
	
	public void onAnimationRepeat(Animation animation) {}
	
	/**
	 * Must run after setAdUnitId, because InterstitialAd.loadAd requires the ad unit ID to be set
	 * first.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

		

		mInterstitialAd.loadAd(adRequest);

	}
}
