/*
 * Arranges a signed-in start under poor network conditions, then launches MainActivity and waits
 * for the VPN warning, the connection error and the retry label. The device reports a VPN, an
 * access token is saved, and the server address points at a loopback port with no listener. All
 * three are set before buildActivity, so they are in place when the activity starts.
 */
package com.dorvelin.dorvelin.presentation.feature.splash

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import apphost.HostApplication
import com.dorvelin.dorvelin.AppDriver
import com.dorvelin.dorvelin.MainActivity
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.retry
import ixsalor.composeapp.generated.resources.splash_connection_error
import ixsalor.composeapp.generated.resources.splash_vpn_warning
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class SplashJobTest {
    /** A signed-in start over a VPN that can't reach the server shows both messages and the retry button, and stays on the splash. */
    @Test
    fun vpnAndConnectionErrorShowTheirMessages() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's shadow adds the VPN transport to a new capabilities object, which the next
        // line attaches to the active network.
        val vpn = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        GlobalContext.get().get<UserCredentialsStorage>().saveAccessToken("token-of-an-earlier-login")
        // Port 0 asks for a free loopback port, and use closes the socket at once, so the port is
        // left with nothing listening and connections to it are refused.
        val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        // The base url property is set before the activity is built below.
        System.setProperty("dorvelin.baseUrl", "http://127.0.0.1:$closedPort")
        // setup() drives the activity through create, start and resume before the driver wraps it.
        val app = AppDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        app.waitFor(app.string(Res.string.splash_vpn_warning))
        app.waitFor(app.string(Res.string.splash_connection_error))
        app.waitFor(app.string(Res.string.retry))
    }
}
