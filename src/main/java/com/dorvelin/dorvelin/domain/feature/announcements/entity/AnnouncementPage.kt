/*
 * Lists the app pages an announcement can target; each constant is read from and written to JSON
 * as the string in its SerialName.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AnnouncementPage {
    @SerialName("Home")
    Home,

    @SerialName("Categories")
    Categories,

    @SerialName("Services")
    Services,

    @SerialName("Form")
    Form,

    @SerialName("Conversations")
    Conversations,

    @SerialName("Conversation")
    Conversation,

    @SerialName("SupportConversations")
    SupportConversations,

    @SerialName("Transactions")
    Transactions,

    @SerialName("Profile")
    Profile,

    @SerialName("Login")
    Login,

    @SerialName("Notifications")
    Notifications,

    @SerialName("Settings")
    Settings,

    @SerialName("AboutUs")
    AboutUs,

    @SerialName("FAQ")
    FAQ,

    @SerialName("Entertainments")
    Entertainments,

    /**
     * In JSON this constant is "AutomatedService", not its Kotlin name, so renaming Tools keeps
     * the wire value, but changing this SerialName would not.
     */
    @SerialName("AutomatedService")
    Tools,

    @SerialName("Webview")
    Webview,

    @SerialName("Debug")
    Debug,
}
