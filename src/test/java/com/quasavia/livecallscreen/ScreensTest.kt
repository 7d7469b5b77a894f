/*
 * Robolectric tests that run the real activities against the stubbed billing and ad SDKs. The main
 * looper is advanced by hand, so each posted ad callback runs at a point the test chooses.
 */
package com.quasavia.livecallscreen

import android.app.Activity.RESULT_OK
import android.app.AlertDialog.BUTTON_POSITIVE
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.arch.core.executor.*
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.quasavia.livecallscreen.storage.KeyStorage
import com.quasavia.livecallscreen.user_interface.no_inter.InterLauncherActivity
import com.quasavia.livecallscreen.user_interface.pp.PPActivity
import com.quasavia.livecallscreen.user_interface.premium.PremiumMainActivity
import com.quasavia.livecallscreen.user_interface.video.VideoActivity
import kotlinx.android.synthetic.main.dialog_video.btnShow
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    // Room refuses the main thread: its disk work runs on another, and is waited for.
    @Before
    fun waitForDiskIO() = ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
        // join() makes every disk task finish before this call returns, so prices inserted into
        // Room are already readable when a screen checks them.
        override fun executeOnDiskIO(runnable: Runnable) = thread { runnable.run() }.join()
    })

    @Test
    fun interLauncherStaysOpenWhileLoadedAdShows() {
        val app = RuntimeEnvironment.getApplication()
        val launch = { Robolectric.buildActivity(InterLauncherActivity::class.java).create() }
        // With no ad ready yet, the first launch finishes at once. Idling then runs the stub's
        // posted load, which marks the shared interstitial ready.
        assertTrue(launch().get().isFinishing)
        shadowOf(getMainLooper()).idle()
        val screen = launch()
        // The second launch meets a ready ad: the screen stays open, and the shown callback has
        // already set the flag.
        assertTrue(!screen.get().isFinishing && KeyStorage(app).isAdShowing())
        // Idling runs the posted dismissal, which clears the flag and starts the launcher activity
        // again.
        shadowOf(getMainLooper()).idle()
        assertFalse(KeyStorage(app).isAdShowing())
        // Delivering that started intent to the open screen is what makes it finish.
        screen.newIntent(shadowOf(app).nextStartedActivity)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun premiumOfferShowsPricesAndClosesOnceBought() {
        val offer = Robolectric.buildActivity(PremiumMainActivity::class.java).setup().get()
        // The stub's fixed prices reach this text through the Room table filled on connect.
        assertEquals("$0.99 a week or $19.99 a year", offer.findViewById<TextView>(R.id.textText).text)
        offer.findViewById<TextView>(R.id.buttonSubscribeYear).performClick()
        // The stub cancels every billing flow, so the click neither closes the screen nor sets
        // premium.
        assertFalse(offer.isFinishing || offer.keyStorage.isPremium())
        offer.findViewById<TextView>(R.id.textPrivacy).performClick()
        assertEquals(PPActivity::class.java.name, shadowOf(offer).nextStartedActivity.component?.className)
        // Because the stub cancels every flow, calling the purchase callback directly is the only
        // way a purchase reaches the screen.
        offer.billingManager.onPurchasesUpdated(BillingResponseCode.OK, listOf("sub_week"))
        // OK with a non-empty list reports true, which saves premium and closes the offer with
        // RESULT_OK.
        assertTrue(offer.isFinishing && offer.keyStorage.isPremium())
        assertEquals(RESULT_OK, shadowOf(offer).resultCode)
    }

    /**
     * Builds VideoActivity from an intent made with a bare PPActivity as context, taps show, and
     * idles so the stub's posted load success opens the dialog. It then checks that the dialog
     * title matches the given type.
     */
    private fun showVideo(type: Int, title: Int) = Robolectric.buildActivity(VideoActivity::class.java,
        VideoActivity.makeIntent(Robolectric.buildActivity(PPActivity::class.java).get(), type)).setup().get().also {
        it.btnShow.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(it.getString(title), shadowOf(getLatestAlertDialog()).title)
    }

    @Test
    fun videoTypePicksTextsAndPlayedVideoRewards() {
        // Types 5, 1 and 0 each lead to their own title. The last screen is kept to follow the
        // reward path.
        showVideo(5, R.string.reward_static)
        showVideo(1, R.string.reward_live)
        val screen = showVideo(0, R.string.reward_3d)
        // Pressing the dialog's button posts completion. Idling delivers it, and the test expects
        // a reward toast and RESULT_OK.
        getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(screen.getString(R.string.video_reward), getTextOfLatestToast())
        assertEquals(RESULT_OK, shadowOf(screen).resultCode)
    }
}
