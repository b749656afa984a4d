/*
 * Pairs one group name with the emojis listed under it.
 */
package com.dorvelin.dorvelin.domain.feature.emoji.model

data class EmojiGroup(
    val name: String,
    val emojis: List<Emoji>,
)
