package com.quasavia.livecallscreen

import android.app.*
import android.content.Intent
import com.mopub.common.MoPubInterstitial
import com.quasavia.livecallscreen.di.*
import com.quasavia.livecallscreen.storage.KeyStorage
import com.quasavia.livecallscreen.user_interface.no_inter.InterLauncherActivity
import com.yandex.metrica.*

class App : Application(), MoPubInterstitial.InterstitialAdListener {
    private val component by lazy { DaggerAppComponent.builder().appModule(AppModule(this)).build() }
    private var interstitial: MoPubInterstitial? = null

    override fun onCreate() {
        super.onCreate()
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build())
    }

    fun getAppComponent() = component

    // With no interstitial ready, loads one for the next call.
    fun showInterstitial(activity: Activity): Boolean {
        val ad = interstitial ?: MoPubInterstitial(activity, getString(R.string.interstitial_ad_unit_id))
            .also { it.interstitialAdListener = this; interstitial = it }
        if (ad.isReady) return ad.show()
        ad.load()
        return false
    }

    override fun onInterstitialShown() = KeyStorage(this).setAdShowing(true)

    override fun onInterstitialDismissed() {
        KeyStorage(this).setAdShowing(false)
        // InterLauncherActivity is singleTop: its onNewIntent closes it.
        startActivity(Intent(this, InterLauncherActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
