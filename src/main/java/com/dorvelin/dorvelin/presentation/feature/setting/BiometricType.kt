/*
 * Enumerates biometric kinds, with NONE meaning no biometric method.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

enum class BiometricType {
    NONE,
    FINGERPRINT,
    FACE_ID,
}
