/*
 * HTTP client contract whose calls take a TypeInfo describing the full response type so
 * implementations can deserialize a generic T. The reified extensions at the end build that
 * TypeInfo from the type argument, so callers write only the type.
 */
package com.dorvelin.dorvelin.data.network

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

interface NetworkClient {
    suspend fun <T> get(url: String, responseType: TypeInfo): T
    suspend fun <T> post(url: String, body: Any? = null, responseType: TypeInfo): T
    suspend fun <T> delete(url: String, responseType: TypeInfo): T
    suspend fun <T> patch(url: String, body: Any? = null, responseType: TypeInfo): T
    /**
     * The reported size, timeout and progress values are left to the implementation; originalName
     * defaults to fileName.
     */
    suspend fun <T> uploadFile(
        url: String,
        fileName: String,
        bytes: ByteArray,
        isPublic: Boolean,
        originalName: String = fileName,
        timeoutMillis: Long? = null,
        onProgress: ((Float) -> Unit)? = null,
        responseType: TypeInfo
    ): T
    /**
     * Unlike uploadFile, originalName has no default here, so each caller must supply it.
     */
    suspend fun <T> uploadMultipleFiles(
        url: String,
        files: List<FileUploadData>,
        isPublic: Boolean,
        originalName: String,
        timeoutMillis: Long? = null,
        onProgress: ((Float) -> Unit)? = null,
        responseType: TypeInfo
    ): T
}

/**
 * Reified forms of the calls above: T is the whole response type, usually ApiResponse<data>.
 */
suspend inline fun <reified T> NetworkClient.get(endpoint: String): T =
    get(endpoint, typeInfo<T>())

suspend inline fun <reified T> NetworkClient.post(path: String, body: Any? = null): T =
    post(path, body, typeInfo<T>())

/**
 * Both post overloads erase to the same JVM signature, since B erases to Object, so this one needs
 * its own JVM name.
 */
@JvmName("postTyped")
suspend inline fun <reified T, B> NetworkClient.post(endPoint: String, body: B?): T =
    post(endPoint, body, typeInfo<T>())

suspend inline fun <reified T, B> NetworkClient.patch(endPoint: String, body: B?): T =
    patch(endPoint, body, typeInfo<T>())

suspend inline fun <reified T> NetworkClient.delete(url: String): T =
    delete(url, typeInfo<T>())
