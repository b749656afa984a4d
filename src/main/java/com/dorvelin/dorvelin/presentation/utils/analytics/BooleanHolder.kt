package com.dorvelin.dorvelin.presentation.utils.analytics

/** Tiny mutable boolean holder. */
internal class BooleanHolder(var value: Boolean = false)
