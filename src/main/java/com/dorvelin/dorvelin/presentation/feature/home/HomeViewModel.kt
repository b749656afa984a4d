/*
 * Drives the home screen's state. It combines the home payload, paged categories, debounced
 * service search, VPN polling, missed-message and unread-notification counts, developer mode and
 * push-token setup into one HomeUiState. Construction starts all long-lived collectors and the
 * first loads. After that, onIntent turns UI intents into state changes or navigation, and logs
 * analytics along the way. Every result reaches the screen only through updateState, and most
 * loads run as coroutines launched in viewModelScope, so the methods that start them return before
 * any data arrives.
 */
package com.dorvelin.dorvelin.presentation.feature.home

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logContentView
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logNavigation
import com.dorvelin.dorvelin.core.analytics.logPermission
import com.dorvelin.dorvelin.core.analytics.logSearch
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.categories.useCase.CategoryUseCase
import com.dorvelin.dorvelin.domain.feature.developer.useCase.GetDeveloperModeUseCase
import com.dorvelin.dorvelin.domain.feature.forms.FormPrefetchStore
import com.dorvelin.dorvelin.domain.feature.home.useCase.HomeUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase.GetMissedMessagesUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.observeMissedMessagesCountUseCase.ObserveMissedMessagesCountUseCase
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetUnreadNotificationCountUseCase
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.feature.services.useCase.SearchServicesUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.SyncFcmTokenUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.utils.analytics.screenNameOf
import com.dorvelin.dorvelin.util.FCMService
import com.dorvelin.dorvelin.util.Logger
import com.dorvelin.dorvelin.util.PerformanceTrace
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.expect.isConnectedToVpn
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_occurred_default
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.jetbrains.compose.resources.getString

