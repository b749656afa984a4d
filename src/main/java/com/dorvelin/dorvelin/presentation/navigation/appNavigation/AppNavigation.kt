/*
 * Builds the root NavHost and wires it to app-wide concerns around it. Navigation requests arrive
 * through the router and reach navController via RouterHandler, and every destination change flows
 * back out through onDestinationChanged with a flag for the Main screen. A lifecycle observer
 * relays start and stop to the foreground monitor and the notification manager. Three collectors,
 * each started once, feed the snackbar and the socket connection. Screens, snackbar and in-app
 * banners are layered in one Box.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dorvelin.dorvelin.core.lifecycle.AppForegroundMonitor
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager
import com.dorvelin.dorvelin.presentation.component.PlatformNavBackHandler
import com.dorvelin.dorvelin.presentation.feature.notifications.InAppNotificationHost
import com.dorvelin.dorvelin.presentation.navigation.NavigationAnimations
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.RouterHandler
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel.AppNavigationViewModel
import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled
import com.dorvelin.dorvelin.util.GlobalSnackbarController
import org.koin.compose.koinInject
import org.koin.core.qualifier.named
import kotlinx.coroutines.launch

/**
 * Hosts the app-level navigation graph, driven by the app router. Starts at Splash; every route
 * body comes from [ComposableSingletonsAppNavigation]. Also hosts the app snackbar, connects the
 * socket on a cold start and reconnects it when the app comes back to the foreground.
 */
