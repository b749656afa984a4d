/*
 * Holds an immutable snapshot of the login flow, whose defaults describe a fresh phone-number step
 * with empty inputs, no errors and no announcements. Both announcement overrides return a copy
 * that changes only announcement fields, leaving inputs, step, timer and errors untouched.
 */
package com.dorvelin.dorvelin.presentation.feature.login

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

data class LoginUiState(
    // ورودی‌های کاربر
    val phoneNumber: String = "",
    val otpCode: String = "",

    // وضعیت مراحل
    val currentStep: LoginStep = LoginStep.PHONE_NUMBER,
    val isLoading: Boolean = false,

    // وضعیت تایمر و ارسال دوباره
    val isResendingOtp: Boolean = false,
    val timerText: String = "01:10",
    val canResendOtp: Boolean = false,

    // خطاها
    val phoneError: String? = null,
    val otpError: String? = null,

    // نتیجه و اطلاعیه‌ها
    val isVerified: Boolean = false,
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {

    /**
     * Sets the list and the dialog together, so a null dialog argument clears any dialog already
     * set.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState {
        return copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement
        )
    }

    /**
     * Leaves the current announcement list unchanged.
     */
    override fun updateWithActiveDialog(
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState {
        return copy(activeDialogAnnouncement = activeDialogAnnouncement)
    }
}
