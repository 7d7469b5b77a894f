package com.quasavia.livecallscreen.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.*
import com.quasavia.livecallscreen.db.AppDatabase
import com.quasavia.livecallscreen.model.billing.BillingSkuDetails

class BillingManager(context: Context, private val appDatabase: AppDatabase) : PurchasesUpdatedListener {
    private val billingClient = BillingClient(context, this)
    private var onSubscribed: (Boolean) -> Unit = {}

    // Stores the subscriptions' details and tells onSubscribed whether one is bought.
    fun connect(onSubscribed: (Boolean) -> Unit) {
        this.onSubscribed = onSubscribed
        billingClient.startConnection {
            billingClient.querySkuDetailsAsync(listOf("sub_week", "sub_year")) { list ->
                val skuDetails = list.map { BillingSkuDetails(it.sku, it.price) }
                appDatabase.queryExecutor.execute { appDatabase.billingDao().insert(skuDetails) }
            }
            onSubscribed(billingClient.queryPurchases().isNotEmpty())
        }
    }

    fun launchPurchase(activity: Activity, skuDetails: BillingSkuDetails) =
        billingClient.launchBillingFlow(activity, SkuDetails(skuDetails.skuID, skuDetails.skuPrice))

    override fun onPurchasesUpdated(responseCode: Int, purchasedSkus: List<String>?) {
        if (responseCode == BillingClient.BillingResponseCode.OK && !purchasedSkus.isNullOrEmpty()) onSubscribed(true)
    }
}
