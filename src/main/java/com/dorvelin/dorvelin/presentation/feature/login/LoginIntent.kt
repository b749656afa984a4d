/*
 * Lists every user action the login flow can raise as a sealed UiIntent, so an exhaustive when
 * must handle each case; only the update and announcement cases carry data.
 */
package com.dorvelin.dorvelin.presentation.feature.login

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface LoginIntent : UiIntent {
    /** Wraps an [AnnouncementUiIntent] raised by the announcements UI. */
    data class Announcement(
        val intent: AnnouncementUiIntent
    ) : LoginIntent

    /**
     * Holds the text exactly as entered, with no validation here.
     */
    data class UpdatePhone(val phone: String) : LoginIntent
    data class UpdateOtp(val otp: String) : LoginIntent

    data object SubmitPhone : LoginIntent
    data object ChangePhoneNumber : LoginIntent
    data object SubmitOtp : LoginIntent
    data object ResendOtp : LoginIntent
    data object OpenTerms : LoginIntent

    data object GoBack : LoginIntent
}
