/*
 * Holds one emoji's character and code, its name, and its group and subgroup labels.
 */
package com.dorvelin.dorvelin.domain.feature.emoji.model

data class Emoji(
    val code: String,
    val character: String,
    val group: String,
    val subgroup: String,
    val name: String,
)
