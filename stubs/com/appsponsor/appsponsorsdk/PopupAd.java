/*
 * Stand-in for the AppSponsor ad SDK's PopupAd, an ad service that is not rebuilt here. It reaches
 * no network and draws no pop-up: load() caches a blank ad and reports it to the listener on the
 * main thread, and presentAd() reports that the ad appears.
 */
package com.appsponsor.appsponsorsdk;

import android.app.Activity;
import android.os.Handler;

public class PopupAd {

	public interface PopupAdListener {
		enum DisappearReason { }

		void willAppear();

		void willDisappear(DisappearReason reason);

		void onRewardedAdFinished();

		void didCacheInterstitial();

		void popoverDidFailToLoadWithError(Exception exception);
	}

	private final Handler handler;
	private PopupAdListener listener;
	private boolean ready;

	public PopupAd(Activity activity, String zoneId) {
		handler = new Handler(activity.getMainLooper());
	}

	/** Runs after the current message, so a listener set just after load() hears of the cached ad. */
	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ready = true;
				if (listener != null) {
					listener.didCacheInterstitial();
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void presentAd() {
		if (listener != null) {
			listener.willAppear();
		}
	}

	public void setPopupAdListener(PopupAdListener listener) {
		this.listener = listener;
	}
}
