/*
 * Serializable response envelope whose fields all default to null, so missing JSON keys still
 * decode; message is decoded through FlexibleMessageSerializer.
 */
package com.dorvelin.dorvelin.domain.utils

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val success: Boolean? = null,
    val statusCode: Int? = null,
    @Serializable(with = FlexibleMessageSerializer::class)
    val message: String? = null,
    val persianMessage: String? = null,
    val path: String? = null,
    val requestId: String? = null,
    val timestamp: String? = null,
    val data: T? = null,
)
