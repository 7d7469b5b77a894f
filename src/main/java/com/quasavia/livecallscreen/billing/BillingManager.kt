/*
 * Once the client is set up, connect stores a subscription callback, caches prices for sub_week
 * and sub_year into Room on Room's query executor, and then reports whether any purchase exists.
 * Later purchase results reach the same callback through onPurchasesUpdated, which only ever
 * reports true.
 */
package com.quasavia.livecallscreen.billing

import android.app.Activity
import com.android.billingclient.api.*
import com.quasavia.livecallscreen.db.AppDatabase
import com.quasavia.livecallscreen.model.billing.BillingSkuDetails

class BillingManager(private val appDatabase: AppDatabase) {
    private val billingClient = BillingClient(::onPurchasesUpdated)
    private var onSubscribed: (Boolean) -> Unit = {}

    fun connect(onSubscribed: (Boolean) -> Unit) {
        this.onSubscribed = onSubscribed
        billingClient.startConnection {
            billingClient.querySkuDetailsAsync(listOf("sub_week", "sub_year")) { list ->
                appDatabase.queryExecutor.execute { appDatabase.billingDao().insert(list.map { BillingSkuDetails(it.sku, it.price) }) }
            }
            // This runs without waiting for the insert above to finish on the executor.
            onSubscribed(billingClient.queryPurchases().isNotEmpty())
        }
    }

    fun launchPurchase(activity: Activity, skuDetails: BillingSkuDetails) =
        billingClient.launchBillingFlow(activity, SkuDetails(skuDetails.skuID, skuDetails.skuPrice))

    fun onPurchasesUpdated(responseCode: Int, purchasedSkus: List<String>?) {
        if (responseCode == BillingClient.BillingResponseCode.OK && !purchasedSkus.isNullOrEmpty()) onSubscribed(true)
    }
}
