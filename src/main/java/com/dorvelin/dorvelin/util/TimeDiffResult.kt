/*
 * Closed set of relative-time results: no payload for moments ago or invalid, a count for minutes
 * or hours, and preformatted strings for older times.
 */
package com.dorvelin.dorvelin.util

// For returning time difference types
sealed class TimeDiffResult {
    data object MomentsAgo : TimeDiffResult()
    data class MinutesAgo(val minutes: Long) : TimeDiffResult()
    data class HoursAgo(val hours: Long) : TimeDiffResult()
    data class OlderTime(val hour: String, val minute: String) : TimeDiffResult()
    data class OlderDateTime(val month: String, val day: String, val time: String) : TimeDiffResult()
    data object Invalid : TimeDiffResult()
}
