package com.dorvelin.dorvelin.util.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dorvelin.dorvelin.util.ActivityProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * The prompt is the androidx.biometric one, shown over the registered activity.
 */
class BiometricAuthenticatorImpl : BiometricAuthenticator {

    override suspend fun authenticate(
        title: String,
        subtitle: String,
        description: String,
        negativeButton: String,
    ): Result<Unit> = withContext(Dispatchers.Main) {
        val activity = ActivityProvider.currentActivity as? FragmentActivity
            ?: return@withContext Result.failure(BiometricUnavailableException(NO_ACTIVITY))
        val status = BiometricManager.from(activity).canAuthenticate(BIOMETRIC_WEAK)
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            return@withContext Result.failure(BiometricUnavailableException(status))
        }
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText(negativeButton)
            .setAllowedAuthenticators(BIOMETRIC_WEAK)
            .build()

        suspendCancellableCoroutine { continuation ->
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    if (continuation.isActive) continuation.resume(Result.success(Unit))
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (continuation.isActive) {
                        continuation.resume(Result.failure(BiometricAuthenticationException(errorCode, errString.toString())))
                    }
                }
                // onAuthenticationFailed (a finger or face not recognised) leaves the prompt open
                // for another try, so it ends nothing here.
            }
            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
            prompt.authenticate(promptInfo)
            continuation.invokeOnCancellation { activity.runOnUiThread { prompt.cancelAuthentication() } }
        }
    }

    private companion object {
        const val NO_ACTIVITY = -1
    }
}

/**
 * The prompt ended with an error: cancelled, negative button, lockout and so on
 * ([BiometricPrompt] ERROR_* codes).
 */
class BiometricAuthenticationException(val errorCode: Int, message: String) : Exception(message)

/**
 * No prompt could be shown: no activity yet ([status] -1) or a [BiometricManager] status such as
 * no hardware or nothing enrolled.
 */
class BiometricUnavailableException(val status: Int) : Exception("Biometric authentication unavailable ($status)")
