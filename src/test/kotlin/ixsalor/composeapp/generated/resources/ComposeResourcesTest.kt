/*
 * Loads strings, a raster drawable, a vector drawable and a font through the Compose Multiplatform
 * resources API under Robolectric, using the generated Res accessors. Before each test the
 * library's AndroidContextProvider is set up by hand, because the library gets the app context
 * through it.
 */
package ixsalor.composeapp.generated.resources

import android.app.Application
import android.content.ContentProvider
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.decodeToImageVector
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getFontResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeResourcesTest {
    /**
     * A getter, so the environment is read at each use, after the provider is set up, rather than
     * when the test object is created.
     */
    private val environment get() = getSystemResourceEnvironment()

    /** Robolectric creates none of the manifest's providers; this one hands the library the app context. */
    @Before
    fun createResourcesProvider() {
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.dorvelin.dorvelin.resources.AndroidContextProvider")
    }

    @Test
    fun stringsDrawablesAndFontsLoadFromTheAppResources() = runBlocking {
        // The second argument fills the string's placeholder.
        assertEquals("نسخه 2.4.0", getString(Res.string.splash_version_prefix, "2.4.0"))
        // the last line of the strings file, after the lines the sorted chunks point at
        assertEquals("شارژ کیف پول انجام نشد. لطفا دوباره تلاش کنید.", getString(Res.string.wallet_charge_error_generic))

        val icon = getDrawableResourceBytes(environment, Res.drawable.check).decodeToImageBitmap()
        assertEquals(48, icon.width)
        // viewportWidth comes from the vector's own viewport, so the density passed does not
        // change it.
        val vector = getDrawableResourceBytes(environment, Res.drawable.camera_fa).decodeToImageVector(Density(1f))
        assertEquals(24f, vector.viewportWidth)

        val font = getFontResourceBytes(environment, Res.font.vazirmatn_bold)
        // The first four bytes are the TrueType version 0x00010000, showing the bytes read are the
        // font file itself.
        assertEquals(listOf<Byte>(0, 1, 0, 0), font.take(4))
        // Font(resource) loads fonts through the AssetManager, so the file must be an asset
        assertEquals(
            "file:///android_asset/composeResources/ixsalor.composeapp.generated.resources/font/vazirmatn_bold.ttf",
            Res.getUri("font/vazirmatn_bold.ttf")
        )
    }
}
