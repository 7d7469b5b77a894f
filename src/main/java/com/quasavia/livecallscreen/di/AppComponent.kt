package com.quasavia.livecallscreen.di

import androidx.room.Room
import com.quasavia.livecallscreen.App
import com.quasavia.livecallscreen.billing.BillingManager
import com.quasavia.livecallscreen.db.AppDatabase
import com.quasavia.livecallscreen.storage.KeyStorage
import com.quasavia.livecallscreen.user_interface.no_inter.InterLauncherActivity
import com.quasavia.livecallscreen.user_interface.premium.PremiumMainActivity
import dagger.*
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(activity: InterLauncherActivity)
    fun inject(activity: PremiumMainActivity)
}

@Module
class AppModule(private val app: App) {
    @Provides
    fun keyStorage() = KeyStorage(app)

    @Provides @Singleton
    fun appDatabase() = Room.databaseBuilder(app, AppDatabase::class.java, "app.db").build()

    @Provides @Singleton
    fun billingManager(appDatabase: AppDatabase) = BillingManager(app, appDatabase)
}
