/*
 * Plain Exception subclass that carries only a message and adds no other state.
 */
package com.dorvelin.dorvelin.domain.feature.auth

class UnauthorizedException(message: String) : Exception(message)
