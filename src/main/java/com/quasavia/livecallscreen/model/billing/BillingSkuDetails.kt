/*
 * A Room row holding a SKU's ID and price, keyed by ID, plus a wrapper that embeds one row.
 */
package com.quasavia.livecallscreen.model.billing

import androidx.room.*

@Entity
data class BillingSkuDetails(@PrimaryKey val skuID: String, val skuPrice: String)

data class BillingSkuRelatedPurchases(@Embedded val billingSkuDetails: BillingSkuDetails)
