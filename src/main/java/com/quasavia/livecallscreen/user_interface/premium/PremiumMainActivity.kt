/*
 * Shows a subscription offer backed by a BillingViewModel that this activity builds and supplies
 * with its injected dependencies. After onCreate wires and reloads the ViewModel, two observers
 * drive the screen. purchaseState switches between a progress bar and the offer, or closes the
 * screen. skuPurchases caches the week and year SKUs and fills in their prices. Subscribe taps
 * start a purchase with the cached SKU details and do nothing until those details have arrived.
 */
package com.quasavia.livecallscreen.user_interface.premium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders

import com.quasavia.livecallscreen.App
import com.quasavia.livecallscreen.R
import com.quasavia.livecallscreen.billing.BillingManager
import com.quasavia.livecallscreen.billing.BillingViewModel
import com.quasavia.livecallscreen.db.AppDatabase
import com.quasavia.livecallscreen.storage.KeyStorage
import com.quasavia.livecallscreen.model.billing.BillingSkuRelatedPurchases
import com.quasavia.livecallscreen.user_interface.pp.PPActivity

import javax.inject.Inject

class PremiumMainActivity : AppCompatActivity(), View.OnClickListener {
    @Inject lateinit var appDatabase: AppDatabase
    @Inject lateinit var keyStorage: KeyStorage
    @Inject lateinit var billingManager: BillingManager

    /**
     * Filled from skuPurchases by skuID and null until a matching entry arrives. While it is null,
     * the matching subscribe tap is ignored.
     */
    private var yearPurchases: BillingSkuRelatedPurchases? = null
    private var weekPurchases: BillingSkuRelatedPurchases? = null
    lateinit var billingViewModel: BillingViewModel
    private var ready = false
    /**
     * Last value from purchaseState: 0 shows the progress bar, 2 closes the screen in showContent,
     * and any other value shows the offer.
     */
    private var billingState = 0
    private fun closeScreen() {
        finish()
    }
    private fun observeViewModel() {
        billingViewModel.purchaseState.observe(this) { billingState ->
            this.billingState = billingState
            // state 0: billing not ready yet, keep showing the progress bar
            if (this.billingState != 0) {
                ready = true
                showContent()
            } else {
                findViewById<ProgressBar>(R.id.progressBar).visibility= View.VISIBLE
                findViewById<LinearLayout>(R.id.linearMain).visibility = View.GONE
            }
        }
        billingViewModel.skuPurchases.observe(this) {
            // Entries with any other skuID are skipped. If an emission lacks one of the IDs, the
            // entry stored earlier is kept, and the later of two entries with the same ID wins.
            for (purchases in it) {
                val skuDetails = purchases.billingSkuDetails
                if (skuDetails.skuID == "sub_week") {
                    weekPurchases = purchases
                } else if (skuDetails.skuID == "sub_year") {
                    yearPurchases = purchases
                }
            }
            updatePrices()
        }
    }

    private fun updatePrices() {
        // If one SKU has not loaded, its price goes into textText as an empty string, so the text
        // is still formatted. With only the week SKU loaded, for example, premium_text gets the
        // week price and an empty year price.
        var weekCost = ""
        var yearCost = ""
        weekPurchases?.let {
            weekCost = it.billingSkuDetails.skuPrice
            findViewById<AppCompatTextView>(R.id.textWeek).text =
                String.format("%s/%s", weekCost, getString(R.string.premium_week_cost))
            findViewById<AppCompatTextView>(R.id.textPrice).text =
                String.format(getString(R.string.premium_price), weekCost)
        }

        yearPurchases?.let {
            yearCost = it.billingSkuDetails.skuPrice
            findViewById<AppCompatTextView>(R.id.textYear).text =
                String.format("%s/%s", yearCost, getString(R.string.premium_year_cost))
        }

        // Rewritten on every skuPurchases emission, even when neither SKU matched.
        findViewById<AppCompatTextView>(R.id.textText)
            .text = String.format(getString(R.string.premium_text), weekCost, yearCost)
    }

    private fun setupClickListeners() {
        findViewById<AppCompatImageView>(R.id.close).setOnClickListener(this)
        findViewById<Button>(R.id.buttonSubscribeWeek).setOnClickListener(this)
        findViewById<Button>(R.id.btnSubscribeWeek2).setOnClickListener(this)
        findViewById<Button>(R.id.buttonSubscribeYear).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.textPrivacy).setOnClickListener(this)
    }

    private fun showContent() {
        // state 2 closes the screen instead of showing the offer
        if (billingState == 2) {
            closeScreen()
        } else {
            findViewById<LinearLayout>(R.id.linearMain).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.btnSubscribeWeek2, R.id.buttonSubscribeWeek -> {
                // Copying the property into a local val gives a stable non-null value for the
                // call.
                val weekPurchases = weekPurchases ?: return
                billingViewModel.launchPurchase(this@PremiumMainActivity, weekPurchases.billingSkuDetails)
            }

            R.id.buttonSubscribeYear -> {
                val yearPurchases = yearPurchases ?: return
                billingViewModel.launchPurchase(this@PremiumMainActivity, yearPurchases.billingSkuDetails)
            }
            R.id.close -> { finish() }
            R.id.textPrivacy -> {
                startActivity(Intent(this, PPActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as App).getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        // The ViewModel receives its dependencies by property assignment, so all three must be set
        // before reload and before any observer is attached.
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        billingViewModel.appDatabase = appDatabase
        billingViewModel.keyStorage = keyStorage
        billingViewModel.billingManager = billingManager

        // Registered as a lifecycle observer, the ViewModel receives this activity's lifecycle
        // events.
        lifecycle.addObserver(billingViewModel)
        billingViewModel.reload()

        setupClickListeners()
        // Observers are attached after reload. LiveData delivers a value the ViewModel already
        // holds as soon as the activity is active, so no state is lost.
        observeViewModel()

        // RESULT_OK is set at creation, so the caller receives it however the screen is left:
        // subscribe, close or back.
        setResult(Activity.RESULT_OK)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
