/*
 * Pairs an image's url with its id, and either may be null.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

data class SelectedImage(val url: String?, val id: String?)
