/*
 * Closed set of authentication events; Unauthorized is the only one, a singleton.
 */
package com.dorvelin.dorvelin.domain.feature.auth

sealed class AuthEvent {
    object Unauthorized : AuthEvent()
}
