/*
 * Loads the contact and social entries shown on the About Us screen and handles the screen's
 * intents. The init block starts watching this screen's announcements, makes a first contact load,
 * and registers a reload that runs with an analytics event when connectivity returns. Each load
 * turns the static-content results into two state lists, and errors are only logged. It also turns
 * on developer mode on request.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.developer.useCase.SetDeveloperModeUseCase
import com.dorvelin.dorvelin.domain.feature.statics.usecase.GetStaticsUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AboutUsViewModel(
    private val setDeveloperModeUseCase: SetDeveloperModeUseCase,
    private val getStaticsUseCase: GetStaticsUseCase,
    private val analytics: AnalyticsManager
) : BaseVM<AboutUsUiState, AboutUsIntent, AboutUsAction>(
    AboutUsUiState()
) {

    init {
        // Observe announcements bound to this screen
        observeAnnouncements(AnnouncementPage.AboutUs)


        // Initial load of contact info
        loadContactInfo()

        refetchOnReconnect {
            analytics.logCustom("about_us_refetch_on_reconnect")
            loadContactInfo()
        }
    }

    override suspend fun onIntent(intent: AboutUsIntent) {
        when (intent) {
            is AboutUsIntent.Announcement ->
                handleAnnouncementIntent(intent.intent)

            // Load reloads without logging a click, while Refresh logs the button click first.
            AboutUsIntent.Load ->
                loadContactInfo()

            AboutUsIntent.Refresh -> {
                analytics.logClick(
                    screenName = "AboutUsScreen",
                    targetId = "btn_refresh"
                )
                loadContactInfo()
            }
        }
    }

    private fun loadContactInfo() {
        // Each call starts its own collection in viewModelScope. An Error result, or any result
        // type other than Success, leaves the state unchanged, so lists from an earlier load stay
        // visible.
        getStaticsUseCase()
            .onEach { result ->
                when (result) {
                    is DataResult.Error ->
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            "AboutUsScreen"
                        )
                    is DataResult.Success -> {

                        // mapNotNull drops disabled, blank or unrecognised entries. For example, a
                        // disabled PHONE entry or an entry whose content is only spaces never
                        // reaches either list.
                        val allItems = result.data
                            .mapNotNull { it.toContactInfoUi() }

                        updateState {
                            // The contact and social title sets do not overlap, so each kept item
                            // lands in exactly one of the two lists.
                            it.copy(
                                contactItems = allItems.filter { item -> item.title.isContactInfo() },
                                socialItems = allItems.filter { item -> item.title.isSocialInfo() })
                        }
                    }
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Enables developer mode.
     */
    fun enableDeveloperMode() {
        analytics.logClick(
            screenName = "AboutUsScreen",
            targetId = "btn_enable_developer_mode"
        )
        // The click is logged right away, and the use case is called in a coroutine so this method
        // can be called from non-suspending UI code.
        viewModelScope.launch {
            setDeveloperModeUseCase(true)
        }
    }

}
