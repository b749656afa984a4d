package com.dorvelin.dorvelin.core.analytics.clarity

/**
 * Android Clarity tracker — creates [AndroidClarityTracker].
 */
fun createClarityTracker(): ClarityTracker = AndroidClarityTracker()
