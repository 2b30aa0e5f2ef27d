/*
 * Drives BalloonGetawayLite through Robolectric and checks its lifecycle, billing, ad and
 * store-link behaviour. Each test builds the activity with start(), which first gives the device
 * OpenGL ES 2.0. The tests then act through the activity's static entry points or through its
 * private billing observer, which is read by reflection. Billing answers are posted to the main
 * looper, so credited() idles it before reading which packs the game logged under the tag "game".
 */
package com.weldetra.balloongetawaylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BalloonGetawayLiteTest {
	private static final String PACK1 = "balloongetawaylite.coinpack.bgi311";

	@After
	public void noStore() {
		// BillingController keeps this flag in a static field, so without this reset a paying
		// store set by one test would carry into the next.
		BillingController.setPayingStore(false);
	}

	private static ActivityController<BalloonGetawayLite> start() {
		// This must come before building the activity: without OpenGL ES 2.0 the activity finishes
		// during create, as startWithoutOpenGLES20FinishesWithNoGlView shows.
		GameLauncher.giveOpenGLES20();
		return Robolectric.buildActivity(BalloonGetawayLite.class).setup();
	}

	private static AbstractBillingObserver observerOf(BalloonGetawayLite game) {
		// The private field is read by name, so renaming it in the activity breaks every test that
		// calls this.
		return ReflectionHelpers.getField(game, "mBillingObserver");
	}

	/**
	 * The coin packs that the native stand-in was told to credit, in order. The game never
	 * unregisters its observer, so earlier tests' activities credit a bought pack too.
	 */
	private static String credited() {
		// Runs the billing answers that BillingController posted to the main looper, so
		// purchase-state callbacks have logged before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder packs = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			// Only the last character of each message is kept, so three credits of the second pack
			// read as "222".
			packs.append(item.msg.charAt(item.msg.length() - 1));
		}
		return packs.toString();
	}

	@Test
	public void startJoinsTheGlViewAndHoldsTheWakeLockOnlyWhileStarted() {
		ActivityController<BalloonGetawayLite> controller = start();
		BalloonGetawayLite game = controller.get();
		View glView = game.findViewById(R.id.game_gl_surfaceview);
		assertSame(game.findViewById(R.id.textField), ReflectionHelpers.getField(glView, "mTextField"));
		assertNotNull(ReflectionHelpers.getField(glView, "mRenderer"));
		// Keep-screen-on is one bit among the window flags, so it is tested with a mask rather
		// than by equality.
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The most recently created wake lock is taken to be the game's; its held state is then
		// followed through stop, restart and destroy.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.pause().stop();
		assertFalse(wakeLock.isHeld());
		controller.restart().resume();
		assertTrue(wakeLock.isHeld());
		controller.pause().stop().destroy();
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void startWithoutOpenGLES20FinishesWithNoGlView() {
		// Only create() runs and OpenGL ES 2.0 is never given, so the activity sees no GL support.
		BalloonGetawayLite game = Robolectric.buildActivity(BalloonGetawayLite.class).create().get();
		assertTrue(game.isFinishing());
		assertNull(game.findViewById(R.id.game_gl_surfaceview));
	}

	@Test
	public void billingCheckWithoutStoreOpensADialogThatBackKeeps() {
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Billing not supported", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("In-app purchases are not available"));
		// Back leaves the dialog showing, so the player cannot dismiss it that way.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void billingCheckWithPayingStoreRestoresOnceAndOpensNoDialog() {
		BillingController.setPayingStore(true);
		BalloonGetawayLite game = start().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(observerOf(game).isTransactionsRestored());
		// A one-element array lets the anonymous observer count calls while the variable stays
		// effectively final.
		int[] restores = {0};
		BillingController.registerObserver(new AbstractBillingObserver(game) {
			@Override public void onTransactionsRestored() { restores[0]++; }
			@Override public void onBillingChecked(boolean supported) {}
			@Override public void onPurchaseStateChanged(String itemId, PurchaseState state) {}
			@Override public void onRequestPurchaseResponse(String itemId, ResponseCode response) {}
			@Override public void onSubscriptionChecked(boolean supported) {}
		});
		// A second billing check after the restore has finished; a new restoreTransactions call
		// would post onTransactionsRestored to the counting observer too, so a count of 0 shows
		// the game restores only once.
		observerOf(game).onBillingChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, restores[0]);
	}

	@Test
	public void buyingWithPayingStoreCreditsTheMatchingPack() {
		BillingController.setPayingStore(true);
		start();
		BalloonGetawayLite.buyItem1();
		// The regex allows one or more credits but requires every one of them to be pack 1.
		assertTrue(credited().matches("1+"));
		// Clears the logged credits so the next check sees only the next purchase.
		ShadowLog.reset();
		BalloonGetawayLite.buyItem2();
		assertTrue(credited().matches("2+"));
		ShadowLog.reset();
		BalloonGetawayLite.buyItem3();
		assertTrue(credited().matches("3+"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void buyingWithoutStoreShowsAnErrorAndCreditsNothing() {
		start();
		BalloonGetawayLite.buyItem1();
		// Without a store, BillingController answers RESULT_BILLING_UNAVAILABLE and never sends
		// PURCHASED, so nothing is credited.
		assertEquals("", credited());
		assertEquals("Purchase error!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchaseResponsesShowCancelAndNothingForOk() {
		AbstractBillingObserver observer = observerOf(start().get());
		// Called directly on this game's observer, so only this activity reacts.
		observer.onRequestPurchaseResponse(PACK1, ResponseCode.RESULT_OK);
		assertNull(ShadowToast.getLatestToast());
		observer.onRequestPurchaseResponse(PACK1, ResponseCode.RESULT_USER_CANCELED);
		assertEquals("Purchase canceled!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyPurchasedStateOfAKnownPackCredits() {
		AbstractBillingObserver observer = observerOf(start().get());
		// A refund, a null id and an unrecognised id must each credit nothing.
		observer.onPurchaseStateChanged(PACK1, PurchaseState.REFUNDED);
		observer.onPurchaseStateChanged(null, PurchaseState.PURCHASED);
		observer.onPurchaseStateChanged("balloongetawaylite.coinpack.unknown", PurchaseState.PURCHASED);
		assertEquals("", credited());
		// These calls bypass BillingController and reach a single observer, so a credit logs
		// exactly one digit, hence "3" rather than a regex.
		observer.onPurchaseStateChanged("balloongetawaylite.coinpack.bgi313", PurchaseState.PURCHASED);
		assertEquals("3", credited());
	}

	@Test
	public void adsShowAtTopOrBottomHideAndStopAfterDestroy() {
		ActivityController<BalloonGetawayLite> controller = start();
		RelativeLayout adLayout = controller.get().findViewById(R.id.adLayout);
		BalloonGetawayLite.showTopAd();
		// The first show adds the ad view; later shows reuse this same child, as the assertSame
		// checks confirm.
		View ad = adLayout.getChildAt(0);
		assertEquals(1, adLayout.getChildCount());
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
		BalloonGetawayLite.showBottomAd();
		assertSame(ad, adLayout.getChildAt(0));
		assertEquals(1, adLayout.getChildCount());
		// Moving the ad to the bottom must also clear the top rule, shown by its 0 entry, or both
		// alignments would apply.
		int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		BalloonGetawayLite.showTopAd();
		assertSame(ad, adLayout.getChildAt(0));
		BalloonGetawayLite.hideAd();
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
		// Hiding only makes the layout invisible; the ad stays attached for the next show.
		assertSame(adLayout, ad.getParent());
		controller.pause().stop().destroy();
		// After destroy the static calls leave the layout alone: visibility stays as it was,
		// whether invisible here or made visible by hand below.
		BalloonGetawayLite.showTopAd();
		BalloonGetawayLite.showBottomAd();
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
		adLayout.setVisibility(View.VISIBLE);
		BalloonGetawayLite.hideAd();
		assertEquals(View.VISIBLE, adLayout.getVisibility());
	}

	@Test
	public void gotoFullOpensTheFullVersionsStorePage() {
		BalloonGetawayLite game = start().get();
		BalloonGetawayLite.gotoFull();
		// The store page is opened through a started-activity intent, which the shadow captures
		// instead of launching.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.weldetra.balloongetaway", intent.getDataString());
	}
}
