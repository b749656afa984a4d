/*
 * Serializable single-field request body with the same shape as the canceled request but a
 * distinct type.
 */
package com.dorvelin.dorvelin.data.feature.announcements.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MarkAnnouncementAsClickedRequest(
    val announcementId: String,
)
