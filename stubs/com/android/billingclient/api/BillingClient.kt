// Stand-in for Google Play Billing (no Play Store runs here), answering unpaid: it has no purchases
// and every purchase flow ends as cancelled by the user.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class SkuDetails(val sku: String, val price: String)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(responseCode: Int, purchasedSkus: List<String>?)
}

class BillingClient(context: Context, private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    private val catalogue = listOf(SkuDetails("sub_week", "$0.99"), SkuDetails("sub_year", "$19.99"))

    fun startConnection(onBillingSetupFinished: () -> Unit) = onBillingSetupFinished()

    fun querySkuDetailsAsync(skus: List<String>, onSkuDetailsResponse: (List<SkuDetails>) -> Unit) =
        onSkuDetailsResponse(catalogue.filter { it.sku in skus })

    fun queryPurchases() = emptyList<String>()

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) =
        listener.onPurchasesUpdated(BillingResponseCode.USER_CANCELED, null)
}
