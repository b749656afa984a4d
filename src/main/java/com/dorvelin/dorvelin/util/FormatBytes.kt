package com.dorvelin.dorvelin.util

import kotlin.math.roundToLong

/**
 * Size in megabytes (1 MB = 1024 * 1024 bytes) with two decimals and a dot, whatever the locale:
 * 1_572_864 gives "1.50". The unit itself is part of the strings that show it.
 */
fun formatBytesToMb(bytes: Number): String {
    val hundredths = (bytes.toDouble() * 100 / (1024 * 1024)).roundToLong()
    return "${hundredths / 100}.${(hundredths % 100).toString().padStart(2, '0')}"
}
