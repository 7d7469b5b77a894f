/*
 * Keeps two flags in the private "keys" preferences file, and both read false until set. apply()
 * writes to disk later, but new values are readable at once.
 */
package com.quasavia.livecallscreen.storage

import android.content.Context

class KeyStorage(context: Context) {
    private val preferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE)

    fun isAdShowing() = preferences.getBoolean("ad_showing", false)
    fun setAdShowing(showing: Boolean) = preferences.edit().putBoolean("ad_showing", showing).apply()
    fun isPremium() = preferences.getBoolean("premium", false)
    fun setPremium(premium: Boolean) = preferences.edit().putBoolean("premium", premium).apply()
}
