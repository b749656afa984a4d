/*
 * Data classes that kotlinx.serialization decodes from a tools payload: a tool with its own image
 * and a list of services, each service carrying its own image type. Every field is nullable, but
 * only Service gives defaults, so with default Json settings Tools and both Image classes need
 * every key present, even if null.
 */
package com.dorvelin.dorvelin.domain.feature.tools.model

import com.dorvelin.dorvelin.domain.utils.TargetPlatform
import com.dorvelin.dorvelin.domain.utils.TargetPlatformSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Tools(
    val id: String?,
    val title: String?,
    val type: String?,
    val description: String?,
    @SerialName("is_enabled")
    val isEnabled: Boolean?,
    val image: Image?,
    val createdAt: String?,
    val updatedAt: String?,
    val services: List<Service?>?,
) {
    /**
     * Inside Service, Image resolves to the nested Service.Image. Each excludedFlavors element is
     * decoded through TargetPlatformSerializer.
     */
    @Serializable
    data class Service(
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        val image: Image? = null,
        val link: String? = null,
        @SerialName("is_enabled")
        val isEnabled: Boolean? = null,
        val isProtected: Boolean? = null,
        val excludedFlavors: List<@Serializable(with = TargetPlatformSerializer::class) TargetPlatform>? = null,
    ) {
        /**
         * A separate type from Tools.Image: it adds size, originalName and createdAt.
         */
        @Serializable
        data class Image(
            val id: String?,
            val url: String?,
            val size: Int?,
            val originalName: String?,
            val createdAt: String?,
        )
    }

    /**
     * Used by Tools.image only; services use Service.Image instead.
     */
    @Serializable
    data class Image(
        val id: String?,
        val url: String?,
    )
}
