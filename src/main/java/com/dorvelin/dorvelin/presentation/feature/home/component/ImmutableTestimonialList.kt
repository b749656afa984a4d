/*
 * Holds testimonials; the list is nullable and defaults to null, so readers must handle null apart
 * from empty.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import com.dorvelin.dorvelin.domain.feature.home.model.Testimonial

import kotlinx.collections.immutable.ImmutableList

data class ImmutableTestimonialList(val testimonials: ImmutableList<Testimonial>? = null)
