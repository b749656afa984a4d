/*
 * A serializable blog author whose fields all default to null, so missing keys still decode.
 */
package com.dorvelin.dorvelin.domain.feature.blog.model

import kotlinx.serialization.Serializable

@Serializable
data class BlogAuthor(
    val id: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val avatar: BlogImage? = null
){
    /**
     * Prefers a non-blank fullName. Otherwise it joins the non-blank name and lastName with a
     * space, so name "Jo" with a blank lastName gives "Jo". It returns null when all three are
     * blank or null.
     */
    fun getDisplayName(): String? {
        return fullName?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(
                name?.takeIf { it.isNotBlank() },
                lastName?.takeIf { it.isNotBlank() }
            ).joinToString(" ")
                .takeIf { it.isNotBlank() }
    }
}
