/*
 * Offers a rewarded video ad whose reward strings are chosen by an integer type from the launching
 * intent, and returns RESULT_OK to the caller once the reward is granted. Tapping the show button
 * asks AdHelper to load one of three string-resource sets and swaps the button for a progress bar.
 * AdHelper then answers through RewardCallback: onAdLoaded and onAdFailed restore the button, and
 * onRewarded shows a toast, sets the result and finishes. Each lifecycle method forwards to MoPub,
 * and onResume and onPause also toggle adHelper.resume and the progress bar animation.
 */
package com.quasavia.livecallscreen.user_interface.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.quasavia.livecallscreen.R
import com.quasavia.livecallscreen.utils.AdHelper
import com.quasavia.livecallscreen.utils.YaHelper
import com.mopub.common.MoPub
import kotlinx.android.synthetic.main.dialog_video.*

class VideoActivity : AppCompatActivity(), AdHelper.RewardCallback {

    private var type: Int = 0
    private var adHelper = AdHelper(false)

    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.btnShow -> {
                // Only 0 and 1 have their own sets. For example, makeIntent(activity, 1) selects
                // the reward_live ids, while 5 matches neither and falls back to reward_static.
                when (type) {
                    0 -> adHelper.initRewardAds(
                        this, this, R.string.reward_3d,
                        R.string.reward_3d2, R.string.reward_3d3
                    )
                    1 -> adHelper.initRewardAds(
                        this, this, R.string.reward_live,
                        R.string.reward_live2, R.string.reward_live3
                    )
                    else -> adHelper.initRewardAds(
                        this, this, R.string.reward_static,
                        R.string.reward_static2, R.string.reward_static3
                    )
                }
                // Hiding the button while the ad loads blocks repeat taps; onAdLoaded or onAdFailed
                // brings it back.
                showLoading()
            }
            else -> finish()
        }
    }

    private fun hideLoading() {
        progressBar.visibility = View.GONE
        btnShow.visibility = View.VISIBLE
    }

    private fun showLoading() {
        progressBar.visibility = View.VISIBLE
        btnShow.visibility = View.GONE
    }

    override fun onAdFailed() {
        Toast.makeText(this, R.string.video_error, Toast.LENGTH_LONG).show()
        hideLoading()
    }

    override fun onAdLoaded() {
        hideLoading()
        YaHelper.reportAd("Rewarded Ad Opened")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        MoPub.onBackPressed(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video)
        MoPub.onCreate(this)
        btnShow.setOnClickListener(onClickListener)
        close.setOnClickListener(onClickListener)
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        YaHelper.reportScreen("WatchVideo Screen")
    }

    override fun onDestroy() {
        super.onDestroy()
        adHelper.destroy()
        progressBar.stop()
        MoPub.onDestroy(this)
    }

    override fun onPause() {
        super.onPause()
        // The flag is true only between onResume and onPause, which tells AdHelper whether this
        // screen is in the foreground.
        adHelper.resume = false
        MoPub.onPause(this)
        progressBar.stop()
    }

    override fun onRestart() {
        super.onRestart()
        MoPub.onRestart(this)
    }

    override fun onResume() {
        super.onResume()
        adHelper.resume = true
        MoPub.onResume(this)
        progressBar.start()
    }

    override fun onRewarded() {
        Toast.makeText(this, R.string.video_reward, Toast.LENGTH_LONG).show()
        // Only this path reports RESULT_OK, so the caller can treat that result as proof the
        // reward was granted.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onStart() {
        super.onStart()
        MoPub.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        MoPub.onStop(this)
    }

    companion object {
        val TAG = VideoActivity::class.java.simpleName
        const val EXTRA_TYPE = "type"

        fun makeIntent(activity: Activity, type: Int) =
            Intent(activity, VideoActivity::class.java).run {
                putExtra(EXTRA_TYPE, type)
            }
    }
}
