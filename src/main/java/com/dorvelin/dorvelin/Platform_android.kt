package com.dorvelin.dorvelin

import com.dorvelin.dorvelin.config.Flavor
import com.dorvelin.dorvelin.presentation.feature.main.component.MarketType
import com.dorvelin.dorvelin.review.openStorePage
import com.dorvelin.dorvelin.util.AndroidContextProvider

/**
 * Android implementation; every call creates a new AndroidPlatform instance.
 */
fun getPlatform(): Platform = AndroidPlatform()

@get:JvmName("currentPlatform")
val platform: Platform
    get() = getPlatform()

class AndroidPlatform : Platform {
    override val name: String = "Android"

    /**
     * Opens the app's page in the store the flavor is published on; flavors without a store of
     * their own (Kafiran, website, development builds) use Cafe Bazaar.
     */
    override fun openRateApp(packageName: String, flavorId: String) {
        val market = when (Flavor.fromId(flavorId)) {
            Flavor.GooglePlay -> MarketType.GOOGLE_PLAY
            Flavor.Myket -> MarketType.MYKET
            else -> MarketType.BAZAAR
        }
        openStorePage(AndroidContextProvider.context, market, packageName)
    }
}
