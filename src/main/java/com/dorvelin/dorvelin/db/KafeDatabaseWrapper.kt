/*
 * Carries a KafeDatabase reference that is allowed to be null.
 */
package com.dorvelin.dorvelin.db

data class KafeDatabaseWrapper(
    val database: KafeDatabase?,
)
