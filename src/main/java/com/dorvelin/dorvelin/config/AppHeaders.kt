package com.dorvelin.dorvelin.config

/** Custom HTTP header names sent with every API request. */
object AppHeaders {
    /**
     * Names are plain strings; HTTP treats header names case-insensitively.
     */
    const val APP_FLAVOR = "X-App-Flavor"
    const val APP_VERSION = "X-App-Version"
    const val APP_PLATFORM = "X-App-Platform"
}
