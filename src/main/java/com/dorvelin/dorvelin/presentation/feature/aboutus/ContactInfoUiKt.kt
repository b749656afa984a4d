@file:JvmName("ContactInfoUiKt")

package com.dorvelin.dorvelin.presentation.feature.aboutus

import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContent
import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContentTitle

/**
 * CONTACT_TITLES and SOCIAL_TITLES must stay disjoint. A title in neither set is hidden by
 * toContactInfoUi.
 */
private val CONTACT_TITLES = setOf(
    StaticContentTitle.PHONE,
    StaticContentTitle.MOBILE,
    StaticContentTitle.EMAIL,
    StaticContentTitle.WEBSITE
)

private val SOCIAL_TITLES = setOf(

    StaticContentTitle.TELEGRAM,
    StaticContentTitle.TELEGRAM_CHANNEL,
    StaticContentTitle.WHATSAPP,
    StaticContentTitle.WHATSAPP_CHANNEL,
    StaticContentTitle.INSTAGRAM,
    StaticContentTitle.TWITTER,
    StaticContentTitle.RUBIKA,
    StaticContentTitle.EITAA,
    StaticContentTitle.BALE
)

fun StaticContentTitle.isContactInfo() = this in CONTACT_TITLES

fun StaticContentTitle.isSocialInfo() = this in SOCIAL_TITLES


/**
 * Converts a [StaticContent] model to the presentation-layer [ContactInfoUi].
 * Returns null if the item should be hidden (disabled, not a contact or social item, or blank).
 */
fun StaticContent.toContactInfoUi(): ContactInfoUi? {
    if (!this.isEnabled) return null // Ignore if disabled

    val staticTitle = StaticContentTitle.fromString(this.title)

    if (!staticTitle.isContactInfo() && !staticTitle.isSocialInfo()) {
        return null // Ignore non-contact items
    }

    val value = this.content?.trim()
    // The value is trimmed first, so whitespace-only content counts as blank and the item is
    // dropped.
    if (value.isNullOrEmpty()) return null // Ignore if value is blank

    return ContactInfoUi(title = staticTitle, value = value)
}

/**
 * Converts a [ContactInfoUi]'s value to a valid URI string.
 */
fun ContactInfoUi.toUri(): String {
    val raw = value.trim()
    return when (title) {
        // A phone value "123" becomes "tel:123". A value that already starts with "tel:" is
        // returned unchanged.
        StaticContentTitle.PHONE, StaticContentTitle.MOBILE -> if (!raw.startsWith("tel:")) "tel:$raw" else raw
        StaticContentTitle.EMAIL -> if (!raw.startsWith("mailto:")) "mailto:$raw" else raw
        else -> {
            if (!raw.startsWith("http://") && !raw.startsWith("https://")) "https://$raw" else raw
        }
    }
}
