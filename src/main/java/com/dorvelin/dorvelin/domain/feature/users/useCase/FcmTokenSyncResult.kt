/*
 * Lists the four outcomes a token sync can report.
 */
package com.dorvelin.dorvelin.domain.feature.users.useCase

enum class FcmTokenSyncResult {
    SYNCED,
    SKIPPED_NOT_AUTHENTICATED,
    UNAUTHORIZED,
    FAILED
}
