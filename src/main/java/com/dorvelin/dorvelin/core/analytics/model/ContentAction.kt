/*
 * Holds the fixed lowercase string values that name what was done to a piece of content.
 */
package com.dorvelin.dorvelin.core.analytics.model

/**
 * Content Action Values
 */
object ContentAction {
    const val VIEW = "view"
    const val DOWNLOAD = "download"
    const val SHARE = "share"
    const val SAVE = "save"
    const val LIKE = "like"
    const val DELETE = "delete"
    const val OPEN = "open"
    const val IMPRESSION = "impression"
}
