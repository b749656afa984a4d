/*
 * Builds the home screen from the UI state of two view models and sends user actions back to them
 * as intents. It wraps the list data from the home state in immutable list types before passing it
 * down. A snapshot-driven effect watches the list scroll position held in the home state and asks
 * for more categories once each time the end comes into range. Notification permission is read
 * from a platform permission state when one is returned, and otherwise from a Calf permission
 * state. The content, a search overlay and the header are stacked in one Box.
 */
package com.dorvelin.dorvelin.presentation.feature.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.PlatformBackHandler
import com.dorvelin.dorvelin.presentation.feature.home.component.Header
import com.dorvelin.dorvelin.presentation.feature.home.component.HomeBannersState
import com.dorvelin.dorvelin.presentation.feature.home.component.HomeContent
import com.dorvelin.dorvelin.presentation.feature.home.component.ImmutableBlogList
import com.dorvelin.dorvelin.presentation.feature.home.component.ImmutableCategoryList
import com.dorvelin.dorvelin.presentation.feature.home.component.ImmutableServiceList
import com.dorvelin.dorvelin.presentation.feature.home.component.ImmutableTestimonialList
import com.dorvelin.dorvelin.presentation.feature.home.component.SearchResultsOverlay
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.feature.main.MainViewModel
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.util.RequestNotificationPermission
import com.dorvelin.dorvelin.util.rememberPlatformNotificationPermissionState
import com.mohamedrejeb.calf.permissions.Permission
import com.mohamedrejeb.calf.permissions.isGranted
import com.mohamedrejeb.calf.permissions.rememberPermissionState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject

/**
 * Both view models default to instances from Koin, so callers normally pass only the drawer
 * callback.
 */
