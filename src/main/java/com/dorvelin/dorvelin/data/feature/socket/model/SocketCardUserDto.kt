/*
 * Models a user decoded from socket JSON, with every field null when its key is absent.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys id and _id fill separate properties.
 */
@Serializable
data class SocketCardUserDto(
    val id: String? = null,
    @SerialName("_id")
    val _id: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val gender: String? = null
)
