/*
 * Models every destination a link can resolve to: objects for screens that need no argument, data
 * classes for screens that need an id to load their content.
 */
package com.dorvelin.dorvelin.core.deeplink

import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType

sealed class DeepLink {
    data object Posts : DeepLink()
    data class Post(val postId: String) : DeepLink()
    data object Faq : DeepLink()
    data object Notifications : DeepLink()
    data object Setting : DeepLink()
    data object Profile : DeepLink()
    data object Support : DeepLink()
    data object AboutUs : DeepLink()
    data object Entertainments : DeepLink()
    data object Categories : DeepLink()
    data object Conversations : DeepLink()
    data object Tools : DeepLink()
    data object Transactions : DeepLink()
    data class Services(val categoryId: String) : DeepLink()
    data class Form(val serviceId: String) : DeepLink()
    /**
     * Links parsed without a support type, or built here with no type given, open the conversation
     * as an order.
     */
    data class ConversationDetail(
        val conversationId: String,
        val type: ConversationsType = ConversationsType.Order
    ) : DeepLink()
}
