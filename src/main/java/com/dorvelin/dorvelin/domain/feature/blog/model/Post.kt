/*
 * Models one blog post for kotlinx serialization; every field has a default, so absent keys decode
 * to an empty id, null or an empty tag list. Computed properties read nested image, author and
 * label data and turn blank strings into null.
 */
package com.dorvelin.dorvelin.domain.feature.blog.model

import kotlinx.serialization.Serializable

@Serializable
data class Post(
    val id: String = "",
    val title: String? = null,
    val slug: String? = null,
    val excerpt: String? = null,
    val coverImage: BlogImage? = null,
    val content: String? = null,
    val category: BlogLabel? = null,
    val author: BlogAuthor? = null,
    val tags: List<BlogLabel> = emptyList(),
    val status: String? = null,
    val publishedAt: String? = null,
    val readingTime: Int? = null,
    val viewCount: Int? = null,
    val isPublic: Boolean? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
) {
    /**
     * A whitespace-only URL yields null, the same as a missing one.
     */
    val coverImageUrl: String?
        get() = coverImage?.url?.takeIf { it.isNotBlank() }

    val authorName: String?
        get() = author?.getDisplayName()

    val authorAvatarUrl: String?
        get() = author?.avatar?.url?.takeIf { it.isNotBlank() }

    // Category name first, otherwise the first tag with a non-blank name.
    val primaryLabel: String?
        get() = category?.name?.takeIf { it.isNotBlank() }
            ?: tags.firstOrNull { it.name.isNotBlank() }?.name

    /**
     * False for id "7" with title "  ", since the title must be non-null and non-blank.
     */
    val isDisplayable: Boolean
        get() = id.isNotBlank() && !title.isNullOrBlank()
}
