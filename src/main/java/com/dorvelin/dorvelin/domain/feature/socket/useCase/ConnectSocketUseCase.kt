/*
 * Declares an invocable, argument-less entry point for opening the socket connection.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

interface ConnectSocketUseCase {
    operator fun invoke()
}
