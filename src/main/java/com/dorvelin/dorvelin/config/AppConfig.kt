package com.dorvelin.dorvelin.config

/**
 * App-wide configuration: package identity, flavor-specific URLs,
 * URI schemes, storage names and deep link settings.
 */
object AppConfig {

    // region Identity
    const val PACKAGE_NAME = "com.examplecompany.exampleapp"
    // endregion

    // region Package Names
    const val PACKAGE_BAZAAR_APP = "com.farsitel.bazaar"
    const val PACKAGE_MYKET_APP = "ir.mservices.market"
    // endregion

    // region API
    private const val URL_API_PRODUCTION = "https://service.exampleapp.example/api/v1/"
    private const val URL_API_STAGING = "https://stage.exampleapp.example/api/v1/"

    /**
     * Read on every access, so it follows the current flavor; only DevelopmentServer gets staging,
     * every other flavor production. The system property `dorvelin.baseUrl` (e.g.
     * http://127.0.0.1:8080, the local backend replacement) replaces the host of both URLs.
     */
    val BASE_URL: String
        get() = System.getProperty("dorvelin.baseUrl")?.let { "${it.trimEnd('/')}/api/v1/" } ?: if (FlavorConfig.currentFlavor == Flavor.DevelopmentServer) URL_API_STAGING else URL_API_PRODUCTION
    // endregion

    // region Socket
    private const val URL_SOCKET_PRODUCTION = "https://service.exampleapp.example"
    private const val URL_SOCKET_STAGING = "https://stage.exampleapp.example"

    /**
     * Same flavor rule as BASE_URL, but without the "/api/v1/" path.
     */
    val SOCKET_BASE_URL: String
        get() = System.getProperty("dorvelin.baseUrl")?.trimEnd('/') ?: if (FlavorConfig.currentFlavor == Flavor.DevelopmentServer) URL_SOCKET_STAGING else URL_SOCKET_PRODUCTION
    // endregion

    // region Clarity
    const val CLARITY_ENABLED = true
    private const val CLARITY_PROJECT_ID_PRODUCTION = "YOUR_CLARITY_PROJECT_ID_PRODUCTION"
    private const val CLARITY_PROJECT_ID_STAGING = "YOUR_CLARITY_PROJECT_ID_STAGING"

    /**
     * The staging ID is used only for DevelopmentServer builds.
     */
    val CLARITY_PROJECT_ID: String
        get() = if (FlavorConfig.currentFlavor == Flavor.DevelopmentServer)
            CLARITY_PROJECT_ID_STAGING
        else
            CLARITY_PROJECT_ID_PRODUCTION
    // endregion

    // region Web Clarity
    private const val CLARITY_WEB_PROJECT_ID_PRODUCTION = "YOUR_CLARITY_WEB_PROJECT_ID_PRODUCTION"
    private const val CLARITY_WEB_PROJECT_ID_STAGING = ""

    val CLARITY_WEB_PROJECT_ID: String
        get() = if (FlavorConfig.currentFlavor == Flavor.DevelopmentServer)
            CLARITY_WEB_PROJECT_ID_STAGING
        else
            CLARITY_WEB_PROJECT_ID_PRODUCTION
    // endregion

    // region Web URLs
    const val URL_WEBSITE = "https://exampleapp.example"
    const val URL_RATE_US = "$URL_WEBSITE/rate"
    const val URL_TERMS = "$URL_WEBSITE/terms"
    const val URL_APP_UPDATE = URL_WEBSITE
    // endregion

    // region Store URLs
    const val URL_MARKET_CAFE_BAZAAR = "https://cafebazaar.ir/app/$PACKAGE_NAME"
    const val URL_MARKET_MYKET = "https://myket.ir/app/$PACKAGE_NAME"
    /**
     * Unlike URL_MARKET_CAFE_BAZAAR, the package name is left for the caller to append.
     */
    const val URL_MARKET_CAFE_BAZAAR_PREFIX = "https://cafebazaar.ir/app/"
    // endregion

    // region URI Schemes
    const val URI_SCHEME_BAZAAR = "bazaar://details?id="
    const val URI_SCHEME_MARKET = "market://details?id="
    const val URI_SCHEME_MYKET = "myket://details?id="
    const val URI_MYKET_COMMENT = "myket://comment?id="
    // endregion

    // region Firebase Topics
    val topics = listOf(
        "all_user_topic",
    )
    // endregion


    // region Timing
    const val OTP_TIMER_SEC = 60
    // endregion

    // region Storage
    const val SETTINGS_NAME = "dorvelin_settings_1"
    const val IMAGE_CACHE_DIR_NAME = "image_cache"
    const val KEYED_IMAGE_CACHE_DIR_NAME = "keyed_image_cache"
    const val CACHE_DIR_NAME = "dorvelin_cache"
    /**
     * Renaming this makes the app open a different database file; data stored under the old name
     * is no longer read.
     */
    const val DATABASE_NAME = "dorvelin_20.db"
    // endregion

    // region Deep Links
    const val APP_LINK_DOMAIN = "app.exampleapp.example"
    const val DEEP_LINK_SCHEME = "dorvelin"
    // endregion
}
