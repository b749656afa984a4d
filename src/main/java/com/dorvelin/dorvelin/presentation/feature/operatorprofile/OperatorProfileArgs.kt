/*
 * Holds the values an operator profile opens with; every field has a default, so any subset may be
 * supplied.
 */
package com.dorvelin.dorvelin.presentation.feature.operatorprofile

data class OperatorProfileArgs(
    val operatorId: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val avatarUrl: String? = null,
    val avatarId: String? = null,
    val lastSeen: String? = null,
    val isAvailable: Boolean? = null,
    val email: String? = null,
    val isSupport: Boolean = false
)
