package com.dorvelin.dorvelin.util.crash

/**
 * Crash and non-fatal error reporting: breadcrumb logs, exceptions, custom keys and the user id
 * that go with the next report.
 */
interface CrashReporter {
    fun log(message: String)
    fun recordException(throwable: Throwable, message: String? = null)
    fun setCustomKey(key: String, value: String)
    fun setUserId(userId: String)
    fun setCollectionEnabled(enabled: Boolean)
}

/**
 * Drops everything; the default where no crash reporting is wired in.
 */
class NoOpCrashReporter : CrashReporter {
    override fun log(message: String) = Unit
    override fun recordException(throwable: Throwable, message: String?) = Unit
    override fun setCustomKey(key: String, value: String) = Unit
    override fun setUserId(userId: String) = Unit
    override fun setCollectionEnabled(enabled: Boolean) = Unit
}
