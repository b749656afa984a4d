/*
 * Lists platforms and store builds by the string code used in serialized form.
 * TargetPlatformSerializer maps codes in both directions, with UNKNOWN for codes it does not
 * recognise.
 */
package com.dorvelin.dorvelin.domain.utils

import kotlinx.serialization.Serializable

@Serializable(with = TargetPlatformSerializer::class)
enum class TargetPlatform(val value: String) {
    CAFE_BAZAAR(value = "cafeBazaar"),
    GOOGLE_PLAY(value = "googlePlay"),
    MYKET(value = "myket"),
    WEBSITE(value = "website"),
    SANANDAJ_ONLY(value = "sanandajOnly"),
    IOS(value = "ios"),
    WEB(value = "web"),
    DESKTOP(value = "desktop"),
    UNKNOWN(value = "unknown");
}
