package com.quasavia.livecallscreen.user_interface.no_inter

import android.os.Looper.getMainLooper
import com.quasavia.livecallscreen.storage.KeyStorage
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterLauncherActivityTest {
    private fun launch() = Robolectric.buildActivity(InterLauncherActivity::class.java).create()

    @Test
    fun staysOpenWhileLoadedAdShows() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(launch().get().isFinishing)
        shadowOf(getMainLooper()).idle()
        val screen = launch()
        assertTrue(!screen.get().isFinishing && KeyStorage(app).isAdShowing())
        shadowOf(getMainLooper()).idle()
        assertFalse(KeyStorage(app).isAdShowing())
        screen.newIntent(shadowOf(app).nextStartedActivity)
        assertTrue(screen.get().isFinishing)
    }
}
