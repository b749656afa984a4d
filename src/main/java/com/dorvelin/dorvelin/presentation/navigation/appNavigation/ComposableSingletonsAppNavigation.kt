/*
 * Holds one Compose lambda per app destination, plus a snackbar renderer. Each destination lambda
 * runs in an AnimatedContentScope with the current NavBackStackEntry. Screens that take arguments
 * decode the entry with toRoute into their Screens route class and pass its fields on. The rest
 * ignore the entry and call their screen with no arguments. Nothing is shared between the lambdas,
 * and they can be used in any order.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.presentation.feature.aboutus.AboutUsScreen
import com.dorvelin.dorvelin.presentation.feature.biometric.BiometricCheckScreen
import com.dorvelin.dorvelin.presentation.feature.categories.CategoriesScreen
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationScreen
import com.dorvelin.dorvelin.presentation.feature.conversations.ConversationsScreen
import com.dorvelin.dorvelin.presentation.feature.debug.DebugScreen
import com.dorvelin.dorvelin.presentation.feature.entertainments.EntertainmentsScreen
import com.dorvelin.dorvelin.presentation.feature.faq.FaqScreen
import com.dorvelin.dorvelin.presentation.feature.form.FormScreen
import com.dorvelin.dorvelin.presentation.feature.home.HomeScreen
import com.dorvelin.dorvelin.presentation.feature.login.LoginScreen
import com.dorvelin.dorvelin.presentation.feature.main.MainScreen
import com.dorvelin.dorvelin.presentation.feature.notifications.NotificationScreen
import com.dorvelin.dorvelin.presentation.feature.operatorprofile.OperatorProfileScreen
import com.dorvelin.dorvelin.presentation.feature.pdfviewer.PdfViewerScreen
import com.dorvelin.dorvelin.presentation.feature.post.PostScreen
import com.dorvelin.dorvelin.presentation.feature.posts.PostsScreen
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileScreen
import com.dorvelin.dorvelin.presentation.feature.services.ServicesScreen
import com.dorvelin.dorvelin.presentation.feature.setting.SettingScreen
import com.dorvelin.dorvelin.presentation.feature.splash.SplashScreen
import com.dorvelin.dorvelin.presentation.feature.support.conversations.SupportConversationsScreen
import com.dorvelin.dorvelin.presentation.feature.terms.TermsScreen
import com.dorvelin.dorvelin.presentation.feature.tools.ToolsScreen
import com.dorvelin.dorvelin.presentation.feature.transactions.TransactionsScreen
import com.dorvelin.dorvelin.presentation.feature.webview.WebviewScreen
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * As a Kotlin object, this is created once on first access, and every val below is set at that
 * point. Repeated reads of a property therefore return the same lambda instance rather than a new
 * one per recomposition.
 */
internal object ComposableSingletonsAppNavigation {
  /**
   * Colors are read from LocalAppColorScheme at composition, so the snackbar follows whatever app
   * scheme is provided where the host shows it.
   */
  internal val snackbar: @Composable (SnackbarData) -> Unit =
      { data ->
        Snackbar(
            snackbarData = data,
            containerColor = LocalAppColorScheme.current.surface,
            contentColor = LocalAppColorScheme.current.onSurface,
        )
      }

