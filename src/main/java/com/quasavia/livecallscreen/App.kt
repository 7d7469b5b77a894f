/*
 * Boots AppMetrica when the process starts and lazily builds the Dagger component from an
 * AppModule that holds this application. One interstitial is created on the first showInterstitial
 * call and shared by all later calls. Each call either shows a ready ad or starts a load and
 * returns false. The shown and dismissed callbacks set and clear the ad_showing flag in
 * KeyStorage, and dismissal then starts InterLauncherActivity.
 */
package com.quasavia.livecallscreen

import android.app.*
import android.content.Intent
import androidx.room.Room
import com.mopub.common.MoPubInterstitial
import com.quasavia.livecallscreen.billing.BillingManager
import com.quasavia.livecallscreen.db.AppDatabase
import com.quasavia.livecallscreen.storage.KeyStorage
import com.quasavia.livecallscreen.user_interface.no_inter.InterLauncherActivity
import com.quasavia.livecallscreen.user_interface.premium.PremiumMainActivity
import com.yandex.metrica.*
import dagger.*
import javax.inject.Singleton

class App : Application(), MoPubInterstitial.InterstitialAdListener {
    private val component by lazy { DaggerAppComponent.builder().appModule(AppModule(this)).build() }
    private var interstitial: MoPubInterstitial? = null

    override fun onCreate() {
        super.onCreate()
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build())
    }

    fun getAppComponent() = component

    fun showInterstitial(activity: Activity): Boolean {
        // The interstitial is created with whichever activity asks first, and later calls reuse it
        // even from other activities.
        val ad = interstitial ?: MoPubInterstitial(activity, getString(R.string.interstitial_ad_unit_id))
            .also { it.interstitialAdListener = this; interstitial = it }
        // A ready ad returns whatever show() returns. Otherwise a load starts and the caller gets
        // false, so a later call may find the ad ready.
        if (ad.isReady) return ad.show()
        ad.load()
        return false
    }

    override fun onInterstitialShown() = KeyStorage(this).setAdShowing(true)

    override fun onInterstitialDismissed() {
        KeyStorage(this).setAdShowing(false)
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        startActivity(Intent(this, InterLauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(activity: InterLauncherActivity)
    fun inject(activity: PremiumMainActivity)
}

@Module
class AppModule(private val app: App) {
    /**
     * This provider is unscoped, so each injection gets a new KeyStorage, but all of them use the
     * same preferences file.
     */
    @Provides
    fun keyStorage() = KeyStorage(app)

    /**
     * There is one database and one BillingManager per component, and the BillingManager receives
     * that same database.
     */
    @Provides @Singleton
    fun appDatabase() = Room.databaseBuilder(app, AppDatabase::class.java, "app.db").build()

    @Provides @Singleton
    fun billingManager(appDatabase: AppDatabase) = BillingManager(appDatabase)
}
