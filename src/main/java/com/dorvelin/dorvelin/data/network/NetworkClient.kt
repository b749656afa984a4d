package com.dorvelin.dorvelin.data.network

import io.ktor.util.reflect.TypeInfo

/**
 * T is erased at runtime, so callers must pass a responseType that matches T.
 */
interface NetworkClient {
    suspend fun <T> get(url: String, responseType: TypeInfo): T
    suspend fun <T> post(url: String, body: Any? = null, responseType: TypeInfo): T
    suspend fun <T> delete(url: String, responseType: TypeInfo): T
    suspend fun <T> patch(url: String, body: Any? = null, responseType: TypeInfo): T
    /**
     * originalName defaults to fileName.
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
     * Unlike uploadFile, originalName has no default here and is shared by the whole batch.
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
