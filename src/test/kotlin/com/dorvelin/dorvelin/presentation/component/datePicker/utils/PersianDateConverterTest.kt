/*
 * Checks PersianDateConverter against fixed Jalali and Gregorian pairs in both directions. It then
 * walks every day of Jalali years 1390 to 1410 next to java.time, so jalaliDaysInMonth and the
 * converter must agree on every month length. Finally it checks that epoch-millisecond formatting
 * uses Tehran time.
 */
package com.dorvelin.dorvelin.presentation.component.datePicker.utils

import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class PersianDateConverterTest {

    @Test
    fun knownDatesConvertBothWays() {
        // The pairs cover the last day of Esfand in 30-day years (1399, 1403) and a 29-day year
        // (1402). They also cover the switch from 31-day to 30-day months after month 6 and two
        // new-year crossings.
        val known = listOf(
            JalaliDate(1357, 11, 22) to intArrayOf(1979, 2, 11),
            JalaliDate(1399, 12, 30) to intArrayOf(2021, 3, 20),
            JalaliDate(1402, 12, 29) to intArrayOf(2024, 3, 19),
            JalaliDate(1403, 1, 1) to intArrayOf(2024, 3, 20),
            JalaliDate(1403, 6, 31) to intArrayOf(2024, 9, 21),
            JalaliDate(1403, 7, 1) to intArrayOf(2024, 9, 22),
            JalaliDate(1403, 12, 30) to intArrayOf(2025, 3, 20),
            JalaliDate(1404, 1, 1) to intArrayOf(2025, 3, 21),
        )
        for ((jalali, gregorian) in known) {
            // Each pair is checked both ways: the Gregorian array by contents, the JalaliDate by
            // equality.
            assertArrayEquals(gregorian, PersianDateConverter.jalaliToGregorian(jalali.year, jalali.month, jalali.day))
            assertEquals(jalali, PersianDateConverter.gregorianToJalali(gregorian[0], gregorian[1], gregorian[2]))
        }
    }

    @Test
    fun monthLengthsFollowTheLeapYears() {
        // These cover both sides of the month 6/7 boundary and Esfand in both a 30-day and a
        // 29-day year.
        assertEquals(31, jalaliDaysInMonth(1403, 6))
        assertEquals(30, jalaliDaysInMonth(1403, 7))
        assertEquals(30, jalaliDaysInMonth(1403, 12))
        assertEquals(29, jalaliDaysInMonth(1402, 12))
        assertEquals(30, jalaliDaysInMonth(1399, 12))

        // Every day of 1390..1410 follows the day before it, and Esfand ends on 29 or 30 as the
        // leap rule says.
        var expected = JalaliDate(1390, 1, 1)
        // The walk starts on 2011-03-21, paired with 1390/1/1.
        var day = LocalDate.of(2011, 3, 21)
        while (expected.year <= 1410) {
            assertEquals(expected, PersianDateConverter.gregorianToJalali(day.year, day.monthValue, day.dayOfMonth))
            // The next expected date moves to the next day within the month, else to day 1 of the
            // next month, else to 1/1 of the next year. The loop stops once the expected year
            // reaches 1411.
            expected = when {
                expected.day < jalaliDaysInMonth(expected.year, expected.month) -> expected.copy(day = expected.day + 1)
                expected.month < 12 -> JalaliDate(expected.year, expected.month + 1, 1)
                else -> JalaliDate(expected.year + 1, 1, 1)
            }
            day = day.plusDays(1)
        }
    }

    @Test
    fun timestampsAreReadInTehranTime() {
        // 21:00 UTC on 19 March 2024 is already 00:30 on Farvardin 1 in Tehran (UTC+3:30).
        val millis = LocalDate.of(2024, 3, 19).atTime(21, 0).toInstant(ZoneOffset.UTC).toEpochMilli()
        // All three formats zero-pad month, day and time. They differ only in the date/time
        // separator ("-" or a space) or in leaving the time out.
        assertEquals("1403/01/01-00:30", PersianDateConverter.gregorianToJalali(millis))
        assertEquals("1403/01/01 00:30", PersianDateConverter.gregorianToJalaliTwoDigitTimeAndDate(millis))
        assertEquals("1403/01/01", PersianDateConverter.gregorianToJalaliTwoDigitDateWithoutTime(millis))
    }
}
