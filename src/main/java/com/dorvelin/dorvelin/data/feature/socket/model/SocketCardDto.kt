/*
 * Card record decoded with kotlinx.serialization; every property is nullable and defaults to null,
 * so keys absent from the input decode as null.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import kotlinx.serialization.Serializable

/**
 * Both id and _id are separate properties that are never merged here, so callers must check each.
 */
@Serializable
data class SocketCardDto(
    val id: String? = null,
    val _id: String? = null,
    val title: String? = null,
    val accountNumber: String? = null,
    val cardNumber: String? = null,
    val sheba: String? = null,
    val bank: String? = null,
    val color: String? = null,
    val isPrimary: Boolean? = null,
    val user: SocketCardUserDto? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
