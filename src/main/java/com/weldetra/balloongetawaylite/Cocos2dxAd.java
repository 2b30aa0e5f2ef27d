/*
 * Manages one banner view inside the layout's adLayout container, placing it at the top or bottom
 * or hiding the container. Every change is posted with runOnUiThread, so these methods can be
 * called from any thread. Each show clears the container and re-adds the same ad view with new
 * placement rules. Hide only makes the container invisible. When adLayout is absent, every method
 * does nothing.
 */
package com.weldetra.balloongetawaylite;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.adwhirl.AdWhirlLayout;

public class Cocos2dxAd {
	private Activity mActivity = null;
	private RelativeLayout mAdLayout = null;
	private AdWhirlLayout mAdView = null;
	private final static String adId = "YOUR_ADWHIRL_KEY";
	
	public Cocos2dxAd(Activity activity){
		mActivity = activity;
		mAdLayout = activity.findViewById(R.id.adLayout);
		
		// A single ad view is created once and reused by every show call.
		mAdView = new AdWhirlLayout(mActivity, adId);
	}
	
	public void showAd(){
		if (mAdLayout != null ){
			
			mActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Clearing first is required because a view can have only one parent, and
					// adding the already attached ad view again would throw.
					mAdLayout.removeAllViews();
					mAdLayout.setVisibility(View.VISIBLE);
	         	  
		            // The sizes are pixels, so the banner is 480 by 75 pixels on every screen
		            // density.
		            LayoutParams adLayoutParams = new LayoutParams(480, 75);
		            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		            mAdLayout.addView(mAdView, adLayoutParams);
				}
			});
			
		}
	}
	
	public void showBottomAd(){
		if (mAdLayout != null ){
			
			mActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					mAdLayout.removeAllViews();
					mAdLayout.setVisibility(View.VISIBLE);
	         	  
		            LayoutParams adLayoutParams = new LayoutParams(480, 75);
		            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		            mAdLayout.addView(mAdView, adLayoutParams);
				}
			});
			
		}
	}
	
	public void hideAd(){
		if (mAdLayout != null ){
			
			mActivity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// The ad view stays attached while hidden, and the next show call re-adds it.
					mAdLayout.setVisibility(View.INVISIBLE);
				}
			});
			
		}
	}
}
