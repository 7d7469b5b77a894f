/*
 * Hosts a transparent screen that asks the App to show an interstitial. It stays open only while
 * KeyStorage reports an ad showing. Every other outcome, a back press or a new intent finishes it.
 */
package com.quasavia.livecallscreen.user_interface.no_inter

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.quasavia.livecallscreen.App
import com.quasavia.livecallscreen.R
import com.quasavia.livecallscreen.storage.KeyStorage

import javax.inject.Inject

class InterLauncherActivity : AppCompatActivity() {
    @Inject
    lateinit var keyStorage: KeyStorage
    fun close(view: View) {
        finish()
    }

    override fun onBackPressed() {
        // The throwaway View only satisfies close's signature, and close ignores it.
        close(View(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as App).getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)
        if (!(applicationContext as App).showInterstitial(this))
            return finish()
        if (keyStorage.isAdShowing()) return
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
    }
}
