/*
 * Holds the home screen's blog posts; the default is an empty persistent list, so the list is
 * never null.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import com.dorvelin.dorvelin.domain.feature.blog.model.Post

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ImmutableBlogList(
    val posts: ImmutableList<Post> = persistentListOf()
)
