package com.dorvelin.dorvelin.domain.feature.notification.model

import com.dorvelin.dorvelin.presentation.navigation.Screens

/**
 * A notification raised by the app itself, shown as an in-app banner or a system notification.
 * Notifications with the same id replace each other; screen is where a tap leads, deepLink the
 * same target as a link.
 */
data class LocalNotification(
    val id: String,
    val title: String,
    val body: String,
    val imageUrl: String? = null,
    val deepLink: String? = null,
    val screen: Screens? = null,
    val autoDismissMillis: Long = 5_000L,
)
