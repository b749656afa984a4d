/*
 * Gathers everything the main screen draws into one immutable value that implements UiState, so
 * the screen can be rebuilt from a single snapshot.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.architecture.UiState
import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.presentation.component.notification.Notification
import com.dorvelin.dorvelin.presentation.navigation.Screens

/**
 * Because every field has a default, MainUiState() means nothing is loaded, every flag is false,
 * profile and error fields are null and the missed count is zero. As a data class, a changed state
 * comes from copy() with only the altered fields, and two states are equal when all their values
 * match.
 */
data class MainUiState(
    val notifications: List<Notification> = emptyList(),
    val isLoading: Boolean = false,
    val currentBottomDestination: Screens? = null,
    val showLogoutDialog: Boolean = false,
    val userFullName: String? = null,
    val userId: String? = null,
    val userPhone: String? = null,
    val userAvatarUrl: String? = null,
    val userBalance: Double? = null,
    val appUpdateInfo: AppUpdateInfo? = null,
    val showUpdateDialog: Boolean = false,
    val isSocketConnected: Boolean = false,
    val showRating: Boolean = false,
    val showVideoPlayer: Boolean = false,
    val trainingVideoUrl: String? = null,
    val showMarketSelection: Boolean = false,
    val showWalletChargeDialog: Boolean = false,
    val isWalletChargeLoading: Boolean = false,
    val walletChargeError: String? = null,
    val showWalletWithdrawDialog: Boolean = false,
    val isWalletWithdrawLoading: Boolean = false,
    val walletWithdrawError: String? = null,
    val missedMessagesCount: Int = 0,
) : UiState
