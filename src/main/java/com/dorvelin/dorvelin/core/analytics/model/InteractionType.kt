/*
 * Lowercase string constants naming user gestures and inputs, with multi-word values in
 * snake_case.
 */
package com.dorvelin.dorvelin.core.analytics.model

/**
 * Interaction Type Values
 */
object InteractionType {
    const val CLICK = "click"
    const val LONG_CLICK = "long_click"
    const val SWIPE = "swipe"
    const val SCROLL = "scroll"
    const val INPUT = "input"
    const val TOGGLE = "toggle"
    const val SELECT = "select"
    const val SUBMIT = "submit"
    const val DISMISS = "dismiss"
    const val REFRESH = "refresh"
    const val RETRY = "retry"
    const val COPY = "copy"
    /**
     * SHARE and DOWNLOAD reuse the same strings as ContentAction, so the value alone doesn't
     * reveal which set it came from.
     */
    const val SHARE = "share"
    const val DOWNLOAD = "download"
    const val UPLOAD = "upload"
    const val DOUBLE_CLICK = "double_click"
}
