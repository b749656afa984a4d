package com.dorvelin.dorvelin.util.biometric

/**
 * Shows the system biometric prompt with the given texts. Success when the user is recognised;
 * a failure when they cancel, press the negative button, or the device can't authenticate.
 */
interface BiometricAuthenticator {
    suspend fun authenticate(
        title: String,
        subtitle: String,
        description: String,
        negativeButton: String,
    ): Result<Unit>
}
