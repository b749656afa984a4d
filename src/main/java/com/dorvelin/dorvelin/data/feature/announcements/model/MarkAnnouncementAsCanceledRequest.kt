/*
 * Serializable request body carrying a single announcement id; kotlinx.serialization encodes it as
 * an object with one field.
 */
package com.dorvelin.dorvelin.data.feature.announcements.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MarkAnnouncementAsCanceledRequest(
    val announcementId: String
)
