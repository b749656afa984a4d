package com.dorvelin.dorvelin.presentation.component.datePicker.utils

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant

/**
 * Gregorian to Jalali conversion and back, through the Julian day number. Leap years follow the
 * 33-year break table, valid for Jalali years -61 to 3177. Timestamps are read in Tehran time.
 */
object PersianDateConverter {
    private val tehran = TimeZone.of("Asia/Tehran")

    private val breaks = intArrayOf(
        -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
        1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178,
    )

    /** Returns "yyyy/MM/dd-HH:mm". */
    fun gregorianToJalali(millis: Long): String {
        val time = tehranTime(millis)
        return "${jalaliDateOf(time)}-${two(time.hour)}:${two(time.minute)}"
    }

    /** Returns "yyyy/MM/dd HH:mm". */
    fun gregorianToJalaliTwoDigitTimeAndDate(millis: Long): String {
        val time = tehranTime(millis)
        return "${jalaliDateOf(time)} ${two(time.hour)}:${two(time.minute)}"
    }

    /** Returns "yyyy/MM/dd". */
    fun gregorianToJalaliTwoDigitDateWithoutTime(millis: Long): String = jalaliDateOf(tehranTime(millis))

    /** Returns the Jalali date of a Gregorian calendar date. */
    fun gregorianToJalali(year: Int, month: Int, day: Int): JalaliDate =
        julianDayToJalali(gregorianToJulianDay(year, month, day))

    /** Returns the Gregorian date as [year, month, day]. */
    fun jalaliToGregorian(year: Int, month: Int, day: Int): IntArray {
        val march = jalaliCalendar(year).march
        val jdn = gregorianToJulianDay(year + 621, 3, march) + (month - 1) * 31 - (month / 7) * (month - 7) + day - 1
        return julianDayToGregorian(jdn)
    }

    fun isLeapYear(year: Int): Boolean = jalaliCalendar(year).leap == 0

    private fun tehranTime(millis: Long): LocalDateTime =
        Instant.fromEpochMilliseconds(millis).toLocalDateTime(tehran)

    private fun jalaliDateOf(time: LocalDateTime): String {
        val date = gregorianToJalali(time.year, time.month.number, time.day)
        return "${date.year}/${two(date.month)}/${two(date.day)}"
    }

    private fun two(value: Int) = value.toString().padStart(2, '0')

    private class JalaliYear(val leap: Int, val march: Int)

    /**
     * leap is the number of years since the last leap year (0 for a leap year); march is the
     * day in March of the Gregorian year year + 621 on which Farvardin 1 falls.
     */
    private fun jalaliCalendar(jy: Int): JalaliYear {
        require(jy >= breaks.first() && jy < breaks.last()) { "Jalali year out of range: $jy" }
        val gy = jy + 621
        var leapJ = -14
        var jp = breaks[0]
        var jump = 0
        for (i in 1 until breaks.size) {
            val jm = breaks[i]
            jump = jm - jp
            if (jy < jm) break
            leapJ += jump / 33 * 8 + jump % 33 / 4
            jp = jm
        }
        var n = jy - jp
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1
        val leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150
        val march = 20 + leapJ - leapG
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33
        var leap = ((n + 1) % 33 - 1) % 4
        if (leap == -1) leap = 4
        return JalaliYear(leap, march)
    }

    private fun julianDayToJalali(jdn: Int): JalaliDate {
        val gy = julianDayToGregorian(jdn)[0]
        var jy = gy - 621
        val calendar = jalaliCalendar(jy)
        var k = jdn - gregorianToJulianDay(gy, 3, calendar.march)
        if (k >= 0) {
            if (k <= 185) return JalaliDate(jy, 1 + k / 31, k % 31 + 1)
            k -= 186
        } else {
            jy -= 1
            k += 179
            if (calendar.leap == 1) k += 1
        }
        return JalaliDate(jy, 7 + k / 30, k % 30 + 1)
    }

    private fun gregorianToJulianDay(gy: Int, gm: Int, gd: Int): Int {
        val d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752
    }

    private fun julianDayToGregorian(jdn: Int): IntArray {
        var j = 4 * jdn + 139361631
        j += (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908
        val i = j % 1461 / 4 * 5 + 308
        val gd = i % 153 / 5 + 1
        val gm = i / 153 % 12 + 1
        val gy = j / 1461 - 100100 + (8 - gm) / 6
        return intArrayOf(gy, gm, gd)
    }
}

/**
 * Months 1 to 6 have 31 days, 7 to 11 have 30, and Esfand has 30 in a leap year and 29 otherwise.
 */
fun jalaliDaysInMonth(year: Int, month: Int): Int = when {
    month <= 6 -> 31
    month <= 11 -> 30
    PersianDateConverter.isLeapYear(year) -> 30
    else -> 29
}
