/*
 * Wraps a Firebase Performance trace so that every call quietly does nothing when the trace could
 * not be created or the call throws.
 */
package com.dorvelin.dorvelin.util

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class PerformanceTrace(name: String) {
    /**
     * Null when getInstance or newTrace throws; every method then skips the call.
     */
    private val trace: Trace? = runCatching {
        FirebasePerformance.getInstance().newTrace(name)
    }.getOrNull()

    fun start() {
        runCatching { trace?.start() }
    }

    fun stop() {
        runCatching { trace?.stop() }
    }

    fun putAttribute(key: String, value: String) {
        runCatching { trace?.putAttribute(key, value) }
    }

    fun incrementMetric(metricName: String, incrementBy: Long = 1) {
        runCatching { trace?.incrementMetric(metricName, incrementBy) }
    }
}
