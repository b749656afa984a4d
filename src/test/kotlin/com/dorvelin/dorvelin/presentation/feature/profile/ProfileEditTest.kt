/*
 * Checks that an edited name and city are saved on the server and shown again when the profile is
 * reopened. The openProfile helper opens the profile screen, and replaceText sets a field's text
 * through its semantics action. The saved values are checked twice: on the backend with a freshly
 * issued token, and on screen after returning to the profile.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import apphost.HostApplication
import com.dorvelin.dorvelin.AppDriver
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.profile
import ixsalor.composeapp.generated.resources.province_search_placeholder
import ixsalor.composeapp.generated.resources.save_changes
import ixsalor.composeapp.generated.resources.separator_dash
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileEditTest {
    @Test
    fun anEditedNameAndCityAreSavedAndShownAfterReopening() {
        val phone = "09121500011"
        val app = startLoggedIn(phone)
        app.await(app.string(Res.string.cd_open_menu))
        app.openProfile()
        app.await("سارا")
        // The name field is found by its current value and given the new name.
        app.replaceText("سارا", "مینا")
        // The location row shows province and city joined by the separator string; tapping it
        // opens the province search.
        app.tap("تهران" + app.string(Res.string.separator_dash) + "تهران")
        // Typing a prefix into the province search narrows the list before the province and then
        // its city are chosen.
        app.enter("کرد", app.string(Res.string.province_search_placeholder))
        app.tap("کردستان")
        app.tap("سنندج")
        app.tap(app.string(Res.string.save_changes))

        // A fresh OTP login gives the test its own token to read the profile as the server stores
        // it.
        TestBackend.call("POST", "auth/otp", mapOf("phoneNumber" to phone))
        val token = TestBackend.call("POST", "auth/login", mapOf("phoneNumber" to phone, "otp" to TestBackend.codeFor(phone)))["accessToken"].asText()
        val user = TestBackend.call("GET", "users/profile", token = token)
        assertEquals("مینا", user["name"].asText())
        // The server returns the city as an object; the city chosen here has the id city-4.
        assertEquals("city-4", user["city"]["id"].asText())

        // A saved profile goes back to the main screen.
        app.await(app.string(Res.string.cd_open_menu))
        app.openProfile()
        // The location row must now show the new province and city joined by the separator.
        app.await("کردستان" + app.string(Res.string.separator_dash) + "سنندج")
        app.await("مینا")
    }

    /**
     * Opens the drawer, picks the profile entry and waits a second for the screen to load.
     */
    private fun AppDriver.openProfile() {
        tap(string(Res.string.cd_open_menu))
        tap(string(Res.string.profile))
        settle(1000)
    }

    private fun AppDriver.replaceText(old: String, new: String) {
        // Picks the first node whose editable text equals old exactly; first throws if no field
        // holds that text.
        val field = allNodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == old }
        // Calls the field's SetText action, so the whole value becomes new at once; if the action
        // is null, nothing is invoked.
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(new))
        // Lets the UI recompose with the new text before the caller goes on.
        settle()
    }
}