@Composable
fun AppNavigation(
    router: Router = koinInject(named(Routs.AppNavigation)),
    navController: NavHostController = rememberNavController(),
    appNavigationViewModel: AppNavigationViewModel = koinInject(),
    onDestinationChanged: (route: String?, isMain: Boolean) -> Unit = { _, _ -> },
) {
    val appForegroundMonitor: AppForegroundMonitor = koinInject()
    val localNotificationManager: LocalNotificationManager = koinInject()
    val snackBarHostState = remember { SnackbarHostState() }
    val lifecycleOwner = LocalLifecycleOwner.current
    val layoutDirection = LocalLayoutDirection.current
    // Every transition in the graph uses this duration. A value of 0 when animations are disabled
    // makes pushes and pops switch instantly instead of sliding for 400 ms.
    val durationMillis = if (LocalAnimationsEnabled.current) 400 else 0

    // Binds the router to this navController, so a Router.goto anywhere in the app moves this
    // graph.
    RouterHandler(navigator = navController, router = router)
    PlatformNavBackHandler(navController = navController)

    // Keyed on Unit, each of these collectors starts once when AppNavigation enters composition
    // and runs until it leaves. A different appNavigationViewModel or host state passed later does
    // not restart it.
    LaunchedEffect(Unit) {
        appNavigationViewModel.actions.collect(AppActionCollector<Unit>(snackBarHostState))
    }
    // Global messages share the host state with the view model's actions, so both appear in the
    // single SnackbarHost at the bottom.
    LaunchedEffect(Unit) {
        GlobalSnackbarController.messages.collect(SnackbarMessageCollector<Unit>(snackBarHostState))
    }
    // observe() runs in this effect's coroutine, so whatever it suspends on is cancelled when
    // AppNavigation leaves composition.
    LaunchedEffect(Unit) {
        ConnectSocketObserver(appNavigationViewModel).observe()
    }

    // Back in the foreground: reconnect the socket if it dropped, and resume in-app notifications.
    DisposableEffect(lifecycleOwner) {
        // Keyed on lifecycleOwner: a new owner gets a fresh checker and observer, and the old ones
        // are released through the returned result.
        val checker = SocketConnectionChecker(appNavigationViewModel)
        val observer = LifecycleEventObserver { owner, event ->
            when (event) {
                // ON_START fires on every return to the foreground. It also fires right after
                // addObserver below when the owner is already started, since Lifecycle replays the
                // events up to its current state to a new observer.
                Lifecycle.Event.ON_START -> {
                    appForegroundMonitor.onAppForeground()
                    localNotificationManager.onAppForeground()
                    // The check runs in the owner's lifecycleScope rather than a composition
                    // scope. It therefore outlives this effect's disposal and is cancelled only
                    // when the owner is destroyed.
                    owner.lifecycleScope.launch { checker.check() }
                }
                // Pairs with the ON_START call, so the notification manager hears about both
                // halves of each visibility change.
                Lifecycle.Event.ON_STOP -> localNotificationManager.onAppBackground()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // This value is the effect's DisposableEffectResult; Compose runs its disposal when
        // lifecycleOwner changes or the effect leaves composition.
        ObserverDisposable(lifecycleOwner, observer)
    }

    DisposableEffect(navController) {
        // NavController calls a newly added listener at once with the current destination, if
        // there is one, so the first screen is reported too. isMain is true only for the Main
        // route, which MainAppViewModel uses to replay a parked deep link.
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            onDestinationChanged(destination.route, destination.hasRoute(Screens.Main::class))
        }
        navController.addOnDestinationChangedListener(listener)
        ListenerDisposable(navController, listener)
    }

    // Later children draw over earlier ones, so the bottom snackbar and the top banners sit above
    // every screen.
    Box(modifier = Modifier.fillMaxSize()) {
        // Only the Screens types registered below are destinations of this graph; navigating to
        // any other type fails in NavController.
        NavHost(
            navController = navController,
            startDestination = Screens.Splash,
            modifier = Modifier.fillMaxSize()
        ) {
            // All routes share the same four slide transitions, built from durationMillis and the
            // layout direction read above, so every slide follows the current reading direction.
            screen<Screens.Splash>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.splash)
            screen<Screens.BiometricCheck>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.biometricCheck)
            screen<Screens.Login>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.login)
            screen<Screens.Profile>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.profile)
            screen<Screens.Main>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.main)
            screen<Screens.Home>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.home)
            screen<Screens.Categories>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.categories)
            screen<Screens.Conversations>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.conversations)
            screen<Screens.Services>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.services)
            screen<Screens.Conversation>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.conversation)
            screen<Screens.OperatorProfile>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.operatorProfile)
            screen<Screens.SupportConversations>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.supportConversations)
            screen<Screens.Form>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.form)
            screen<Screens.Tools>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.tools)
            screen<Screens.Entertainments>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.entertainments)
            screen<Screens.Posts>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.posts)
            screen<Screens.Post>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.post)
            screen<Screens.Transactions>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.transactions)
            screen<Screens.Webview>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.webview)
            screen<Screens.PdfViewer>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.pdfViewer)
            screen<Screens.Setting>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.setting)
            screen<Screens.Faq>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.faq)
            screen<Screens.AboutUs>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.aboutUs)
            screen<Screens.Terms>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.terms)
            screen<Screens.Notifications>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.notification)
            screen<Screens.Debug>(durationMillis, layoutDirection, ComposableSingletonsAppNavigation.debug)
        }
        SnackbarHost(
            hostState = snackBarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = ComposableSingletonsAppNavigation.snackbar
        )
        // Drawn last, the banners overlay both the screens and the snackbar. The host receives the
        // app router along with the notification manager.
        InAppNotificationHost(localNotificationManager, router, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * App-level screens slide in from the reading side and back out on pop.
 */
private inline fun <reified T : Screens> NavGraphBuilder.screen(
    durationMillis: Int,
    layoutDirection: LayoutDirection,
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) = composable<T>(
    enterTransition = { NavigationAnimations.enterSlideRight(durationMillis, layoutDirection) },
    exitTransition = { NavigationAnimations.exitSlideLeft(durationMillis, layoutDirection) },
    popEnterTransition = { NavigationAnimations.enterSlideLeft(durationMillis, layoutDirection) },
    popExitTransition = { NavigationAnimations.exitSlideRight(durationMillis, layoutDirection) },
    content = content
)
