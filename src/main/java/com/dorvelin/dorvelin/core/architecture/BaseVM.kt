/*
 * Provides a base ViewModel that keeps screen state in a StateFlow and one-shot actions in a
 * SharedFlow. It runs each intent through the subclass's suspend onIntent. It also holds shared
 * behaviour for announcements (banners and a queue of dialogs) and for deep links opened from
 * them, which are parsed, logged and sent to the app-level or bottom-level Router. Collaborators
 * are fetched lazily from Koin on first use, so a subclass that never touches announcements or
 * connectivity never resolves those dependencies. Every coroutine runs in viewModelScope and stops
 * when the ViewModel is cleared.
 */
package com.dorvelin.dorvelin.core.architecture

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logDeepLinkOpened
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.deeplink.DeepLink
import com.dorvelin.dorvelin.core.deeplink.DeepLinkParser
import com.dorvelin.dorvelin.core.lifecycle.AppForegroundMonitor
import com.dorvelin.dorvelin.core.network.ConnectivityMonitor
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.announcements.entity.isDialogDisplayType
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsCanceledUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsClickedUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.presentation.navigation.openAndClearBackstack
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import com.dorvelin.dorvelin.util.KoinInjector
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.default_services_title
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

/**
 * STATE, INTENT and ACTION are fixed per screen; announcement handling only changes state when the
 * concrete STATE also implements AnnouncementUiState.
 */
