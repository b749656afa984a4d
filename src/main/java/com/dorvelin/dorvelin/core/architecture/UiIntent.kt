package com.dorvelin.dorvelin.core.architecture

/**
 * Contract for User Input (Events).
 */
interface UiIntent
