/*
 * Builds a smart-banner AdView for the given activity using the stored ad unit id, plus a default
 * AdRequest used to load ads into it.
 */
package com.galtevel.wordjumble;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdUtility {
	static String AD_MOB_ID="ca-app-pub-0000000000000000/0000000000";
	public static AdView getAdview( Activity activity){
		AdView adView=new AdView(activity);

		adView.setAdUnitId(AD_MOB_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		return adView;
	}
	public static AdRequest getAdRequest(){
		return new AdRequest.Builder().build();
	}
}
