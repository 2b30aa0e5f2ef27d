// Stand-in for the store's in-app billing service (not rebuilt): the states of a purchase.
package net.robotmedia.billing.model;

public class Transaction {
	public enum PurchaseState {
		PURCHASED, CANCELLED, REFUNDED
	}
}
