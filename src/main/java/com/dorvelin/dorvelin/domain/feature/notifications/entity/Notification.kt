package com.dorvelin.dorvelin.domain.feature.notifications.entity

import kotlinx.serialization.Serializable

/**
 * A notification sent to the user, listed on the notifications screen. It carries the same fields
 * as a push: title, body, imageUrl and deepLink.
 */
@Serializable
data class Notification(
    val id: String? = null,
    val title: String? = null,
    val body: String? = null,
    val imageUrl: String? = null,
    val deepLink: String? = null,
    val isRead: Boolean? = null,
    val createdAt: String? = null,
)
