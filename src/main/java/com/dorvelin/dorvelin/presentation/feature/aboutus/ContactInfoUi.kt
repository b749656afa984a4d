package com.dorvelin.dorvelin.presentation.feature.aboutus

import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContentTitle

/**
 * When built by toContactInfoUi, value is trimmed and never empty.
 */
data class ContactInfoUi(
    val title: StaticContentTitle,
    val value: String     // URI, phone, or plain text
)
