/*
 * Builds the navigation host behind the bottom bar, covering both the tab screens and the detail
 * screens opened from them. A single NavHostController is shared by the router bridge, the
 * platform back handler, the analytics listener and the NavHost, so all four act on the same back
 * stack. While the composable stays in composition, one coroutine relays the view model's one-off
 * messages to a toast or the global snackbar. Each destination is registered by its route type.
 * Top-level pages fade, while most detail pages slide, and the shared duration can switch all
 * transitions off at once.
 */
package com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.presentation.component.PlatformNavBackHandler
import com.dorvelin.dorvelin.presentation.feature.categories.CategoriesScreen
import com.dorvelin.dorvelin.presentation.feature.conversations.ConversationsScreen
import com.dorvelin.dorvelin.presentation.feature.entertainments.EntertainmentsScreen
import com.dorvelin.dorvelin.presentation.feature.home.HomeScreen
import com.dorvelin.dorvelin.presentation.feature.tools.ToolsScreen
import com.dorvelin.dorvelin.presentation.navigation.NavigationAnimations
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.RouterHandler
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.viewModel.BottomNavigationAction
import com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.viewModel.BottomNavigationViewModel
import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled
import com.dorvelin.dorvelin.presentation.utils.analytics.logScreenView
import com.dorvelin.dorvelin.util.GlobalSnackbarController
import com.dorvelin.dorvelin.util.expect.showToast
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * The caller owns bottomNavController and must pass the same instance on every recomposition,
 * because the effects below are tied to it. The router defaults to the Koin binding qualified with
 * Routs.BottomNavigation, so a router bound under a different qualifier never reaches this graph.
 * onOpenDrawer defaults to a no-op and is handed only to the five tab screens.
 */
