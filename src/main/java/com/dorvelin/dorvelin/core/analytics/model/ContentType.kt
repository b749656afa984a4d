/*
 * Lowercase string constants naming kinds of content, kept as plain strings rather than an enum.
 */
package com.dorvelin.dorvelin.core.analytics.model

/**
 * Content Type Values
 */
object ContentType {
    const val POST = "post"
    /**
     * Equals DeepLinkSource.ANNOUNCEMENT, so the bare value doesn't show which set it belongs to.
     */
    const val ANNOUNCEMENT = "announcement"
    const val CONVERSATION = "conversation"
    const val SERVICE = "service"
    const val CATEGORY = "category"
    const val OPERATOR = "operator"
    const val NOTIFICATION = "notification"
    const val ENTERTAINMENT = "entertainment"
    const val INVOICE = "invoice"
    const val TOOL = "tool"
}
