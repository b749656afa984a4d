/*
 * Suspending save of a byte array under a file name, returning a Boolean.
 */
package com.dorvelin.dorvelin.util

interface PublicFileSaver {
    suspend fun saveFile(bytes: ByteArray, fileName: String): Boolean
}
