/*
 * Checks that a blog post opened from the drawer shows its text. The drawer's blog entry lists a
 * seeded post, and tapping its title opens it.
 */
package com.dorvelin.dorvelin.presentation.feature.posts

import apphost.HostApplication
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_blog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class BlogPostTest {
    @Test
    fun aPostOpensWithItsText() {
        val app = startLoggedIn("09121600031")
        // Waiting for the menu button's description makes sure the main screen is ready before the
        // drawer is opened.
        app.await(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_blog))
        app.await("راهنمای استعلام خلافی")
        // Tapping the seeded title opens the post; the next two awaits expect seeded lines from
        // the opened post.
        app.tap("راهنمای استعلام خلافی")
        app.await("پلاک خودرو و کد ملی مالک")
        app.await("سارا احمدی")
    }
}
