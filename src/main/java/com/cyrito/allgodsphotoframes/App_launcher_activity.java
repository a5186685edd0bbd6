/*
 * Splash screen: online, it loads an interstitial into the static interstitialAd and polls every
 * 500 ms, showing the ad once it has loaded and going to Start_page when the ad closes or after
 * about five seconds without a load. Offline, it goes to Start_page after two seconds. The shared
 * ad is read and cleared by App_Photo_Edit_Act, so an ad that loads after the timeout can still be
 * shown there.
 */
package com.cyrito.allgodsphotoframes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.Timer;
import java.util.TimerTask;

public class App_launcher_activity extends androidx.appcompat.app.AppCompatActivity {

	 static Context appContext;

	ImageView splashIcon;

	private int screenWidth, screenHeight;

	/**
	 * Shared with App_Photo_Edit_Act, which shows it on save and then sets it to null.
	 */
	public static com.google.android.gms.ads.InterstitialAd interstitialAd;
	public static boolean isLaunched, isAdReady;

	ConnectionChecker networkChecker;
	boolean isOnline;

	/**
	 * Created with the activity on the main thread, so timer ticks post here to show the ad and
	 * start activities on that thread.
	 */
	final Handler handler = new Handler();

	Timer timer;
	TimerTask timerTask;
	
	int elapsedTicks = 0;

	@Override
	public void onBackPressed() {
		// back is ignored on the splash screen
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		appContext = App_launcher_activity.this;

		isLaunched = true;

		try {

			setContentView(R.layout.launcher_layout);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;

			networkChecker = new ConnectionChecker(App_launcher_activity.this);
			isOnline = networkChecker.isConnected();

			splashIcon = (ImageView) findViewById(R.id.surya_splash_icon);
			splashIcon.getLayoutParams().width = screenWidth / 3;
			splashIcon.getLayoutParams().width = screenWidth / 3;



			if (isOnline) {
				interstitialAd = new com.google.android.gms.ads.InterstitialAd(App_launcher_activity.this);
				interstitialAd.setAdUnitId(getResources().getString(R.string.Surya_Long_Ad_Start));
				try {
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);
		
				} catch (Exception e) {
					e.printStackTrace();
				}

				// polls every 500 ms: shows the ad once loaded, or moves on after more than 10 ticks
				timer = new Timer();		
				timerTask = new TimerTask() {			
					@Override
					public void run() {					
						// Ticks start at 0 ms and repeat every 500 ms, so the eleventh tick, at
						// 5000 ms, is the first with a count above 10.
						++elapsedTicks;						
						handler.post(new Runnable() {							
							@Override
							public void run() {
								if (App_launcher_activity.interstitialAd.isLoaded()) {	
									App_launcher_activity.interstitialAd.show();									
									// A runnable already posted may run after another one has
									// cancelled the timer, hence the null check.
									if(timer!=null){
										timer.cancel();
										timer = null;
										timerTask.cancel();
									}									
								}						
								else if (elapsedTicks > 10) {
									if(timer!=null){
										timer.cancel();
										timer = null;
										timerTask.cancel();
									}								
										Intent intent = new Intent(App_launcher_activity.this, Start_page.class);
										startActivity(intent);
										finish();
								}
							}
						});						
					}
				};		
				timer.schedule(timerTask, 0, 500);
				


				interstitialAd.setAdListener(new AdListener() {
					@Override						 							
					public void onAdLoaded() {						
						super.onAdLoaded();
					} 
					

					@Override
					public void onAdClosed() {

						// Clearing the shared ad makes the photo edit screen load its own ad
						// instead.
						interstitialAd = null;

			      		Intent intent = new Intent(App_launcher_activity.this, Start_page.class);
			    		startActivity(intent);
			    		finish();

					}

				});



			} else {
				// Offline path: a fixed 2000 ms delay before moving on.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						Intent intent = new Intent(App_launcher_activity.this, Start_page.class);
						startActivity(intent);
						
						finish();
					}
				}, 2000);
			}

		} catch (Exception e) {
		}
	}


}
