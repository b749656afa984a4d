/*
 * Lowercase string constants for the stages a tracked flow can reach.
 */
package com.dorvelin.dorvelin.core.analytics.model

/**
 * Flow Action Values
 */
object FlowAction {
    const val START = "start"
    const val STEP = "step"
    const val END = "end"
    const val FAIL = "fail"
    const val ABANDON = "abandon"
}
