// Stand-in for the store's in-app billing service (not rebuilt). By default there is no store:
// billing is unsupported and every purchase is unavailable. setPayingStore(true), which only a
// test's own call makes, puts a store in its place that supports billing and sells each item.
// Answers reach every registered observer on the main thread, as the service's do.
package net.robotmedia.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction.PurchaseState;

public class BillingController {
	private static final List<AbstractBillingObserver> observers = new ArrayList<>();
	private static boolean payingStore = false;

	public static void setPayingStore(boolean paying) {
		payingStore = paying;
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void checkBillingSupported(Context context) {
		boolean supported = payingStore;
		answer(observer -> observer.onBillingChecked(supported));
	}

	public static void checkSubscriptionSupported(Context context) {
		boolean supported = payingStore;
		answer(observer -> observer.onSubscriptionChecked(supported));
	}

	/** Nothing was bought before, so the restore finishes with no purchase states. */
	public static void restoreTransactions(Context context) {
		answer(AbstractBillingObserver::onTransactionsRestored);
	}

	public static void requestPurchase(Context context, String itemId, boolean confirm, String developerPayload) {
		if (!payingStore) {
			answer(observer -> observer.onRequestPurchaseResponse(itemId, ResponseCode.RESULT_BILLING_UNAVAILABLE));
			return;
		}
		answer(observer -> observer.onRequestPurchaseResponse(itemId, ResponseCode.RESULT_OK));
		answer(observer -> observer.onPurchaseStateChanged(itemId, PurchaseState.PURCHASED));
	}

	private static void answer(Consumer<AbstractBillingObserver> call) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (AbstractBillingObserver observer : new ArrayList<>(observers)) {
				call.accept(observer);
			}
		});
	}
}