@Composable
internal fun HomeScreen(
    viewModel: HomeViewModel = koinInject(),
    mainViewModel: MainViewModel = koinInject(),
    onOpenDrawer: () -> Unit = {}
) {

    val uiState = viewModel.uiState.collectAsState().value
    val mainUiState = mainViewModel.uiState.collectAsState().value
    // The scroll state is read from the view model's state rather than created here, so the
    // position is kept by the view model and not by this composition; the effect below restarts
    // only if a different scroll state object is supplied.
    val storedScrollState = uiState.scrollState

    // Check if we're near the end of the list to load more categories
    LaunchedEffect(storedScrollState) {
        // Each change in layout info produces a boolean, and distinctUntilChanged followed by
        // filter sends the intent only when that value goes from false to true. For example, with
        // 20 items and last visible index 16, 20 - 16 = 4 gives true and one LoadMoreCategories is
        // sent. Scrolling to index 17 keeps the value true, so nothing more is sent. Once the
        // count grows to 30, the value falls back to false and the trigger is armed again.
        snapshotFlow { storedScrollState.layoutInfo }
            .map { layoutInfo ->
                val totalItemsCount = layoutInfo.totalItemsCount
                // When no item is visible the index falls back to 0, so a non-empty list of four
                // or fewer items already counts as near the end.
                val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

                // Load more when we're 4 items away from the end
                totalItemsCount > 0 && totalItemsCount - lastVisibleItemIndex <= 4
            }
            .distinctUntilChanged()
            .filter { it }
            .collect { viewModel.sendIntent(HomeIntent.LoadMoreCategories) }
    }

    // Navigate to form when service is clicked
    val navigateToForm: (String) -> Unit = remember {
        { serviceId ->
            viewModel.sendIntent(HomeIntent.NavigateTo(Screens.Form(serviceId)))
        }
    }

    // Notification permission using Platform API
    RequestNotificationPermission({})

    // Calf permission state, used when the platform state is unavailable
    val calfPermissionState = rememberPermissionState(Permission.Notification)
    // The lambda passed here sends NotificationPermissionGranted to the home view model.
    val platformPermissionState =
        rememberPlatformNotificationPermissionState { viewModel.sendIntent(HomeIntent.NotificationPermissionGranted) }

    val isGranted = if (platformPermissionState != null) {
        // An unsupported platform state counts as granted, so the screen treats the permission as
        // already given.
        platformPermissionState.isGranted || !platformPermissionState.isSupported
    } else {
        calfPermissionState.status.isGranted
    }

    // This makes the same choice as isGranted, so the request goes to the same permission source
    // whose status is shown.
    val requestPermission: () -> Unit = {
        if (platformPermissionState != null) {
            platformPermissionState.request()
        } else {
            calfPermissionState.launchPermissionRequest()
        }
    }

    // Zero content insets stop the Scaffold from adding system bar padding; the search overlay
    // adds the status bar height itself.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) {
        // Box draws its children in declaration order, so the header, declared last, is drawn over
        // the content and the search overlay.
        Box(contentAlignment = Alignment.TopCenter) {
            // Remembering the method references with the view model as key keeps the same callback
            // instance across recompositions unless the view model changes.
            val onIntent = remember<(HomeIntent) -> Unit>(viewModel) { viewModel::sendIntent }
            val onMainIntent = remember<(MainIntent) -> Unit>(mainViewModel) { mainViewModel::sendIntent }

            val services = uiState.home?.services
            val immutableServices =
                remember(services) { ImmutableServiceList(services?.filterNotNull()?.toImmutableList()) }
            val testimonials = uiState.home?.testimonials
            val immutableTestimonials = remember(testimonials) {
                ImmutableTestimonialList(
                    testimonials?.filterNotNull()?.toImmutableList()
                )
            }
            val blogs = uiState.home?.blogs
            val immutableBlogs = remember(blogs) {
                // Blogs are handled more strictly than services and testimonials: a null list
                // becomes an empty persistent list, and entries that are not displayable are
                // removed.
                ImmutableBlogList(
                    blogs?.filterNotNull()?.filter { it.isDisplayable }?.toImmutableList()
                        ?: persistentListOf()
                )
            }
            val categories = uiState.categories
            val immutableCategories = remember(categories) {
                // Categories are converted directly, so a non-null list is expected here.
                ImmutableCategoryList(categories.toImmutableList())
            }

            // Callback for category detail navigation
            val navigateToCategoryDetail: (String, String) -> Unit = remember {
                { categoryId, categoryTitle ->
                    viewModel.sendIntent(HomeIntent.OpenCategoryDetail(categoryId, categoryTitle))
                }
            }

            // Pull to refresh handler
            val onRefresh: () -> Unit = remember {
                {
                    viewModel.sendIntent(HomeIntent.Refresh)
                }
            }

            // Banner state wrapper
            val bannerUpdateInfo = mainUiState.appUpdateInfo
            // The banner wrapper is rebuilt only when the update info from the main view model
            // changes.
            val immutableBannersState = remember(bannerUpdateInfo) { HomeBannersState(bannerUpdateInfo) }

            // Extract primitive values from the state
            val isRefreshing = uiState.isRefreshing
            val isDeveloperMode = uiState.isDeveloperMode
            val newMessagesCount = uiState.missedMessagesCount
            val isCategoriesLoading = uiState.isCategoriesLoading

            // HomeContent receives the whole home state and also the individual fields taken from
            // it above.
            HomeContent(
                uiState = uiState,
                isRefreshing = isRefreshing,
                isDeveloperMode = isDeveloperMode,
                missedMessagesCount = newMessagesCount,
                isCategoriesLoading = isCategoriesLoading,
                bannersState = immutableBannersState,
                scrollState = storedScrollState,
                onIntent = onIntent,
                onMainIntent = onMainIntent,
                isNotificationPermissionGranted = isGranted,
                onRequestNotificationPermission = requestPermission,
                serviceList = immutableServices,
                testimonialList = immutableTestimonials,
                blogList = immutableBlogs,
                immutableCategories = immutableCategories,
                onServiceClick = navigateToForm,
                onCategoryClick = navigateToCategoryDetail,
                onRefresh = onRefresh
            )
            // Search Results Overlay
            Column {
                // The overlay stays visible while the query is non-empty. Both the back handler
                // and onClose send an empty query, which hides the overlay again.
                AnimatedVisibility(visible = uiState.searchQuery.isNotEmpty()) {
                    // Handle back button when search results are shown
                    PlatformBackHandler(enabled = true, onBack = {
                        viewModel.sendIntent(HomeIntent.Search(""))
                    })

                    val immutableSearchResults =
                        remember(uiState.searchResult) {
                            // The search results are wrapped again only when the searchResult
                            // value changes.
                            ImmutableServiceList(uiState.searchResult.toImmutableList())
                        }
                    // The results begin below a 56 dp bar plus the status bar height. With a 24 dp
                    // status bar, for example, the offset is 80 dp.
                    val searchResultOffset = 56.dp + WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                    val isSearchInProgress = uiState.isSearchLoading

                    SearchResultsOverlay(
                        searchResult = immutableSearchResults,
                        searchInLoading = isSearchInProgress,
                        onServiceClick = navigateToForm,
                        onClose = {
                            viewModel.sendIntent(HomeIntent.Search(""))
                        },
                        topPadding = searchResultOffset
                    )
                }
            }
            // Header with hamburger menu (above content)
            Header(
                viewModel = viewModel,
                onOpenDrawer = onOpenDrawer
            )
        }
    }
}
