/*
 * Turns ISO-8601 timestamp strings into an online flag, last-seen labels and relative-time labels.
 * Each function parses with Instant.parse and measures the age against an injectable now, which
 * defaults to the system clock. The age is sorted into a LastSeenResult or TimeDiffResult bucket,
 * which the composable and suspend formatters map to string resources and pass through
 * toEnglishDigits. Unparseable input never throws; it becomes false, Unknown, Invalid, the raw
 * string or 0L. calculateTimeDiff is shared by the composable and suspend formatters, so both
 * produce the same buckets.
 */
package com.dorvelin.dorvelin.util

import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDateConverter
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_last_seen_days_ago
import ixsalor.composeapp.generated.resources.chat_last_seen_hours_ago
import ixsalor.composeapp.generated.resources.chat_last_seen_long_ago
import ixsalor.composeapp.generated.resources.chat_last_seen_minutes_ago
import ixsalor.composeapp.generated.resources.chat_last_seen_moments_ago
import ixsalor.composeapp.generated.resources.date_time_pattern
import ixsalor.composeapp.generated.resources.time_hours_ago
import ixsalor.composeapp.generated.resources.time_minutes_ago
import ixsalor.composeapp.generated.resources.time_moments_ago
import ixsalor.composeapp.generated.resources.time_pattern
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

/**
 * The online window is inclusive: a timestamp 20 seconds old counts as online, but one 21 seconds
 * old does not.
 */
private const val ONLINE_THRESHOLD_SECONDS = 20L
private const val LAST_SEEN_MOMENTS_THRESHOLD_MINUTES = 10L
private const val LAST_SEEN_LONG_AGO_THRESHOLD_DAYS = 7L

fun isOperatorOnline(
    lastSeen: String?,
    now: Instant = Clock.System.now(),
): Boolean {
    if (lastSeen == null) return false
    return try {
        val instant = kotlin.time.Instant.parse(lastSeen)
        val diff = now - instant
        // A timestamp later than now gives a negative difference, which also passes this check and
        // reports online.
        diff.inWholeSeconds <= ONLINE_THRESHOLD_SECONDS
    } catch (_: Exception) {
        // A timestamp that cannot be parsed reports offline rather than propagating the exception.
        false
    }
}

/**
 * Branch order matters because each check assumes the earlier ones failed. For example, 9 min 59 s
 * truncates to 9 minutes and gives MomentsAgo. 45 minutes gives MinutesAgo(45). 30 hours fails the
 * 24-hour check and gives DaysAgo(1). A full 7 days gives LongAgo.
 */
fun calculateLastSeen(lastSeen: String?, now: Instant = Clock.System.now()): LastSeenResult {
    if (lastSeen == null) return LastSeenResult.Unknown
    return try {
        val pastInstant = kotlin.time.Instant.parse(lastSeen)
        val diff = now - pastInstant
        when {
            diff.inWholeMinutes < LAST_SEEN_MOMENTS_THRESHOLD_MINUTES -> LastSeenResult.MomentsAgo
            diff.inWholeMinutes < 60 -> LastSeenResult.MinutesAgo(diff.inWholeMinutes)
            diff.inWholeHours < 24 -> LastSeenResult.HoursAgo(diff.inWholeHours)
            diff.inWholeDays < LAST_SEEN_LONG_AGO_THRESHOLD_DAYS -> LastSeenResult.DaysAgo(diff.inWholeDays)
            else -> LastSeenResult.LongAgo
        }
    } catch (_: Exception) {
        // Parse failures are reported as Unknown, the same result as a null input.
        LastSeenResult.Unknown
    }
}

/**
 * Returns a formatted last-seen status string for UI display, or null if unknown.
 * Translates [LastSeenResult] to the appropriate string resource.
 */
@Composable
fun lastSeenStatusText(lastSeen: String?, now: Instant = Clock.System.now()): String? =
    when (val result = calculateLastSeen(lastSeen, now)) {
        is LastSeenResult.Unknown -> null
        is LastSeenResult.MomentsAgo -> stringResource(Res.string.chat_last_seen_moments_ago)
        is LastSeenResult.MinutesAgo -> stringResource(Res.string.chat_last_seen_minutes_ago, result.minutes).toEnglishDigits()
        is LastSeenResult.HoursAgo -> stringResource(Res.string.chat_last_seen_hours_ago, result.hours).toEnglishDigits()
        is LastSeenResult.DaysAgo -> stringResource(Res.string.chat_last_seen_days_ago, result.days).toEnglishDigits()
        is LastSeenResult.LongAgo -> stringResource(Res.string.chat_last_seen_long_ago)
    }

/**
 * The input here is non-null. A parse failure leaves the function early through the return inside
 * the catch.
 */
