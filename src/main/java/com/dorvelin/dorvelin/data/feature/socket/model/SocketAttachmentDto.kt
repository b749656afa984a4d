/*
 * Holds an attachment record decoded from socket data; each field is nullable with a null default,
 * so missing keys decode as null.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocketAttachmentDto(
    @SerialName("_id") val id: String? = null,
    val url: String? = null,
    val bucket: String? = null,
    val originalName: String? = null,
    val createdAt: String? = null,
    val size: Long? = null,
    @SerialName("__v") val v: Int? = null,
    val isPublic: Boolean? = null,
    val user: String? = null,
    val contentType: String? = null,
    val key: String? = null,
    val status: String? = null,
    val updatedAt: String? = null
)
