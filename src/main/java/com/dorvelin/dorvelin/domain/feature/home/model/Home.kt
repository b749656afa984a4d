/*
 * Bundles nullable lists of services, testimonials and posts; any list or element may be null.
 */
package com.dorvelin.dorvelin.domain.feature.home.model

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import kotlinx.serialization.Serializable

/**
 * Only blogs has a default, so kotlinx serialization may decode input that omits that key.
 */
@Serializable
data class Home(
    val services:List<Service?>?,
    val testimonials: List<Testimonial?>?
    ,    val blogs:List<Post?>?=null  )