fun calculateTimeDiff(dateString: String, now: Instant = Clock.System.now()): TimeDiffResult {
    val pastInstant = try {
        kotlin.time.Instant.parse(dateString)
    } catch (_: Exception) {
        return TimeDiffResult.Invalid
    }
    val diff = now - pastInstant

    val totalSeconds = diff.inWholeSeconds
    val totalMinutes = diff.inWholeMinutes
    val totalHours = diff.inWholeHours

    when {
        // For example, 59 seconds gives MomentsAgo, 90 seconds gives MinutesAgo(1) and 5 hours
        // gives HoursAgo(5). A future timestamp has a negative difference and lands in MomentsAgo.
        totalSeconds < 60 -> return TimeDiffResult.MomentsAgo
        totalMinutes < 60 -> return TimeDiffResult.MinutesAgo(totalMinutes)
        totalHours < 24 -> return TimeDiffResult.HoursAgo(totalHours)
    }

    // From one day on, the converter's string is split on "-". The first part is taken as the
    // date, and the second as the time, which defaults to "00:00" when no dash is present.
    val jalaliDateTime = PersianDateConverter.gregorianToJalali(pastInstant.toEpochMilliseconds()).split("-")
    val jalaliDateStr = jalaliDateTime[0]
    val timeStr = jalaliDateTime.getOrElse(1, { "00:00" })
    val dateParts = jalaliDateStr.split("/")
    // Month and day are zero-padded, so a date split into "1402", "3", "5" yields "03" and "05".
    // Any other shape falls through to the hour-and-minute fallback below.
    if (dateParts.size == 3) {
        val month = dateParts[1].padStart(2, '0')
        val day = dateParts[2].padStart(2, '0')
        return TimeDiffResult.OlderDateTime(month, day, timeStr)
    }

    // The fallback reads the clock time in the device's default time zone and discards the date.
    val dateTime = pastInstant.toLocalDateTime(TimeZone.currentSystemDefault())
    val hour = dateTime.hour.toString().padStart(2, '0')
    val minute = dateTime.minute.toString().padStart(2, '0')
    return TimeDiffResult.OlderTime(hour, minute)
}

/**
 * Both instants are compared by calendar date in the system zone. A message from 23:59 yesterday
 * therefore shows the Jalali date form, while one from 00:01 today shows only hour and minute.
 * Unparseable input is returned unchanged.
 */
@Composable
fun String.toMessageTime(now: Instant = Clock.System.now()): String {
    val instant = try {
        kotlin.time.Instant.parse(this)
    } catch (_: Exception) {
        return this
    }

    val localTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    val localNow = now.toLocalDateTime(TimeZone.currentSystemDefault())

    return if (localTime.date == localNow.date) {
        val hour = localTime.hour.toString().padStart(2, '0')
        val minute = localTime.minute.toString().padStart(2, '0')
        stringResource(Res.string.time_pattern, hour, minute).toEnglishDigits()
    } else {
        PersianDateConverter.gregorianToJalaliTwoDigitTimeAndDate(instant.toEpochMilliseconds()).toEnglishDigits()
    }
}

/**
 * Invalid returns the receiver itself, so callers get the raw string back instead of a label.
 */
@Composable
fun String.toTimeAgo(now: Instant = Clock.System.now()): String {
    return when (val result = calculateTimeDiff(this, now)) {
        is TimeDiffResult.Invalid -> this
        is TimeDiffResult.MomentsAgo -> stringResource(Res.string.time_moments_ago)
        is TimeDiffResult.MinutesAgo -> stringResource(Res.string.time_minutes_ago, result.minutes).toEnglishDigits()
        is TimeDiffResult.HoursAgo -> stringResource(Res.string.time_hours_ago, result.hours).toEnglishDigits()
        is TimeDiffResult.OlderTime -> stringResource(Res.string.time_pattern, result.hour, result.minute).toEnglishDigits()
        is TimeDiffResult.OlderDateTime -> stringResource(Res.string.date_time_pattern, result.month, result.day, result.time).toEnglishDigits()
    }
}

/**
 * This repeats toTimeAgo's mapping but resolves strings through StringResourceProvider, so it
 * works outside composition in a coroutine. The two mappings must change together.
 */
suspend fun formatTimeAgo(dateString: String, stringResourceProvider: StringResourceProvider, now: Instant = Clock.System.now()): String {
    return when (val result = calculateTimeDiff(dateString, now)) {
        is TimeDiffResult.Invalid -> dateString
        is TimeDiffResult.MomentsAgo -> stringResourceProvider.getString(Res.string.time_moments_ago)
        is TimeDiffResult.MinutesAgo -> stringResourceProvider.getString(Res.string.time_minutes_ago, result.minutes).toEnglishDigits()
        is TimeDiffResult.HoursAgo -> stringResourceProvider.getString(Res.string.time_hours_ago, result.hours).toEnglishDigits()
        is TimeDiffResult.OlderTime -> stringResourceProvider.getString(Res.string.time_pattern, result.hour, result.minute).toEnglishDigits()
        is TimeDiffResult.OlderDateTime -> stringResourceProvider.getString(Res.string.date_time_pattern, result.month, result.day, result.time).toEnglishDigits()
    }
}

/**
 * Null, blank and unparseable strings all return 0L, the same value as the Unix epoch itself.
 */
fun String?.toEpochMillisOrZero(): Long =
    if (isNullOrBlank()) 0L
    else try { kotlin.time.Instant.parse(this).toEpochMilliseconds() } catch (_: Exception) { 0L }
