/*
 * Makes the shadow BiometricManager report that authentication is possible, logs in, opens
 * settings and switches on the fingerprint lock, answering its prompt successfully. After restart,
 * the lock screen must appear. Its prompt is then cancelled with an error, and the retry button is
 * awaited and tapped. A second successful prompt must lead to the home tab. Every prompt is
 * answered through answerPrompt.
 */
package com.dorvelin.dorvelin.presentation.feature.biometric

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import apphost.HostApplication
import apphost.runFor
import com.dorvelin.dorvelin.AppDriver
import com.dorvelin.dorvelin.restart
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import com.dorvelin.dorvelin.await
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.biometric_check_screen_button_retry
import ixsalor.composeapp.generated.resources.biometric_check_screen_title
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_settings
import ixsalor.composeapp.generated.resources.home
import ixsalor.composeapp.generated.resources.settings_biometric_fingerprint
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class BiometricLockTest {
    /** Switched on in the settings, the lock asks at the next start; a failed prompt offers a retry that reaches Main. */
    @Test
    fun theLockAsksAtStartAndARetryAfterAFailureReachesMain() {
        // This is set before the app starts, so any availability check the app makes sees
        // biometric authentication as possible.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val first = startLoggedIn("09120000021")
        first.tap(first.string(Res.string.cd_open_menu))
        first.tap(first.string(Res.string.drawer_settings))
        first.await(first.string(Res.string.settings_biometric_fingerprint))
        first.tap(first.string(Res.string.settings_biometric_fingerprint))
        // Switching the option on shows a prompt, and a successful answer completes the switch
        // that the next start relies on.
        answerPrompt(first) { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }

        val app = first.restart()
        app.await(app.string(Res.string.biometric_check_screen_title))
        // BIOMETRIC_ERROR_CANCELED mimics a dismissed prompt, after which the lock screen must
        // offer its retry button.
        answerPrompt(app) { ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_CANCELED, "cancelled") }
        val retry = app.string(Res.string.biometric_check_screen_button_retry)
        app.await(retry)
        app.tap(retry)
        answerPrompt(app) { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        app.waitFor(app.string(Res.string.home))
    }

    /**
     * Polls up to 50 times, running the activity 200 ms each time (about 10 s in all), until
     * Robolectric reports a current prompt. It then applies the answer and runs 500 ms more so the
     * app can react. If no prompt ever shows, it fails with the texts on screen.
     */
    private fun answerPrompt(app: AppDriver, answer: () -> Unit) {
        repeat(50) {
            if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
                answer()
                runFor(app.activity, Duration.ofMillis(500))
                return
            }
            runFor(app.activity, Duration.ofMillis(200))
        }
        throw AssertionError("no biometric prompt showed; the screen shows ${app.texts()}")
    }
}