class HomeViewModel(
    private val homeUseCase: HomeUseCase,
    private val syncFcmTokenUseCase: SyncFcmTokenUseCase,
    private val searchServicesUseCase: SearchServicesUseCase,
    private val getUnreadNotificationCountUseCase: GetUnreadNotificationCountUseCase,
    private val getMissedMessagesUseCase: GetMissedMessagesUseCase,
    private val observeMissedMessagesCountUseCase: ObserveMissedMessagesCountUseCase,
    private val categoryUseCase: CategoryUseCase,
    private val getDeveloperModeUseCase: GetDeveloperModeUseCase,
    private val formPrefetchStore: FormPrefetchStore,
    private val analytics: AnalyticsManager,
) : BaseVM<HomeUiState, HomeIntent, HomeAction>(HomeUiState()) {

    /**
     * Guards initFirebase so that push setup runs at most once per view model instance, even
     * though both the first load, each refresh and the notification-permission intent call it.
     */
    private var isFirebaseInitialized = false

          /**
           * Serves as both the requested page size and the end-of-list test. A page returning
           * fewer than 20 items marks the end, while a full page of exactly 20 needs one more
           * request before the end is known.
           */
          private val PAGE_SIZE = 20

    /**
     * Polling period for the VPN check loop: the connection state is re-read every 5000 ms while
     * the scope is alive.
     */
    private val VPN_CHECK_INTERVAL_MS = 5000L

          /**
           * Runs when the view model is constructed. The first home and category loads start here
           * alongside the observers, so the screen begins loading without waiting for an intent.
           */
          init {
              initHome()
              observeAnnouncements(AnnouncementPage.Home)
              observeVpnStatus()
              observeMissedMessagesCount()
              observeSearch()
              observeDeveloperMode()

              // Refetch home and categories after a reconnect.
              refetchOnReconnect {
                  analytics.logCustom("home_refetch_on_reconnect")
                  // isRefreshing = false means the reconnect refetch behaves like a first load, so
                  // Loading results toggle the main loading flag.
                  getHome(isRefreshing = false)
                  // reset = true empties the list and starts again from page 1, bypassing the
                  // loading and end-reached guards.
                  loadCategories(reset = true)
              }
          }

    private var lastSearchQuery = ""

          /**
           * Entry point for every screen intent. Branches that navigate log their analytics before
           * handing off to the router.
           */
          override suspend fun onIntent(intent: HomeIntent) {
              when (intent) {
                  is HomeIntent.Announcement -> handleAnnouncementIntent(intent.intent)
                  is HomeIntent.DismissVpnBanner -> {
                      analytics.logClick("HomeScreen", "btn_dismiss_vpn_banner")
                      updateState { it.copy(isVpnBannerDismissed = true) }
                  }
                  is HomeIntent.Search -> updateState { it.copy(searchQuery = intent.text) }
                  is HomeIntent.OpenBlog -> {
                      analytics.logClick("HomeScreen", "btn_open_blog")
                      appRouter.goto(Screens.Posts)
                  }
                  is HomeIntent.OpenPost -> {
                      analytics.logClick("HomeScreen", "item_post")
                      analytics.logContentView("post", intent.postId, "HomeScreen")
                      appRouter.goto(Screens.Post(intent.postId))
                  }
                  is HomeIntent.NavigateTo -> {
                      // Only Form destinations get service analytics and form prefetch; every
                      // other screen is just navigated to.
                      if (intent.screen is Screens.Form) {
                          analytics.logClick("HomeScreen", "item_service")
                          // Uses isNotBlank, whereas observeSearch tests isEmpty. A query of only
                          // spaces is therefore still searched there but counts as grid here.
                          val fromSearch = uiState.value.searchQuery.isNotBlank()
                          // Position within the current search results. When the service is not in
                          // the list, -1 becomes null through takeIf. For example, opening the
                          // third result passes 2.
                          val pos = uiState.value.searchResult.indexOfFirst { it.id == intent.screen.serviceId }
                          analytics.logContentAction(
                              "service", intent.screen.serviceId, "open", "HomeScreen",
                              pos.takeIf { it >= 0 },
                          )
                          analytics.logCustom(
                              "service_opened",
                              "source" to if (fromSearch) "search" else "grid",
                          )
                          // Warm the form cache for the opened service when it has forms.
                          uiState.value.searchResult
                              .firstOrNull { it.id == intent.screen.serviceId && !it.forms.isNullOrEmpty() }
                              ?.let { formPrefetchStore.put(it) }
                      }
                      // Runs for every NavigateTo, including Form screens, after the logging and
                      // prefetch above.
                      appRouter.goto(intent.screen)
                  }
                  is HomeIntent.BottomNavigateTo -> {
                      analytics.logNavigation("HomeScreen", screenNameOf(intent.screen), "tab")
                      bottomRouter.goto(intent.screen)
                  }
                  is HomeIntent.Refresh -> {
                      analytics.logClick("HomeScreen", "btn_refresh")
                      // A refresh also re-fetches missed messages. initFirebase is a no-op after
                      // its first run.
                      initHome(isRefreshing = true)
                  }
                  is HomeIntent.LoadMoreCategories -> {
                      // Reports the count already loaded before this next page is requested.
                      analytics.logCustom("home_load_more_categories", "loaded_count" to uiState.value.categories.size.toString())
                      // reset = false defers to the guard in loadCategories, so repeated scroll
                      // triggers while a page is loading, or after the end, do nothing.
                      loadCategories(reset = false)
                  }
                  is HomeIntent.OpenCategoryDetail -> {
                      analytics.logClick("HomeScreen", "item_category")
                      analytics.logContentAction("category", intent.id, "open", "HomeScreen")
                      appRouter.goto(Screens.Services(intent.id, intent.title))
                  }
                  is HomeIntent.NotificationPermissionGranted -> {
                      analytics.logPermission("notifications", "granted")
                      initFirebase()
                  }
              }
          }

    /**
     * Polls on Dispatchers.Default until the scope is cancelled. State is written only when the
     * VPN flag actually changes, and turning the VPN off also clears the banner dismissal.
     */
    private fun observeVpnStatus() {
        viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                val isVpn = isConnectedToVpn()
                if (uiState.value.isVpnActive != isVpn) {
                    updateState { state ->
                        state.copy(
                            isVpnActive = isVpn,
                            isVpnBannerDismissed = if (!isVpn) false else state.isVpnBannerDismissed,
                        )
                    }
                }
                delay(VPN_CHECK_INTERVAL_MS.milliseconds)
            }
        }
    }

    private fun initHome(isRefreshing: Boolean = false) {
        // Most of the calls in the try block only launch coroutines, so this span mostly covers
        // starting the loads rather than receiving their results.
        val homeTrace = PerformanceTrace("home_initialize")
        homeTrace.start()
        try {
            if (isRefreshing) {
                fetchMissedMessages()
            }
            getHome(isRefreshing)
            loadCategories(reset = true)
            initFirebase()
            getUnreadNotificationCount()
        } finally {
            homeTrace.stop()
        }
    }

    private fun fetchMissedMessages() {
        viewModelScope.launch {
            // The results are discarded. The flow is collected only so the use case runs. The
            // count shown on screen comes separately from observeMissedMessagesCount.
            getMissedMessagesUseCase().collect { }
        }
    }

    private fun observeMissedMessagesCount() {
        viewModelScope.launch {
            // Mirrors each emitted count straight into the state for as long as the scope lives.
            observeMissedMessagesCountUseCase().collect { count ->
                updateState { it.copy(missedMessagesCount = count) }
            }
        }
    }

    private fun observeDeveloperMode() {
        viewModelScope.launch {
            // Keeps isDeveloperMode in step with every value the use case emits.
            getDeveloperModeUseCase().collect { devMode ->
                updateState { it.copy(isDeveloperMode = devMode) }
            }
        }
    }

            // Debounced search on query changes; an empty query clears the results.
            @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
            private fun observeSearch() {
                // Pipeline on the state flow. It maps to the query, drops repeats, and waits 500
                // ms of quiet. flatMapLatest then cancels any in-flight search when a newer query
                // arrives. For example, typing "ab" then "abc" within 500 ms searches only "abc".
                viewModelScope.launch {
                    uiState
                        .map { it.searchQuery }
                        .distinctUntilChanged()
                        .debounce(500.milliseconds)
                        .flatMapLatest { query ->
                            if (query.isEmpty()) {
                                // The empty query case clears results and the spinner itself, then
                                // returns a flow that emits nothing, so collect never sees
                                // anything for it.
                                updateState { it.copy(searchResult = persistentListOf(), isSearchLoading = false) }
                                flowOf<DataResult<List<Service>>>()
                            } else  {
                                // Saved so that the Success branch, which only receives the
                                // result, can report which query produced it.
                                lastSearchQuery = query
                                searchServicesUseCase.searchServices(query)
                            }
                        }
                        .collect { result ->
                            when (result) {
                                is DataResult.Error -> analytics.logError("service_search_failed", result.exception.message ?: "", "HomeScreen")
                                is DataResult.Loading -> updateState {
                                    // Follows the flag carried by the Loading result rather than
                                    // forcing it on.
                                    it.copy(isSearchLoading = result.inLoading)
                                }

                                is DataResult.Success -> {
                                    // Logs the query text together with the number of services
                                    // found.
                                    analytics.logSearch("services", lastSearchQuery, result.data.size)
                                    updateState {
                                        it.copy(
                                            searchResult = result.data.toImmutableList(),
                                            isSearchLoading = false
                                        )
                                    }
                                }
                            }
                        }
                }
            }

    /**
     * Push messaging is set up only on these four platform types; any other platform skips
     * initFirebase entirely.
     */
    private fun isFcmSupported(): Boolean {
        return when (getPlatformType()) {
            PlatformType.ANDROID,
            PlatformType.IOS,
            PlatformType.WEB_WASM,
            PlatformType.WEB_JS -> true

            else -> false
        }
    }
    private fun initFirebase() {
        // The support check comes before the flag, so unsupported platforms never mark Firebase as
        // initialized.
        if (!isFcmSupported()) return
        if (isFirebaseInitialized) return
        // The flag is set before the try, so if initialize throws, later calls such as a
        // permission grant do not retry it in this instance.
        isFirebaseInitialized = true
        try {
            // Each token delivered by the callback is passed to the sync use case, which runs it
            // in the background.
            FCMService().initialize(AppConfig.topics) { token ->
                syncFcmTokenUseCase.syncInBackground(token)
            }
        } catch (e: Exception) {
            Logger.e("Firebase initialization failed", e, TAG_FCM)
        }
    }
    private var homeJob: Job? = null

    private fun getHome(isRefreshing: Boolean) {
        // Cancels the collection referenced by homeJob, if any, so the newer fetch stored there
        // takes over writing the home fields.
        homeJob?.cancel()
        homeJob = viewModelScope.launch {
            homeUseCase.getHome().collect { result ->
                when (result) {
                    is DataResult.Error -> {
                        // Uses the exception's class name as the error type; the fallback covers
                        // classes without a simple name, such as anonymous ones.
                        val errorType = result.exception::class.simpleName ?: "network_error"
                        analytics.logError(errorType, result.exception.message ?: "no message", "HomeScreen")
                        // Fall back to the default text when the exception has no usable message.
                        val errorMessage = result.exception.message?.ifEmpty {
                            getString(Res.string.error_occurred_default)
                        } ?: getString(Res.string.error_occurred_default)
                        updateState {
                            it.copy(
                                isLoading = false,
                                errorMessage = errorMessage,
                                isRefreshing = if (isRefreshing) false else it.isRefreshing
                            )
                        }
                    }
                    is DataResult.Loading -> {
                        // During a refresh the full-screen loading flag is left untouched and only
                        // the old error is cleared, so the pull-to-refresh indicator stays the
                        // only progress shown.
                        if (!isRefreshing) {
                            updateState { it.copy(isLoading = result.inLoading, errorMessage = null) }
                        } else {
                            updateState { it.copy(errorMessage = null) }
                        }
                    }
                    is DataResult.Success -> {
                        updateState {
                            it.copy(
                                home = result.data,
                                isLoading = false,
                                errorMessage = null,
                                isRefreshing = if (isRefreshing) false else it.isRefreshing
                            )
                        }
                    }
                }
            }
        }
    }

    private fun getUnreadNotificationCount() {
        viewModelScope.launch {
            getUnreadNotificationCountUseCase().collect { result ->
                if (result is DataResult.Success) {
                    updateState { it.copy(unreadNotificationCount = result.data) }
                }
            }
        }
    }

    private fun loadCategories(reset: Boolean) {
                // The snapshot is taken before any state change. The guard and the next page
                // number therefore come from the state as it was when this call began.
                val current = uiState.value

                if (reset) {
                    updateState {
                        it.copy(
                            categories = persistentListOf(),
                            isCategoriesLoading = true,
                            categoriesPage = 1,
                            categoriesEndReached = false,
                            categoriesErrorMessage = null
                        )
                    }
                } else {
                    // Prevents a second concurrent next-page request and any request past the end.
                    // A reset skips this guard.
                    if (current.isCategoriesLoading || current.categoriesEndReached) return
                    updateState {
                        it.copy(
                            isCategoriesLoading = true,
                            categoriesErrorMessage = null
                        )
                    }
                }

                // For example, after pages 1 and 2 have loaded, categoriesPage is 3, so the next
                // load asks for page 3.
                val pageToLoad = if (reset) 1 else current.categoriesPage

                viewModelScope.launch {
                    categoryUseCase.getCategories(pageToLoad, PAGE_SIZE).collect { result ->
                        when (result) {
                            is DataResult.Loading -> Unit

                            is DataResult.Error -> {
                                updateState {
                                    it.copy(
                                        isCategoriesLoading = false,
                                        categoriesErrorMessage = result.exception.message
                                    )
                                }
                            }

                            is DataResult.Success -> {
                                val items = result.data.items
                                // For example, 20 items leaves paging open, while 7 items marks
                                // the end.
                                val endReached = items.size < PAGE_SIZE
                                // The next page number is taken from the response rather than from
                                // pageToLoad.
                                val page = result.data.page
                                updateState { s ->
                                    val base = if (page == 1) persistentListOf() else s.categories
                                    val existingIds = items.map { it.id }.toSet()
                                    // Old entries that share an id with an incoming item are
                                    // dropped and the new items appended. For example, [a, b, c]
                                    // plus page [c, d] gives [a, b, c, d], with c taken from the
                                    // new page.
                                    val merged = (base.filterNot { it.id in existingIds } + items)
                                        .toImmutableList()
                                    s.copy(
                                        categories = merged,
                                        isCategoriesLoading = false,
                                        categoriesPage = page + 1,
                                        categoriesEndReached = endReached,
                                        categoriesErrorMessage = null
                                    )
                                }
                            }
                        }
                    }
                }
            }
    companion object {
        /**
         * Tag passed to Logger for push-setup failures.
         */
        private const val TAG_FCM = "FCM"
    }
}
