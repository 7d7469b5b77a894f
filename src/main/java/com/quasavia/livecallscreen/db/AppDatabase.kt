/*
 * A Room schema with one SKU table. The DAO reads it as LiveData of wrapped rows and writes lists
 * whose rows replace any row with the same skuID.
 */
package com.quasavia.livecallscreen.db

import androidx.lifecycle.LiveData
import androidx.room.*
import com.quasavia.livecallscreen.model.billing.*

@Dao
interface BillingDao {
    @Query("SELECT * FROM BillingSkuDetails")
    fun skuPurchases(): LiveData<List<BillingSkuRelatedPurchases>>

    // REPLACE lets every connect refresh prices without failing on duplicate keys.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(skuDetails: List<BillingSkuDetails>)
}

@Database(entities = [BillingSkuDetails::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun billingDao(): BillingDao
}
