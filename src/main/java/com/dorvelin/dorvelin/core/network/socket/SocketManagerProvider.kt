/*
 * Creates a SocketManager as a SocketManagerJavaImpl, whose constructor immediately builds an
 * unconnected socket from the stored access token.
 */
package com.dorvelin.dorvelin.core.network.socket

import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage

fun provideSocketManager(
    url: String,
    userCredentialsStorage: UserCredentialsStorage,
    networkLogger: NetworkLogger,
): SocketManager = SocketManagerJavaImpl(
    url = url,
    userCredentialsStorage = userCredentialsStorage,
    networkLogger = networkLogger,
)
