package com.quasavia.livecallscreen.user_interface.video

import android.app.Activity.*
import android.app.AlertDialog.BUTTON_POSITIVE
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import com.quasavia.livecallscreen.R
import kotlinx.android.synthetic.main.dialog_video.btnShow
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun show(type: Int) = Robolectric.buildActivity(VideoActivity::class.java,
        Intent().putExtra(VideoActivity.EXTRA_TYPE, type)).setup().get().also {
        it.btnShow.performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun assertDialogTitle(title: Int) = assertEquals(app.getString(title), shadowOf(getLatestAlertDialog()).title)

    @Test
    fun typePicksTextsAndPlayedVideoRewards() {
        show(5)
        assertDialogTitle(R.string.reward_static)
        show(1)
        assertDialogTitle(R.string.reward_live)
        val screen = show(0)
        assertDialogTitle(R.string.reward_3d)
        getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(app.getString(R.string.video_reward), getTextOfLatestToast())
        assertEquals(RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun failedLoadShowsErrorAndButton() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val screen = show(0)
        assertEquals(app.getString(R.string.video_error), getTextOfLatestToast())
        assertEquals(View.VISIBLE, screen.btnShow.visibility)
        assertEquals(RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
