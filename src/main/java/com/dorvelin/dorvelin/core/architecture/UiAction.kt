package com.dorvelin.dorvelin.core.architecture

/**
 * Contract for One-Time Events (Side Effects).
 */
interface UiAction
