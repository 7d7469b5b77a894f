// Stand-in for Google Play Billing, no Play Store running here: nothing is bought, every flow is cancelled.
package com.android.billingclient.api

import android.app.Activity

class SkuDetails(val sku: String, val price: String)

class BillingClient(private val onPurchasesUpdated: (responseCode: Int, purchasedSkus: List<String>?) -> Unit) {
    object BillingResponseCode { const val OK = 0; const val USER_CANCELED = 1 }

    /**
     * Calls back at once on the same thread, whereas the real client connects to Play
     * asynchronously.
     */
    fun startConnection(onBillingSetupFinished: () -> Unit) = onBillingSetupFinished()

    fun querySkuDetailsAsync(skus: List<String>, onSkuDetailsResponse: (List<SkuDetails>) -> Unit) =
        onSkuDetailsResponse(listOf(SkuDetails("sub_week", "$0.99"), SkuDetails("sub_year", "$19.99")).filter { it.sku in skus })

    fun queryPurchases() = emptyList<String>()

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) =
        onPurchasesUpdated(BillingResponseCode.USER_CANCELED, null)
}
