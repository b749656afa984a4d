package com.dorvelin.dorvelin.presentation.utils.analytics

/** Tiny mutable boolean holder. */
private class BooleanHolder(var value: Boolean = false)
