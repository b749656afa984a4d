package com.dorvelin.dorvelin.presentation.feature.login

/**
 * Represents the current phase of the user authentication flow.
 */
enum class LoginStep {
    /**
     * The flow starts here, since LoginUiState defaults to this step.
     */
    PHONE_NUMBER,
    OTP_VERIFICATION
}
