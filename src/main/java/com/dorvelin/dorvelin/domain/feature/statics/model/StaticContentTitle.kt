/*
 * Names the known static content titles and maps a raw title string onto one of them, with UNKNOWN
 * as the catch-all.
 */
package com.dorvelin.dorvelin.domain.feature.statics.model

enum class StaticContentTitle {
    TERMS_AND_CONDITIONS,
    TRAINING_VIDEO,
    ABOUT_US,
    CONTACT_US,
    PHONE,
    MOBILE,
    EMAIL,
    WEBSITE,
    TELEGRAM,
    TELEGRAM_CHANNEL,
    WHATSAPP,
    WHATSAPP_CHANNEL,
    INSTAGRAM,
    TWITTER,
    RUBIKA,
    EITAA,
    BALE,

    UNKNOWN;

    companion object {
        fun fromString(title: String): StaticContentTitle {
            // Matching ignores case, so "about_us" gives ABOUT_US; an unmatched string gives
            // UNKNOWN instead of throwing as valueOf would.
            return StaticContentTitle.entries.find { it.name.equals(title, ignoreCase = true) }
                ?: UNKNOWN
        }
    }
}