@Composable
fun BottomNavigation(
    router: Router = koinInject(named(Routs.BottomNavigation)),
    bottomNavController: NavHostController,
    onOpenDrawer: () -> Unit = {},
    bottomNavigationViewModel: BottomNavigationViewModel = koinInject()
) {
    // This is resolved from Koin on each composition, but the listener below keeps whichever
    // instance it captured when the effect last started.
    val analyticsManager: AnalyticsManager = koinInject()
    // Composition locals are read here because the transition lambdas run in an animation scope,
    // not a composable one, where .current cannot be called; the lambdas capture these values
    // instead.
    val layoutDirection = LocalLayoutDirection.current
    // When this flag changes, durationMillis is recomputed on recomposition, and the transitions
    // that run after that use the new value.
    val animationsEnabled = LocalAnimationsEnabled.current
    // A zero duration turns the page transitions off.
    val durationMillis = if (animationsEnabled) 400 else 0
    // This connects the router to the same controller the NavHost uses, so commands sent through
    // the router change this graph's back stack.
    RouterHandler(
        navigator = bottomNavController,
        router = router,
    )
    // Back presses are routed to this controller, so popping here also triggers the pop
    // transitions declared for each destination.
    PlatformNavBackHandler(navController = bottomNavController)

    // Keyed on Unit, so the collector starts once when this composable enters composition and is
    // cancelled when it leaves. Actions emitted while it is not collecting are not handled here.
    LaunchedEffect(Unit) {
        bottomNavigationViewModel.actions.collect {
            // A ShowToast action goes to the platform toast, and a ShowSnackBar action goes to the
            // app-wide snackbar controller; each one carries only its message.
            when (it) {
                is BottomNavigationAction.ShowToast -> showToast(it.message)
                is BottomNavigationAction.ShowSnackBar -> GlobalSnackbarController.show(it.message)
            }
        }
    }

    // Keyed on the controller, so handing in a new controller disposes the old listener and
    // registers a fresh one on the new instance.
    DisposableEffect(bottomNavController) {
        // This fires on every destination change of this controller, both pushes and pops, and
        // logs the destination's route string with a fixed source tag so these views can be told
        // apart from other navigators.
        val listener =
            NavController.OnDestinationChangedListener { _, destination, _ ->
                analyticsManager.logScreenView(
                    route = destination.route,
                    source = "bottom_navigation"
                )
            }
        bottomNavController.addOnDestinationChangedListener(listener)
        // Removing the listener on dispose stops a discarded composition from logging again and
        // avoids duplicate entries after the key changes.
        onDispose { bottomNavController.removeOnDestinationChangedListener(listener) }
    }

    // Screens.Home is the first entry on the back stack, so popping from Home leaves this graph to
    // the back handler's platform behaviour.
    NavHost(
        navController = bottomNavController,
        startDestination = Screens.Home,
        modifier = Modifier.fillMaxSize()
    ) {
        // Profile fades like the tabs, and its content is a prebuilt lambda from
        // ComposableSingletonsBottomNavigation, so it gets no onOpenDrawer.
        composable<Screens.Profile>(
            enterTransition = { NavigationAnimations.enterFade(durationMillis) },
            exitTransition = { NavigationAnimations.exitFade(durationMillis) },
            popEnterTransition = { NavigationAnimations.enterFade(durationMillis) },
            popExitTransition = { NavigationAnimations.exitFade(durationMillis) },
            content = ComposableSingletonsBottomNavigation.profile,
        )
        // Each transition belongs to the screen it animates. Going from Home to Setting, Home runs
        // its own exit fade while Setting runs its enter slide, so the two can differ.
        composable<Screens.Home>(
            enterTransition = { NavigationAnimations.enterFade(durationMillis) },
            exitTransition = { NavigationAnimations.exitFade(durationMillis) },
            popEnterTransition = { NavigationAnimations.enterFade(durationMillis) },
            popExitTransition = { NavigationAnimations.exitFade(durationMillis) },
        ) {
            // Home is one of only five destinations whose content is written inline, so that it
            // can capture onOpenDrawer.
            HomeScreen(onOpenDrawer = onOpenDrawer)
        }
        composable<Screens.Categories>(
            enterTransition = { NavigationAnimations.enterFade(durationMillis) },
            exitTransition = { NavigationAnimations.exitFade(durationMillis) },
            popEnterTransition = { NavigationAnimations.enterFade(durationMillis) },
            popExitTransition = { NavigationAnimations.exitFade(durationMillis) },
        ) {
            // Categories is given the same drawer callback as the other tab screens, so its drawer
            // action goes to the caller too.
            CategoriesScreen(onOpenDrawer = onOpenDrawer)
        }
        composable<Screens.Conversations>(
            enterTransition = { NavigationAnimations.enterFade(durationMillis) },
            exitTransition = { NavigationAnimations.exitFade(durationMillis) },
            popEnterTransition = { NavigationAnimations.enterFade(durationMillis) },
            popExitTransition = { NavigationAnimations.exitFade(durationMillis) },
        ) {
            // Opening Conversation from here fades this list out while the detail slides in. On a
            // pop, the detail uses its popExit slide and this list uses its popEnter fade.
            ConversationsScreen(onOpenDrawer = onOpenDrawer)
        }
        // Detail screens slide in and out; pop animations mirror the entry.
        composable<Screens.Conversation>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.conversation,
        )
        // OperatorProfile uses the same slide set as Conversation, and durationMillis and
        // layoutDirection are the only inputs to these helpers.
        composable<Screens.OperatorProfile>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.operatorProfile,
        )
        // PdfViewer is a pushed page, but it fades rather than slides.
        composable<Screens.PdfViewer>(
            enterTransition = { NavigationAnimations.enterFade(durationMillis) },
            exitTransition = { NavigationAnimations.exitFade(durationMillis) },
            popEnterTransition = { NavigationAnimations.enterFade(durationMillis) },
            popExitTransition = { NavigationAnimations.exitFade(durationMillis) },
            content = ComposableSingletonsBottomNavigation.pdfViewer,
        )

        // With animations off, durationMillis is 0, so switching between tabs or into Tools gives
        // zero-length fades.
        composable<Screens.Tools>(
            enterTransition = { NavigationAnimations.enterFade(durationMillis) },
            exitTransition = { NavigationAnimations.exitFade(durationMillis) },
            popEnterTransition = { NavigationAnimations.enterFade(durationMillis) },
            popExitTransition = { NavigationAnimations.exitFade(durationMillis) },
        ) {
            // Tools takes onOpenDrawer in the same way as the other tab screens.
            ToolsScreen(onOpenDrawer = onOpenDrawer)
        }
        composable<Screens.Entertainments>(
            enterTransition = { NavigationAnimations.enterFade(durationMillis) },
            exitTransition = { NavigationAnimations.exitFade(durationMillis) },
            popEnterTransition = { NavigationAnimations.enterFade(durationMillis) },
            popExitTransition = { NavigationAnimations.exitFade(durationMillis) },
        ) {
            // Entertainments is the last inline tab, and every destination after it draws its
            // content from the prebuilt singletons.
            EntertainmentsScreen(onOpenDrawer = onOpenDrawer)
        }
        // From Transactions onward, each destination uses the slide set: enter and popExit move
        // one way, and exit and popEnter move the other.
        composable<Screens.Transactions>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.transactions,
        )
        // Setting slides over whichever screen pushed it. That screen's own exit transition
        // decides how it leaves.
        composable<Screens.Setting>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.settings,
        )
        // Faq is registered by its route type only, so it is reached by navigating with a
        // Screens.Faq value through this controller or the router.
        composable<Screens.Faq>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.faq,
        )
        // AboutUs has the same four transitions as Faq and no arguments besides its content
        // lambda.
        composable<Screens.AboutUs>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.aboutUs,
        )
        // SupportConversations slides just as Conversation does, even though its content comes
        // from a separate singleton.
        composable<Screens.SupportConversations>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.supportConversations,
        )
        // Form uses the same slide set, so a back press from it runs its popExit slide.
        composable<Screens.Form>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.form,
        )
        // Services follows the detail pattern, and changing layoutDirection changes only the value
        // given to the slide helpers, not which helper is called.
        composable<Screens.Services>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.services,
        )
        // Notifications is the last detail destination and draws its content from the notification
        // singleton, using the shared slide transitions.
        composable<Screens.Notifications>(
            enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
            exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
            popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
            popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
            content = ComposableSingletonsBottomNavigation.notification,
        )
    }
}
