/*
 * One-method contract; clearAll suspends, so callers need a coroutine.
 */
package com.dorvelin.dorvelin.domain.utils

interface DatabaseCleaner {
    suspend fun clearAll()
}
