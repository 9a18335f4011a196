/*
 * Runs a game from a bundled asset in a full-screen WebView with JavaScript enabled, and requests
 * a popup ad at startup and on every Back press, so Back shows an ad instead of leaving. Each ad
 * request also starts a one-second timer whose ticks post to a main-thread Handler that increments
 * count. The ad listener presents the ad once it is cached and ready. An options menu offers a
 * single item that closes the activity.
 */
package com.ralnobex.games.junglecollapse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.appsponsor.appsponsorsdk.PopupAd;

import java.util.Timer;
import java.util.TimerTask;

public class JungleCollapseActivity extends Activity {
	
	WebView mWebView;
	PopupAd popupAd;
	int count = 0;
	int appSponsorLoaded = 0;
	Timer timer;
	private static final String REVMOB_APP_ID = "YOUR_REVMOB_APP_ID";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mWebView = findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginsEnabled(true);
	
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		mWebView.setBackgroundColor(Color.BLACK);
		
		mWebView.loadUrl("file:///android_asset/junglecollapse_na.swf");
		
		showAd();
	}
	
	/* Override back button */
	@Override
	public void onBackPressed() {
	    showAd();
	}

	/**
	 * Builds a fresh ad and timer on every call and resets count to zero; any earlier timer is
	 * cancelled before being replaced, so only one keeps ticking.
	 */
	private void showAd() {
	    popupAd = new PopupAd(this, "YOUR_APPSPONSOR_ZONE_ID");
		popupAd.load();
		count = 0;
		TimerTask task = new TimerTask() {
	        @Override
	        public void run() {
	        	updateCount();
	        }
	    };
	    
	    if (timer != null) {
	    	timer.cancel();
	    }
	    timer = new Timer();
	    // First tick after 1000 ms, then every 1000 ms; each showAd call replaces the previous Timer.
	    timer.schedule(task, 1000, 1000);
		 
	    popupAd.setPopupAdListener(new PopupAd.PopupAdListener() {
		    @Override
			public void willAppear() {
				// Set to 1 when the ad is about to appear.
				appSponsorLoaded = 1;
			}
			
			@Override
			public void willDisappear(PopupAd.PopupAdListener.DisappearReason reason) {
			}
				
			@Override
			public void onRewardedAdFinished() {
			}	 
				
			@Override
			public void didCacheInterstitial() {
				// A cache callback presents the ad only if it also reports ready; otherwise
				// nothing is shown.
				if (popupAd.isReady()) {
					popupAd.presentAd();
				}
			}
				
			@Override
			public void popoverDidFailToLoadWithError(Exception exception) {
			} 	
		});		
	}

	/**
	 * Runs on the Timer's background thread, so it hands the increment to myHandler, which is
	 * created with the activity on the main thread.
	 */
	private void updateCount() {
	    myHandler.post(myRunnable);
	}
	final Handler myHandler = new Handler();
	final Runnable myRunnable = new Runnable()
	{
		    @Override
		    public void run() 
		    {
				count++;
	    }
	};

	public void showRevmob() {
	}	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the ticking so no timer tasks run after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("EXIT");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// menu.add(title) gives EXIT the id Menu.NONE; any other id returns false.
		switch (item.getItemId()) {
		case Menu.NONE:
			this.finish();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
