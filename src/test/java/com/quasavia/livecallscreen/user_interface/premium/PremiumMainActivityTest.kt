package com.quasavia.livecallscreen.user_interface.premium

import android.app.Activity.RESULT_OK
import android.widget.TextView
import androidx.arch.core.executor.*
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.quasavia.livecallscreen.R
import com.quasavia.livecallscreen.user_interface.pp.PPActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PremiumMainActivityTest {
    // Room refuses the main thread: its disk work runs on a thread of its own, and the test waits for it.
    @Before
    fun waitForDiskIO() = ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = thread { runnable.run() }.join()
    })

    @Test
    fun offerShowsPricesAndClosesOnceBought() {
        val offer = Robolectric.buildActivity(PremiumMainActivity::class.java).setup().get()
        assertEquals("$0.99/week", offer.findViewById<TextView>(R.id.textWeek).text)
        assertEquals("$19.99/year", offer.findViewById<TextView>(R.id.textYear).text)
        offer.findViewById<TextView>(R.id.buttonSubscribeYear).performClick()
        assertFalse(offer.isFinishing || offer.keyStorage.isPremium())
        offer.findViewById<TextView>(R.id.textPrivacy).performClick()
        assertEquals(PPActivity::class.java.name, shadowOf(offer).nextStartedActivity.component?.className)
        offer.billingManager.onPurchasesUpdated(BillingResponseCode.OK, listOf("sub_week"))
        assertTrue(offer.isFinishing && offer.keyStorage.isPremium())
        assertEquals(RESULT_OK, shadowOf(offer).resultCode)
    }
}
