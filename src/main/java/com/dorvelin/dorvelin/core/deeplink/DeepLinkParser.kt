/*
 * Turns a link string into a DeepLink destination, or into null when the link has no scheme
 * separator or names no known route. Everything after "://" is treated as the path, so the first
 * segment picks the screen and the second supplies an id where one is needed.
 */
package com.dorvelin.dorvelin.core.deeplink

import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType

class DeepLinkParser {
    fun parse(url: String): DeepLink? {
        // Returns null at once when "://" is absent, so plain paths never resolve.
        val path = try {
            val schemeEnd = url.indexOf("://")
            if (schemeEnd == -1) return null

            url.substring(schemeEnd + 3)
        } catch (e: Exception) {
            return null
        }
        // With no "?" the query becomes empty, so only conversations read it and it is ignored by
        // all other routes.
        val pathAndQuery = path.substringBefore("?")
        val queryParams = path.substringAfter("?", "")

        val segments = pathAndQuery.split("/").filter { it.isNotEmpty() }
        if (segments.isEmpty()) return null

        return when (segments[0]) {
            "posts", "blog" -> if (segments.size > 1) DeepLink.Post(segments[1]) else DeepLink.Posts
            "faq" -> DeepLink.Faq
            "notifications" -> DeepLink.Notifications
            "settings" -> DeepLink.Setting
            "profile" -> DeepLink.Profile
            "support" -> DeepLink.Support
            "about-us" -> DeepLink.AboutUs
            "services" -> if (segments.size > 1) DeepLink.Services(segments[1]) else null
            "form" -> if (segments.size > 1) DeepLink.Form(segments[1]) else null
            "entertainments" -> DeepLink.Entertainments
            "categories" -> DeepLink.Categories
            "conversations" -> {
                if (segments.size > 1) {
                    val conversationId = segments[1]
                    // The last "type" parameter wins; defaults to orders
                    var typeParam = "orders"
                    if (queryParams.isNotEmpty()) {
                        // A pair without "=" or with several "=" is skipped, so "type=a=b" keeps
                        // the previous value.
                        queryParams.split("&").forEach { param ->
                            val parts = param.split("=")
                            if (parts.size == 2 && parts[0] == "type") typeParam = parts[1]
                        }
                    }

                    // Case is ignored here, so "type=SUPPORT" also gives Support, and any other
                    // value falls back to Order.
                    val type = if (typeParam.equals("support", ignoreCase = true)) {
                        ConversationsType.Support
                    } else {
                        ConversationsType.Order
                    }

                    DeepLink.ConversationDetail(conversationId, type)
                } else {
                    DeepLink.Conversations
                }
            }
            "tools", "automated-service" -> DeepLink.Tools
            "transactions" -> DeepLink.Transactions
            else -> null
        }
    }
}
