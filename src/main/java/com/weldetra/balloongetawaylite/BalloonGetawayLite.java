/*
 * Runs a Cocos2d-x game activity that loads the native "game" library, hooks up in-app billing and
 * exposes static entry points for purchases, banner ads and a store page. onCreate sets the static
 * fields (me, baseContext, mAd) that those static methods read, so none of them work before it has
 * run. It also registers a billing observer whose callbacks forward to this activity's public
 * methods. Once billing is reported supported, transactions are restored. Each PURCHASED item id
 * is matched against three pack ids and handed to a native purchaseResponse method. A wake lock
 * and the GL view follow the activity lifecycle.
 */
package com.weldetra.balloongetawaylite;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class BalloonGetawayLite extends Cocos2dxActivity{
	
	private static final String TAG = "BalloonGetawayInApp";
	private Cocos2dxGLSurfaceView mGLView;	
	/**
	 * Shared with the static ad methods; it is null before onCreate creates it and after onDestroy
	 * clears it, and those methods check for that.
	 */
	private static Cocos2dxAd mAd = null;
	private static Activity me = null;
	/**
	 * Created only on the OpenGL ES 2.0 path, so it stays null otherwise; every lifecycle method
	 * checks it before use.
	 */
	PowerManager.WakeLock wl;
	private AbstractBillingObserver mBillingObserver;
	/**
	 * Context used by the static buy methods; it is null until onCreate runs.
	 */
	public static Context baseContext;
	
    /**
     * Passed to showDialog and matched again in onCreateDialog.
     */
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	/**
	 * Product ids that the buy methods request and that onPurchaseStateChanged compares with
	 * equals.
	 */
	private static final String itemPack1 = "balloongetawaylite.coinpack.bgi311";
	private static final String itemPack2 = "balloongetawaylite.coinpack.bgi312";
	private static final String itemPack3 = "balloongetawaylite.coinpack.bgi313";
	
	static{
		// Loaded when the class loads, before any of the native purchaseResponse methods can be
		// called.
		System.loadLibrary("game");
	}

	  /**
	   * Builds a warning dialog that can only be closed with its single OK button; with a null
	   * listener the button just dismisses the dialog.
	   */
	  private Dialog createDialog(int titleId, int messageId) {
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(titleId)
	                .setIcon(android.R.drawable.stat_sys_warning)
	                .setMessage(messageId)
	                .setCancelable(false)
	                .setPositiveButton(android.R.string.ok, null);
	        return builder.create();
	    }
	  
	/**
	 * Asks the controller to restore only if the observer has not yet recorded a restore, so
	 * repeated billing checks do not request it again.
	 */
	private void restoreTransactions() {
        if (!mBillingObserver.isTransactionsRestored()) {
            BillingController.restoreTransactions(this);
        }
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//set up in app billing
		me = this;
		// Each new instance overwrites these statics, so the static entry points always reach the
		// latest activity.
		baseContext = getBaseContext();
		// Each callback forwards unchanged to the same-named public method of this activity.
		mBillingObserver = new AbstractBillingObserver(this) {

            @Override
            public void onBillingChecked(boolean supported) {
            	BalloonGetawayLite.this.onBillingChecked(supported);
            }

            @Override
            public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
            	BalloonGetawayLite.this.onPurchaseStateChanged(itemId, state);
            }

            @Override
            public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
            	BalloonGetawayLite.this.onRequestPurchaseResponse(itemId, response);
            }

            @Override
            public void onSubscriptionChecked(boolean supported) {
            	BalloonGetawayLite.this.onSubscriptionChecked(supported);
            }
            
        };
        // Registering before the checks ensures their results have an observer to reach.
        BillingController.registerObserver(mBillingObserver);
        BillingController.checkBillingSupported(this);
        // Check when subscriptions are supported
        BillingController.checkSubscriptionSupported(this);
		
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (detectOpenGLES20()) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// Created here but acquired only in onStart.
			wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE , getClass().getName());

			String packageName = getApplication().getPackageName();
			super.setPackageName(packageName);
			
			setContentView(R.layout.game_main);
			
			mGLView = findViewById(R.id.game_gl_surfaceview);
	        mGLView.setTextField(findViewById(R.id.textField));
	        mGLView.setEGLContextClientVersion(2);
	        mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
	        
	        // Must follow setContentView, because the ad helper looks up adLayout in this layout;
	        // created earlier, it would find no container.
	        mAd = new Cocos2dxAd(this);
	        
		} else {
			Log.d("activity", "don't support gles2.0");
			finish();
		}
	}
	

	
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case DIALOG_BILLING_NOT_SUPPORTED_ID:
            dialog = createDialog(R.string.billing_not_supported_title,
                    R.string.billing_not_supported_message);
            break;
        default:
            dialog = null;
            break;
        }
        return dialog;
    }
    
	
 
    /**
     * RESULT_OK shows nothing; user cancel and every other code each show their own toast.
     */
    public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
        if (response == BillingRequest.ResponseCode.RESULT_OK) {
        	// Items are delivered once the purchase state change arrives
        } else if (response == BillingRequest.ResponseCode.RESULT_USER_CANCELED){
        	Toast.makeText(this, "Purchase canceled!", Toast.LENGTH_LONG).show();
        }  else {
        	Toast.makeText(this, "Purchase error!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null ids and any state other than PURCHASED are dropped; a PURCHASED id that matches none of
     * the three packs is ignored.
     */
    public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
        if (itemId == null || state != Transaction.PurchaseState.PURCHASED) {
            return;
        }
        if(itemId.equals(itemPack1)){
        	purchaseResponse1();
        } else if (itemId.equals(itemPack2)){
        	purchaseResponse2();
        } else if (itemId.equals(itemPack3)){
        	purchaseResponse3();
        }
    }

    public void onSubscriptionChecked(boolean supported) {}
    
    /**
     * Not supported opens the dialog built through onCreateDialog.
     */
    public void onBillingChecked(boolean supported) {
        if (supported) {
                restoreTransactions();
        } else {
            showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
        }
    }


	
	/**
	 * These need onCreate to have set baseContext first.
	 */
	public static void buyItem1(){
		BillingController.requestPurchase(baseContext, itemPack1, true, null);
	}
	public static void buyItem2(){
		BillingController.requestPurchase(baseContext, itemPack2, true, null);
	}
	public static void buyItem3(){
		BillingController.requestPurchase(baseContext, itemPack3, true, null);
	}
	
	/**
	 * These do nothing while mAd is null, which is before it is created or after onDestroy.
	 */
	public static void showTopAd(){
		if (mAd != null){
			mAd.showAd();
		}
	}
	
	public static void showBottomAd(){
		if (mAd != null){
			mAd.showBottomAd();
		}
	}
	
	public static void hideAd(){
		if (mAd != null){
			mAd.hideAd();
		}
	}
	
	/**
	 * Starts a view intent through the static activity reference, so onCreate must have run first.
	 */
	public static void gotoFull(){
		String link ="https://play.google.com/store/apps/details?id=com.weldetra.balloongetaway";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(link));
		me.startActivity(i);
	}
	
	
	@Override
	protected void onStart() {
        super.onStart();
        // The wake lock is reference counted, so it is acquired once here and released in onStop
        if (wl != null && !wl.isHeld())
        	wl.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wl != null && wl.isHeld())
        	wl.release();
    }

    @Override
    protected void onDestroy() {
    	// Clearing the static makes later static ad calls no-ops once this activity is gone.
    	if(mAd!=null){
    		mAd = null;
    	}
    	super.onDestroy();
    	if (wl != null && wl.isHeld())
        	wl.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The GL view is paused and resumed together with the activity.
		mGLView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}
	
	/**
	 * Implemented in the loaded native library and called once per matching purchase; the returned
	 * int is not used.
	 */
	private native int purchaseResponse1();
	private native int purchaseResponse2();
	private native int purchaseResponse3();

	private boolean detectOpenGLES20() {
		ActivityManager am =
				(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0; builds
		// whose fingerprint starts with "generic" pass whatever version they report.
		return (info.reqGlEsVersion >= 0x20000 || Build.FINGERPRINT.startsWith("generic"));
	}
}
