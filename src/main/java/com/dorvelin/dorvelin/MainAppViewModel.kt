package com.dorvelin.dorvelin

import androidx.lifecycle.ViewModel
import com.dorvelin.dorvelin.core.analytics.GlobalErrorReporter
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsIdentitySync
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.deeplink.PendingDeepLinkStore
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager

/**
 * App-wide bookkeeping of the root composable: installs the global error reporter, keeps the
 * analytics identity in step with the stored session, and replays a parked deep link once the
 * user reaches the main screen.
 */
class MainAppViewModel(
    analytics: AnalyticsManager,
    private val analyticsIdentitySync: AnalyticsIdentitySync,
    private val pendingDeepLinkStore: PendingDeepLinkStore,
    private val localNotificationManager: LocalNotificationManager,
) : ViewModel() {
    private var currentScreen: String? = null

    init {
        GlobalErrorReporter.install(analytics) { currentScreen }
        analyticsIdentitySync.sync()
    }

    fun onDestinationChanged(route: String?, isMain: Boolean) {
        currentScreen = route
        route?.let(localNotificationManager::setCurrentScreen)
        analyticsIdentitySync.sync()
        if (isMain && pendingDeepLinkStore.hasPending()) pendingDeepLinkStore.replay()
    }
}
