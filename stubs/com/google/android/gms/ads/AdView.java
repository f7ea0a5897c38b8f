// Stand-in for the ad service's banner view: it shows no ad and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** Like the service's view, it wants the unit ID and size first; with no service there is nothing to load. */
	public void loadAd(AdRequest adRequest) {
		if (adUnitId == null || adSize == null) {
			throw new IllegalStateException("The ad unit ID and ad size must be set before loadAd");
		}
	}

	/** The service's view stops and restarts its ad content here, and releases it at destroy; the stand-in runs none. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
