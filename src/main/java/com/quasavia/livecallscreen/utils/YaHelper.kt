/*
 * Sends AppMetrica events whose names are prefixed "screen: " or "ad: ".
 */
package com.quasavia.livecallscreen.utils

import com.yandex.metrica.YandexMetrica

object YaHelper {
    fun reportScreen(name: String) = YandexMetrica.reportEvent("screen: $name")

    fun reportAd(name: String) = YandexMetrica.reportEvent("ad: $name")
}
