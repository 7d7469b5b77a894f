/*
 * reload connects billing and turns the answer into purchaseState: 0 before any answer, 1 for not
 * premium and 2 for premium. A reported subscription is saved first, and a false answer never
 * clears an earlier premium flag. All three lateinit fields must be set before use.
 */
package com.quasavia.livecallscreen.billing

import android.app.Activity
import androidx.lifecycle.*
import com.quasavia.livecallscreen.db.AppDatabase
import com.quasavia.livecallscreen.model.billing.BillingSkuDetails
import com.quasavia.livecallscreen.storage.KeyStorage

class BillingViewModel : ViewModel(), LifecycleObserver {
    lateinit var appDatabase: AppDatabase
    lateinit var keyStorage: KeyStorage
    lateinit var billingManager: BillingManager

    val purchaseState = MutableLiveData(0)
    val skuPurchases get() = appDatabase.billingDao().skuPurchases()

    fun reload() = billingManager.connect { subscribed ->
        if (subscribed) keyStorage.setPremium(true)
        purchaseState.value = if (keyStorage.isPremium()) 2 else 1
    }

    fun launchPurchase(activity: Activity, skuDetails: BillingSkuDetails) =
        billingManager.launchPurchase(activity, skuDetails)
}
