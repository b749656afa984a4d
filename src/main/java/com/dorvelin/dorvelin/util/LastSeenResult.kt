/*
 * Describes a last-seen time as a count of minutes, hours or days, or as one of the fixed cases
 * MomentsAgo, LongAgo or Unknown.
 */
package com.dorvelin.dorvelin.util

sealed class LastSeenResult {
    data class MinutesAgo(val minutes: Long) : LastSeenResult()
    data class HoursAgo(val hours: Long) : LastSeenResult()
    data class DaysAgo(val days: Long) : LastSeenResult()
    data object MomentsAgo : LastSeenResult()
    data object LongAgo : LastSeenResult()
    data object Unknown : LastSeenResult()
}