  /**
   * Splash and every other parameterless destination ignore both the receiver scope and the
   * back-stack entry. The screen is composed with its default arguments only.
   */
  internal val splash: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        SplashScreen()
      }

  internal val biometricCheck: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        BiometricCheckScreen()
      }

  internal val login: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        LoginScreen()
      }

  /**
   * toRoute rebuilds a Screens.Profile from the entry's arguments, so this lambda belongs on the
   * Profile destination. Only isFromSplash is read from the decoded route.
   */
  internal val profile: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val profile = it.toRoute<Screens.Profile>()
        ProfileScreen(isFromSplash = profile.isFromSplash)
      }

  internal val main: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        MainScreen()
      }

  internal val home: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        HomeScreen()
      }

  internal val categories: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        CategoriesScreen()
      }

  internal val conversations: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        ConversationsScreen()
      }

  /**
   * Both the title and the category id come from the decoded Screens.Services route. They are
   * passed by name, so reordering ServicesScreen parameters does not swap them.
   */
  internal val services: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val services = it.toRoute<Screens.Services>()
        ServicesScreen(serviceTitle = services.serviceTitle,
            categoryId = services.categoryId)
      }

  /**
   * The route carries the conversation type as a String, which is mapped onto the
   * ConversationsType enum before the screen is built.
   */
  internal val conversation: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val conversation = it.toRoute<Screens.Conversation>()
        // Unknown type names fall back to Order
        val conversationsType = try {
          // valueOf needs the exact constant name and is case-sensitive. A string that matches no
          // constant, or differs only in letter case, throws and lands in the catch below.
          ConversationsType.valueOf(conversation.type)
        } catch (e: Exception) {
          // The catch takes any Exception, so every failed lookup resolves to Order and none
          // reaches composition. The screen always receives a valid enum value.
          ConversationsType.Order
        }
        ConversationScreen(
            conversationId = conversation.conversationId,
            type = conversationsType,
            fromForm = conversation.fromForm,
        )
      }

  /**
   * Route fields are renamed on the way in: name becomes operatorFirstName, isAvailable becomes
   * isOnline, and operatorId becomes operatorUserId. When changing either side, keep this mapping
   * in step with Screens.OperatorProfile.
   */
  internal val operatorProfile: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val operatorProfile = it.toRoute<Screens.OperatorProfile>()
        OperatorProfileScreen(
            operatorFirstName = operatorProfile.name,
            operatorLastName = operatorProfile.lastName,
            operatorAvatarUrl = operatorProfile.avatarUrl,
            operatorAvatarId = operatorProfile.avatarId,
            lastSeen = operatorProfile.lastSeen,
            isOnline = operatorProfile.isAvailable,
            operatorEmail = operatorProfile.email,
            operatorUserId = operatorProfile.operatorId,
            isSupport = operatorProfile.isSupport,
        )
      }

  /**
   * Takes no route arguments, unlike Conversation, which carries its own type.
   */
  internal val supportConversations: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        SupportConversationsScreen()
      }

  /**
   * serviceId is passed positionally as FormScreen's first parameter. A change to that parameter
   * order would silently misroute it if the types still match.
   */
  internal val form: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val form = it.toRoute<Screens.Form>()
        FormScreen(form.serviceId)
      }

  internal val tools: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        ToolsScreen()
      }

  internal val entertainments: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        EntertainmentsScreen()
      }

  internal val posts: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        PostsScreen()
      }

  /**
   * postId is passed positionally, as with the form destination above.
   */
  internal val post: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val post = it.toRoute<Screens.Post>()
        PostScreen(post.postId)
      }

  internal val transactions: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        TransactionsScreen()
      }

  /**
   * The url and title are passed straight through from the route with no checks here. Validation,
   * if any, rests with WebviewScreen.
   */
  internal val webview: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val webview = it.toRoute<Screens.Webview>()
        WebviewScreen(url = webview.url, title = webview.title)
      }

  /**
   * Mirrors the webview destination: the same two fields are decoded from Screens.PdfViewer
   * instead.
   */
  internal val pdfViewer: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val pdfViewer = it.toRoute<Screens.PdfViewer>()
        PdfViewerScreen(url = pdfViewer.url, title = pdfViewer.title)
      }

  internal val setting: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        SettingScreen()
      }

  internal val faq: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        FaqScreen()
      }

  internal val aboutUs: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        AboutUsScreen()
      }

  internal val terms: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        TermsScreen()
      }

  internal val notification: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        NotificationScreen()
      }

  /**
   * Like the other parameterless destinations, it composes DebugScreen regardless of the entry's
   * contents.
   */
  internal val debug: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        DebugScreen()
      }
}