abstract class BaseVM<STATE : UiState, INTENT : UiIntent, ACTION : UiAction>(initialState: STATE) :
    ViewModel() {
    /**
     * Two Router bindings exist under different named qualifiers; appRouter drives full-screen
     * navigation and bottomRouter drives tabs inside Screens.Main.
     */
    val appRouter: Router by lazy { (KoinInjector as KoinComponent).get<Router>(named(Routs.AppNavigation)) }
    val bottomRouter: Router by lazy { (KoinInjector as KoinComponent).get<Router>(named(Routs.BottomNavigation)) }
    val getAnnouncementsUseCase: GetAnnouncementsUseCase by lazy { (KoinInjector as KoinComponent).get<GetAnnouncementsUseCase>() }
    val markAnnouncementAsClickedUseCase: MarkAnnouncementAsClickedUseCase by lazy { (KoinInjector as KoinComponent).get<MarkAnnouncementAsClickedUseCase>() }
    val markAnnouncementAsCanceledUseCase: MarkAnnouncementAsCanceledUseCase by lazy { (KoinInjector as KoinComponent).get<MarkAnnouncementAsCanceledUseCase>() }
    /**
     * The parser is created directly rather than injected, so every ViewModel has its own
     * instance.
     */
    private val deepLinkParser = DeepLinkParser()
    private val deepLinkAnalytics: AnalyticsManager by lazy { (KoinInjector as KoinComponent).get<AnalyticsManager>() }

    /**
     * With no replay or buffer, emit waits until current subscribers take the action, and an
     * action sent while nothing collects is lost.
     */
    private val _actions = MutableSharedFlow<ACTION>()
    private val _uiState: MutableStateFlow<STATE> = MutableStateFlow(initialState)
    /**
     * The read-only view is what the UI observes; all writes go through updateState.
     */
    val uiState: StateFlow<STATE> = _uiState
    val actions: SharedFlow<ACTION> = _actions

    private val connectivityMonitor: ConnectivityMonitor by lazy { (KoinInjector as KoinComponent).get<ConnectivityMonitor>() }

    /** Emits when the user comes back to the app (background → foreground). Subscribe in subclasses to refresh data. */
    protected val appForegroundMonitor: AppForegroundMonitor by lazy { (KoinInjector as KoinComponent).get<AppForegroundMonitor>() }

    /**
     * MutableStateFlow.update retries the reducer on concurrent modification, so a reducer may run
     * more than once and should have no side effects.
     */
    fun updateState(reducer: (STATE) -> STATE) {
        _uiState.update(reducer)
    }

    /**
     * This suspends while subscribers are slow, so call it from a coroutine that may wait.
     */
    suspend fun sendAction(action: ACTION) {
        _actions.emit(action)
    }

    /**
     * Subscribe to connectivity regain; call from subclass init to refetch when back online.
     */
    protected fun refetchOnReconnect(onReconnected: () -> Unit) {
        // The collector lives until viewModelScope is cancelled; calling this twice registers two
        // collectors and runs the callback twice per reconnection.
        viewModelScope.launch {
            connectivityMonitor.reconnections.collect { onReconnected() }
        }
    }

    /**
     * Subscribe to app foreground (user return to app). Call from subclass init to refresh data.
     */
    protected fun onAppForeground(onForeground: () -> Unit) {
        // Like refetchOnReconnect, each call adds one more collector that stays for the
        // ViewModel's lifetime.
        viewModelScope.launch {
            appForegroundMonitor.foregrounds.collect { onForeground() }
        }
    }

    /**
     * Returns the launched Job, so callers can wait for the pop if needed.
     */
    fun onAppBackPressed() = viewModelScope.launch {
        appRouter.popBackStack()
    }

    fun onBottomBackPressed() = viewModelScope.launch {
        bottomRouter.popBackStack()
    }

    /**
     * Each intent gets its own coroutine, so a slow onIntent does not block later intents, and
     * handlers may overlap or finish out of order.
     */
    fun sendIntent(intent: INTENT) {
        viewModelScope.launch {
            onIntent(intent)
        }
    }

    abstract suspend fun onIntent(intent: INTENT)

    fun observeAnnouncements(page: AnnouncementPage) {
        viewModelScope.launch {
            // collectLatest drops work for an older emission when a newer one arrives; non-success
            // results are ignored and leave the current state untouched.
            getAnnouncementsUseCase(page).collectLatest { result ->
                when (result) {
                    is DataResult.Success -> {
                        val announcements = result.data.items
                        // The first dialog-type item becomes the active dialog, e.g. items [banner
                        // A, dialog B, dialog C] gives B; with no dialog items it is null.
                        val activeDialog = announcements.find { it.isDialogDisplayType }
                        // The unchecked cast relies on updateWithAnnouncements returning the same
                        // concrete state type the subclass uses as STATE.
                        updateState { state ->
                            when (state) {
                                is AnnouncementUiState -> state.updateWithAnnouncements(
                                    announcements,
                                    activeDialog
                                ) as STATE

                                else -> state
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun markAnnouncementAsCanceled(announcementId: String) {
        viewModelScope.launch {
            // The empty collect runs the use case flow to completion and discards its results.
            markAnnouncementAsCanceledUseCase(announcementId).collect { }
        }
    }

    private fun markActiveDialogAnnouncementAsCanceled() {
        // Yields null, and so marks nothing, when the state is not an AnnouncementUiState or no
        // dialog is active.
        val activeId = (uiState.value as? AnnouncementUiState)?.activeDialogAnnouncement?.id
        activeId?.let { markAnnouncementAsCanceled(it) }
    }

    fun handleAnnouncementIntent(intent: AnnouncementUiIntent) {
        when (intent) {
            is AnnouncementUiIntent.NavigateBack -> {
                // The active dialog is marked canceled before the app router pops, since leaving
                // the screen also dismisses it.
                markActiveDialogAnnouncementAsCanceled()
                onAppBackPressed()
            }

            is AnnouncementUiIntent.DismissAnnouncementDialog -> {
                markActiveDialogAnnouncementAsCanceled()
                updateState { state ->
                    if (state !is AnnouncementUiState) return@updateState state
                    val active = state.activeDialogAnnouncement ?: return@updateState state
                    val dialogs = state.announcements.filter { it.isDialogDisplayType }
                    // This moves to the next dialog in list order, e.g. dialogs [B, C, D] with C
                    // active gives [C, D], then [D], so D; if C were last, or not found, the
                    // result is null and no dialog is shown.
                    val nextDialog = dialogs.dropWhile { it.id != active.id }.drop(1).firstOrNull()
                    state.updateWithActiveDialog(nextDialog) as STATE
                }
            }

            is AnnouncementUiIntent.DismissAnnouncementBanner -> {
                // The banner is removed locally by id and the active dialog is kept as it was; the
                // cancel call runs alongside in its own coroutine.
                markAnnouncementAsCanceled(intent.id)
                updateState { state ->
                    when (state) {
                        is AnnouncementUiState -> {
                            (state as AnnouncementUiState).updateWithAnnouncements(
                                state.announcements.filter {
                                    it.id != intent.id
                                },
                                state.activeDialogAnnouncement
                            ) as STATE
                        }

                        else -> state
                    }
                }
            }

            is AnnouncementUiIntent.ActionAnnouncement -> {
                // This advances the dialog queue the same way as DismissAnnouncementDialog, but
                // reports a click instead of a cancel.
                updateState { state ->
                    if (state !is AnnouncementUiState) return@updateState state

                    val active = state.activeDialogAnnouncement
                        ?: return@updateState state

                    val dialogs = state.announcements.filter { it.isDialogDisplayType }
                    val nextDialog = dialogs.dropWhile { it.id != active.id }.drop(1).firstOrNull()

                    state.updateWithActiveDialog(nextDialog) as STATE
                }

                viewModelScope.launch {
                    markAnnouncementAsClickedUseCase(intent.announcementId).collect { }
                }
            }

            is AnnouncementUiIntent.OpenDeepLink -> {
                // The dialog advances and the click is recorded before the link is parsed, so both
                // happen even if the URL turns out invalid.
                updateState { state ->
                    if (state !is AnnouncementUiState) return@updateState state

                    val active = state.activeDialogAnnouncement
                        ?: return@updateState state

                    val dialogs = state.announcements.filter { it.isDialogDisplayType }
                    val nextDialog = dialogs.dropWhile { it.id != active.id }.drop(1).firstOrNull()

                    state.updateWithActiveDialog(nextDialog) as STATE
                }
                viewModelScope.launch {
                    markAnnouncementAsClickedUseCase(intent.announcementId).collect { }
                }
                handleDeepLink(intent.url)
            }

            is AnnouncementUiIntent.OpenStoryDeepLink -> {
                // Story links only record the click and navigate; dialog state is left unchanged.
                viewModelScope.launch {
                    markAnnouncementAsClickedUseCase(intent.announcementId).collect { }
                }

                handleDeepLink(intent.url)
            }
        }
    }

    /**
     * An unparseable URL is logged as a deeplink_invalid error, tagged with the concrete ViewModel
     * class name, and nothing is navigated.
     */
    private fun handleDeepLink(url: String) {
        val deepLink = deepLinkParser.parse(url)
        if (deepLink == null) {
            deepLinkAnalytics.logError(
                errorType = "deeplink_invalid",
                message = "Failed to parse: $url",
                screenName = this::class.simpleName
            )
            return
        }

        // simpleName is null for anonymous classes, so the analytics name falls back to an empty
        // string.
        val deepLinkName = deepLink::class.simpleName ?: ""
        deepLinkAnalytics.logDeepLinkOpened(deepLinkName, "announcement")

        viewModelScope.launch {
            // Whether the app is still on Splash decides if the back stack is rebuilt, e.g.
            // DeepLink.Categories from Splash clears to Main and then opens the Categories tab.
            val fromSplash = appRouter.currentDestination().baseDestination is Screens.Splash

            when (deepLink) {
                is DeepLink.Conversations -> navigate(fromSplash, Screens.Conversations)
                is DeepLink.ConversationDetail -> navigate(
                    fromSplash,
                    Screens.Conversation(deepLink.conversationId, deepLink.type.name)
                )

                is DeepLink.Transactions -> navigate(fromSplash, Screens.Transactions)
                is DeepLink.Profile -> navigate(fromSplash, Screens.Profile(false))
                is DeepLink.Categories -> navigate(fromSplash, Screens.Categories)
                is DeepLink.Services -> {
                    // The default title is loaded here because getString is a suspending resource
                    // lookup.
                    val title = getString(Res.string.default_services_title)
                    navigate(fromSplash, Screens.Services(deepLink.categoryId, title))
                }

                is DeepLink.Form -> navigate(fromSplash, Screens.Form(deepLink.serviceId))
                is DeepLink.Tools -> navigate(fromSplash, Screens.Tools)
                is DeepLink.Entertainments -> navigate(fromSplash, Screens.Entertainments)
                is DeepLink.Posts -> navigate(fromSplash, Screens.Posts)
                is DeepLink.Post -> navigate(fromSplash, Screens.Post(deepLink.postId))
                is DeepLink.Setting -> navigate(fromSplash, Screens.Setting)
                is DeepLink.Faq -> navigate(fromSplash, Screens.Faq)
                is DeepLink.AboutUs -> navigate(fromSplash, Screens.AboutUs)
                is DeepLink.Notifications -> navigate(fromSplash, Screens.Notifications)
                is DeepLink.Support -> navigate(fromSplash, Screens.SupportConversations)
            }
        }
    }

    /**
     * Targets are split into tabs hosted inside Screens.Main, which go through bottomRouter, and
     * all other screens, which go through appRouter.
     */
    private suspend fun navigate(fromSplash: Boolean, target: Screens) {
        val isBottomTab = target is Screens.Home ||
                target is Screens.Categories ||
                target is Screens.Conversations ||
                target is Screens.Tools ||
                target is Screens.Entertainments

        if (isBottomTab) {
            if (fromSplash) {
                appRouter.gotoAndClearBackStack(Screens.Main)
            } else {
                val currentDest = appRouter.currentDestination().baseDestination
                // Main is only reset when it is not already current, so an open Main keeps its
                // state and back stack.
                if (currentDest !is Screens.Main) {
                    appRouter.gotoAndClearBackStack(Screens.Main)
                }
            }
            // This fixed 100 ms pause runs on every tab path, including when Main was already
            // showing.
            delay(100)
            bottomRouter.goto(target)
        } else {
            if (fromSplash) {
                // From Splash the back stack is cleared and Main is passed along with the target;
                // otherwise the target is pushed onto the existing stack.
                appRouter.openAndClearBackstack(target, Screens.Main)
            } else {
                appRouter.goto(target)
            }
        }
    }

}
