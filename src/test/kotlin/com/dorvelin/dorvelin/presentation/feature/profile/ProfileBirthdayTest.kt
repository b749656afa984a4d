/*
 * Checks the profile birthday picker with the Persian calendar. A birthday set on the server in a
 * 30-day month is opened in the picker and moved to day 31 of a 31-day month. The new value must
 * be the one shown after confirming.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.confirm
import ixsalor.composeapp.generated.resources.persian_month_shahrivar
import ixsalor.composeapp.generated.resources.profile
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileBirthdayTest {
    /** A birthday first shown in a 30-day month can be moved to day 31 of a 31-day month. */
    @Test
    fun day31CanBePickedAfterA30DayMonth() {
        val phone = "09121500012"
        val app = startLoggedIn(phone)
        // The birthday is set through the backend after the app has started, using the token that
        // completeProfile returns. Month 7 of the Persian calendar has 30 days.
        TestBackend.call("PATCH", "users/profile", mapOf("birthday" to "1369/7/30"), TestBackend.completeProfile(phone))
        app.await(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.profile))
        // Waiting for the server's value makes sure the profile loaded the birthday before the
        // picker is opened.
        app.await("1369/7/30")

        app.tap("1369/7/30")
        // Shahrivar is month 6 and has 31 days, so day 31 must become selectable.
        app.tap(app.string(Res.string.persian_month_shahrivar))
        app.tap("31")
        // Lets the picker's day list update before the choice is confirmed.
        app.settle(1000)
        app.tap(app.string(Res.string.confirm))
        // The confirmed date must read 1369/6/31: the year kept, the month set to 6 and the day
        // set to 31.
        app.await("1369/6/31")
    }
}
