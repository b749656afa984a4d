/*
 * Groups the fixed data of the Jalali calendar: the day counts for the first and second halves of
 * the year, plus string-resource lists for the month names and weekday names. Both lists are
 * indexed from zero, so code has to subtract one from a 1-based month number before looking up a
 * name.
 */
package com.dorvelin.dorvelin.presentation.component.datePicker.utils

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.persian_month_aban
import ixsalor.composeapp.generated.resources.persian_month_azar
import ixsalor.composeapp.generated.resources.persian_month_bahman
import ixsalor.composeapp.generated.resources.persian_month_dey
import ixsalor.composeapp.generated.resources.persian_month_esfand
import ixsalor.composeapp.generated.resources.persian_month_farvardin
import ixsalor.composeapp.generated.resources.persian_month_khordad
import ixsalor.composeapp.generated.resources.persian_month_mehr
import ixsalor.composeapp.generated.resources.persian_month_mordad
import ixsalor.composeapp.generated.resources.persian_month_ordibehesht
import ixsalor.composeapp.generated.resources.persian_month_shahrivar
import ixsalor.composeapp.generated.resources.persian_month_tir
import ixsalor.composeapp.generated.resources.persian_weekday_chaharshanbeh
import ixsalor.composeapp.generated.resources.persian_weekday_doshanbeh
import ixsalor.composeapp.generated.resources.persian_weekday_jomeh
import ixsalor.composeapp.generated.resources.persian_weekday_panjshanbeh
import ixsalor.composeapp.generated.resources.persian_weekday_sehshanbeh
import ixsalor.composeapp.generated.resources.persian_weekday_shanbeh
import ixsalor.composeapp.generated.resources.persian_weekday_yekshanbeh

object PersianDateConstants {
    /**
     * In the Jalali calendar, months 1 through 6 have 31 days each.
     */
    const val DAYS_IN_FIRST_HALF = 31
    /**
     * Months 7 through 11 have 30 days each. The last month has 29 days, or 30 in a leap year, and
     * this constant does not cover that case.
     */
    const val DAYS_IN_SECOND_HALF = 30

    /**
     * Twelve entries in calendar order, from Farvardin to Esfand. The index is month minus one, so
     * month 7 gives index 6, which is Mehr.
     */
    val MONTHS = listOf(
        Res.string.persian_month_farvardin,
        Res.string.persian_month_ordibehesht,
        Res.string.persian_month_khordad,
        Res.string.persian_month_tir,
        Res.string.persian_month_mordad,
        Res.string.persian_month_shahrivar,
        Res.string.persian_month_mehr,
        Res.string.persian_month_aban,
        Res.string.persian_month_azar,
        Res.string.persian_month_dey,
        Res.string.persian_month_bahman,
        Res.string.persian_month_esfand
    )

    /**
     * Seven entries in Persian week order, starting with Shanbeh (Saturday) at index 0 and ending
     * with Jomeh (Friday) at index 6.
     */
    val WEEK_DAYS = listOf(
        Res.string.persian_weekday_shanbeh,
        Res.string.persian_weekday_yekshanbeh,
        Res.string.persian_weekday_doshanbeh,
        Res.string.persian_weekday_sehshanbeh,
        Res.string.persian_weekday_chaharshanbeh,
        Res.string.persian_weekday_panjshanbeh,
        Res.string.persian_weekday_jomeh
    )
}
