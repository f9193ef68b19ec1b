// Stand-in for the Amazon in-app purchasing service. There is no Amazon store or account here,
// so it answers unpaid: every request fails.
package com.amazon.inapp.purchasing;

public class PurchasingManager {

	private static BasePurchasingObserver observer;

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	public static void initiateGetUserIdRequest() {
		if (observer != null) {
			observer.onGetUserIdResponse(new GetUserIdResponse(
					GetUserIdResponse.GetUserIdRequestStatus.FAILED, null));
		}
	}

	public static void initiatePurchaseRequest(String sku) {
		if (observer != null) {
			observer.onPurchaseResponse(new PurchaseResponse(
					PurchaseResponse.PurchaseRequestStatus.FAILED));
		}
	}
}
