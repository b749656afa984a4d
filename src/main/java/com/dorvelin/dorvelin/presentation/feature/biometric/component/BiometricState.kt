/*
 * States that BiometricIcon maps to colors, the ring and clickability.
 */
package com.dorvelin.dorvelin.presentation.feature.biometric.component

enum class BiometricState {
    Idle, Loading, Success, Error
}
