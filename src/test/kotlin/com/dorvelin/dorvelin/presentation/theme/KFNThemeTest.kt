/*
 * Renders KFNTheme around an EmptyState in a plain ComponentActivity with no theme use cases in
 * Koin. A light system must pick lightAppColors, and the night qualifier must pick darkAppColors.
 * assertThemeRenders captures the scheme and the bodyMedium color from inside the composition. It
 * then checks that the content fills the window's width and that each text color has at least 4.5
 * contrast against the scheme background. setUp starts an empty Koin and registers the resources
 * provider before any composition; tearDown stops Koin so the next test can start it again.
 */
package com.dorvelin.dorvelin.presentation.theme

import android.app.Application
import android.content.ContentProvider
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.darkAppColors
import com.dorvelin.dorvelin.presentation.theme.color.lightAppColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KFNThemeTest {

    @Before
    fun setUp() {
        // No theme use cases are registered, so the theme falls back to following the system.
        startKoin { }
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        // Robolectric creates none of the manifest's providers, so the Compose resources provider
        // is set up by hand under this authority.
        Robolectric.setupContentProvider(provider, "com.dorvelin.dorvelin.resources.AndroidContextProvider")
    }

    @After
    fun tearDown() {
        // Koin throws if startKoin runs while a context is already started, so each test must stop
        // the one it started.
        stopKoin()
    }

    @Test
    fun lightSystemGivesTheLightSchemeWithReadableText() {
        assertThemeRenders(lightAppColors)
    }

    @Test
    @Config(qualifiers = "night")
    fun darkSystemGivesTheDarkSchemeWithReadableText() {
        assertThemeRenders(darkAppColors)
    }

    private fun assertThemeRenders(expected: AppColorScheme) {
        // These are written from inside the composition; scheme stays null if the content never
        // composed.
        var scheme: AppColorScheme? = null
        var bodyText = Color.Unspecified
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            KFNTheme {
                scheme = LocalAppColorScheme.current
                bodyText = MaterialTheme.typography.bodyMedium.color
                EmptyState(title = "title", description = "description")
            }
        }
        // Idling the main looper runs the pending composition and layout, so the captured values
        // and view widths are set.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(expected, scheme)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val screen = activity.window.decorView
        // A width above zero shows layout ran, and equality with the decor view's width shows the
        // content spans the window.
        assertTrue(content.width > 0 && content.width == screen.width)
        for (text in listOf(bodyText, expected.textPrimary, expected.textBody, expected.textTitle)) {
            assertTrue("text $text on ${expected.background}", contrast(text, expected.background) >= 4.5f)
        }
    }

    private fun contrast(a: Color, b: Color): Float {
        // Sorting puts the lighter luminance first, so the ratio is at least 1 whichever argument
        // is lighter; white on black gives (1 + 0.05) / (0 + 0.05) = 21, and 4.5 is the WCAG
        // minimum for normal text.
        val (light, dark) = listOf(a.luminance(), b.luminance()).sortedDescending()
        return (light + 0.05f) / (dark + 0.05f)
    }
}
