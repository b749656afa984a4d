package com.dorvelin.dorvelin.presentation.component.notification

/**
 * A banner shown at the top of the screen until it is dismissed by id.
 */
data class Notification(
    val id: String,
    val title: String,
    val message: String? = null,
    val type: Type = Type.Default,
) {
    enum class Type { Info, Warning, Default }
}
