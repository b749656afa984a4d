/*
 * Defines the app's serializable navigation destinations, some carrying arguments, plus wrapper
 * entries that describe how to reach a target screen rather than being screens themselves.
 * Wrappers hold another Screens instance as their target, and baseDestination unwraps them to the
 * real screen. Wrappers may nest inside one another.
 */
package com.dorvelin.dorvelin.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed class Screens {

    @Serializable
    data object Splash : Screens()

    @Serializable
    data object BiometricCheck : Screens()

    @Serializable
    data object Login : Screens()

    @Serializable
    data object Main : Screens()

    @Serializable
    data object Home : Screens()

    /**
     * MainTab does not extend Screens, so a tab value cannot be used as a target or destination.
     */
    @Serializable
    enum class MainTab {
        Home, Categories, Conversations, Tools, Entertainments
    }

    @Serializable
    data object Setting : Screens()

    @Serializable
    data object Notifications : Screens()

    @Serializable
    data object Tools : Screens()

    @Serializable
    data object Posts : Screens()

    @Serializable
    data class Webview(val url: String, val title: String) : Screens()

    @Serializable
    data class PdfViewer(val url: String, val title: String) : Screens()

    @Serializable
    data class Post(val postId: String) : Screens()

    @Serializable
    data object AboutUs : Screens()

    @Serializable
    data object Transactions : Screens()

    /**
     * Profile() and Profile(false) are equal, because isFromSplash defaults to false.
     */
    @Serializable
    data class Profile(val isFromSplash: Boolean = false) : Screens()

    @Serializable
    data class Services(val categoryId: String, val serviceTitle: String) : Screens()

    @Serializable
    data class Form(val serviceId: String) : Screens()

    /**
     * Type defaults to "Order" and fromForm to false. Instances with the same conversationId but a
     * different type are not equal.
     */
    @Serializable
    data class Conversation(
        val conversationId: String,
        val type: String = "Order",
        val fromForm: Boolean = false
    ) : Screens()

    @Serializable
    data object Conversations : Screens()

    @Serializable
    data object SupportConversations : Screens()

    @Serializable
    data object Categories : Screens()

    @Serializable
    data object Entertainments : Screens()

    @Serializable
    data object Faq : Screens()

    @Serializable
    data object Terms : Screens()

    @Serializable
    data object Debug : Screens()

    /**
     * PopBackStack holds no target, so baseDestination returns it unchanged.
     */
    @Serializable
    data object PopBackStack : Screens()

    // Navigation instruction
    @Serializable
    data class SwitchTab(val target: Screens) : Screens()

    // Navigation instruction
    @Serializable
    data class KeepFirstBackStackAndClearOthers(val target: Screens, val popUpToTarget: Screens) : Screens()

    // Navigation instruction
    @Serializable
    data class ClearBackStack(val target: Screens) : Screens()

    /**
     * baseDestination follows only target; backDestination never affects the resolved screen.
     */
    @Serializable
    data class OpenAndClearBackstack(val target: Screens, val backDestination: Screens) : Screens()

    /**
     * Every field except isSupport is nullable and defaults to null, so OperatorProfile() needs no
     * arguments.
     */
    @Serializable
    data class OperatorProfile(
        val operatorId: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val avatarUrl: String? = null,
        val avatarId: String? = null,
        val lastSeen: String? = null,
        val isAvailable: Boolean? = null,
        val email: String? = null,
        val isSupport: Boolean = false
    ) : Screens()

    /**
     * Recurses through nested wrappers. For example, ClearBackStack(SwitchTab(Home)) resolves to
     * SwitchTab(Home) and then to Home.
     */
    val baseDestination: Screens get() = when (this) {
        is ClearBackStack -> target.baseDestination
        is OpenAndClearBackstack -> target.baseDestination
        is KeepFirstBackStackAndClearOthers -> target.baseDestination
        is SwitchTab -> target.baseDestination
        else -> this
    }
}
