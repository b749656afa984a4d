/*
 * Maps the running platform to a TargetPlatform. On Android it matches the current flavor id
 * against each entry's value and returns null when nothing matches.
 */
@file:JvmName("TargetPlatformKt")

package com.dorvelin.dorvelin.domain.utils

import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.platformType

fun getCurrentTargetPlatform(): TargetPlatform? {
    return when (platformType) {
        PlatformType.IOS -> TargetPlatform.IOS
        PlatformType.JVM -> TargetPlatform.DESKTOP
        PlatformType.WEB_JS,
        PlatformType.WEB_WASM -> TargetPlatform.WEB

        PlatformType.ANDROID -> {
            val flavorId = FlavorConfig.currentFlavor.id
            // Example: flavor id "myket" gives MYKET, and an id with no matching value gives null.
            TargetPlatform.entries.firstOrNull { it.value == flavorId }
        }
    }
}
