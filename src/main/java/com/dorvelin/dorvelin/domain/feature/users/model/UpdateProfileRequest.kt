package com.dorvelin.dorvelin.domain.feature.users.model

/**
 * Profile edit sent as PATCH users/profile. province and city are ids, avatar is the uploaded file
 * id; null fields other than avatar are left out of the body.
 */
data class UpdateProfileRequest(
    val name: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val postalCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val birthday: String? = null,
    val gender: String? = null,
    val avatar: String? = null,
)
