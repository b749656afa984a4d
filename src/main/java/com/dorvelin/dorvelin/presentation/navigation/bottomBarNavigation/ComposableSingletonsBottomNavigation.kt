package com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.presentation.feature.aboutus.AboutUsScreen
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationScreen
import com.dorvelin.dorvelin.presentation.feature.faq.FaqScreen
import com.dorvelin.dorvelin.presentation.feature.form.FormScreen
import com.dorvelin.dorvelin.presentation.feature.notifications.NotificationScreen
import com.dorvelin.dorvelin.presentation.feature.operatorprofile.OperatorProfileScreen
import com.dorvelin.dorvelin.presentation.feature.pdfviewer.PdfViewerScreen
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileScreen
import com.dorvelin.dorvelin.presentation.feature.services.ServicesScreen
import com.dorvelin.dorvelin.presentation.feature.setting.SettingScreen
import com.dorvelin.dorvelin.presentation.feature.support.conversations.SupportConversationsScreen
import com.dorvelin.dorvelin.presentation.feature.transactions.TransactionsScreen
import com.dorvelin.dorvelin.presentation.navigation.Screens

/**
 * Each destination body is held in a val of this object, so every lambda is created once and the
 * same instance is reused on every recomposition.
 */
internal object ComposableSingletonsBottomNavigation {
    val profile: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ProfileScreen()
    }

    /**
     * The route's conversationId is passed on as companionId and fromForm as formId, so a rename
     * on either side must keep this mapping.
     */
    val conversation: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val conversation: Screens.Conversation = backStackEntry.toRoute()
        // Unknown type names fall back to Order
        val type = try {
            // valueOf matches the exact, case-sensitive constant name and throws
            // IllegalArgumentException for anything else, which the catch turns into the Order
            // fallback.
            ConversationsType.valueOf(conversation.type)
        } catch (e: Exception) {
            ConversationsType.Order
        }
        ConversationScreen(
            companionId = conversation.conversationId,
            conversationsType = type,
            formId = conversation.fromForm
        )
    }

    /**
     * toRoute decodes the arguments into the requested route type. This entry must belong to a
     * Screens.OperatorProfile destination, or decoding fails.
     */
    val operatorProfile: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val profile: Screens.OperatorProfile = it.toRoute()
        val operatorId = profile.operatorId

        OperatorProfileScreen(
            operatorFirstName = profile.name,
            operatorLastName = profile.lastName,
            operatorAvatarUrl = profile.avatarUrl,
            operatorAvatarId = profile.avatarId,
            lastSeen = profile.lastSeen,
            isOnline = profile.isAvailable,
            operatorEmail = profile.email,
            operatorUserId = operatorId,
            isSupport = profile.isSupport
        )
    }

    val pdfViewer: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val viewer: Screens.PdfViewer = it.toRoute()
        PdfViewerScreen(
            url = viewer.url,
            title = viewer.title
        )
    }

    val transactions: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        TransactionsScreen()
    }

    val settings: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingScreen()
    }

    val faq: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FaqScreen()
    }

    val aboutUs: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AboutUsScreen()
    }

    val supportConversations: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SupportConversationsScreen()
    }

    /**
     * serviceId is passed to FormScreen's first parameter by position, not by name.
     */
    val form: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val form: Screens.Form = it.toRoute()
        val serviceType = form.serviceId
        FormScreen(serviceType)
    }

    val services: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val services: Screens.Services = it.toRoute()
        ServicesScreen(
            categoryId = services.categoryId,
            serviceTitle = services.serviceTitle
        )
    }

    val notification: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        NotificationScreen()
    }
}
