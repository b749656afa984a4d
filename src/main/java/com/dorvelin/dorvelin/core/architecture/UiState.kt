package com.dorvelin.dorvelin.core.architecture

/**
 * Contract for the View's State.
 */
interface UiState
