/*
 * Describes the decoded shape of an entertainment category and the items it lists, for
 * kotlinx.serialization. The category holds its items as a nullable list whose entries may
 * themselves be null. Each level nests its own Image type with the same id and url fields. An
 * item's excludedFlavors entries are decoded through TargetPlatformSerializer.
 */
package com.dorvelin.dorvelin.domain.feature.entertainments.model

import com.dorvelin.dorvelin.domain.utils.TargetPlatform
import com.dorvelin.dorvelin.domain.utils.TargetPlatformSerializer
import kotlinx.serialization.Serializable

/**
 * An entertainment category with its items. Every field defaults to null, so absent keys decode as
 * null.
 */
@Serializable
data class EntertainmentCategory(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val description: String? = null,
    val isEnabled: Boolean? = null,
    val parent: String? = null,
    val image: Image? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val entertainments: List<Entertainment?>? = null,
) {
    /**
     * Category-level image. It is a separate type from Entertainment.Image, so one converts to the
     * other only by copying its fields.
     */
    @Serializable
    data class Image(
        val id: String? = null,
        val url: String? = null,
    )

    /**
     * An item is hidden on a flavor listed in excludedFlavors.
     */
    @Serializable
    data class Entertainment(
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        val image: Image? = null,
        val link: String? = null,
        val isEnabled: Boolean? = null,
        val isProtected: Boolean? = null,
        val excludedFlavors: List<@Serializable(with = TargetPlatformSerializer::class) TargetPlatform>? = null,
    ) {
        /**
         * Item-level image, with the same fields as the category's Image.
         */
        @Serializable
        data class Image(
            val id: String? = null,
            val url: String? = null,
        )
    }
}
