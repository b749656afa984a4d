/*
 * Checks formatBytesToMb against MiB (1,048,576 bytes) with two dot decimals: 1,048,575 rounds up
 * to 1.00, and 12,635,000 (12.0497) to 12.05.
 */
package com.dorvelin.dorvelin.util

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatBytesTest {
    @Test
    fun sizesAreShownInMegabytesWithTwoDecimalsAndADot() {
        assertEquals("1.50", formatBytesToMb(1_572_864))
        assertEquals("0.00", formatBytesToMb(0L))
        assertEquals("1.00", formatBytesToMb(1_048_575))
        assertEquals("12.05", formatBytesToMb(12_635_000L))
    }
}
