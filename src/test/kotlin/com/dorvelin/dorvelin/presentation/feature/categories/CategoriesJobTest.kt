/*
 * Logs in against the test backend, switches to the services tab, taps a seeded category by its
 * title, then taps a seeded service, and waits for a field label from that service's form. Each
 * await keeps the next tap from running before the screen that holds its target has loaded.
 */
package com.dorvelin.dorvelin.presentation.feature.categories

import apphost.HostApplication
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import com.dorvelin.dorvelin.await
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.services
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class CategoriesJobTest {
    /** The categories tab lists the server's categories; one opens its services, and a service opens its form. */
    @Test
    fun aCategoryOpensItsServicesAndAServiceItsForm() {
        val app = startLoggedIn("09120000051")
        app.tap(app.string(Res.string.services))
        app.await("خودرو")
        app.tap("خودرو")
        app.await("استعلام خلافی موتورسیکلت")
        app.tap("استعلام خلافی موتورسیکلت")
        app.await("پلاک موتورسیکلت")
    }
}
