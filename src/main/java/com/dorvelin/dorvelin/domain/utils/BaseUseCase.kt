/*
 * Wraps use-case work in Flows of DataResult. Each builder emits Loading(true) first, then the
 * results, then Loading(false). Errors pass through toUserFriendlyException before they are
 * emitted. The three builders take a block that returns a Flow, a plain value, or a DataResult. A
 * CancellationException is rethrown rather than turned into an Error.
 */
package com.dorvelin.dorvelin.domain.utils

import com.dorvelin.dorvelin.util.expect.showToast
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class BaseUseCase {

    protected fun <T> execute(
        block: suspend () -> Flow<DataResult<T>>
    ): Flow<DataResult<T>> = flow {
        // Every flow starts with Loading(true) and, through finally, ends with Loading(false) unless
        // collection is cancelled or fails downstream, so collectors see the loading pair around the results.
        emit(DataResult.Loading(true))
        // Set only while a value is being emitted downstream, so a collector's own failure can be
        // told apart from a failure in block.
        var emitting = false
        try {
            block().collect { result ->
                emitting = true
                if (result is DataResult.Error) {
                    val exception = result.exception.toUserFriendlyException()
                    emit(DataResult.Error(exception))
                } else {
                    emit(result)
                }
                emitting = false
            }
        } catch (e: Exception) {
            // A failure thrown from emit belongs to the collector, so it is rethrown instead of
            // being emitted as an Error, which Flow's exception transparency forbids. Only
            // upstream failures become Error values.
            if (e is CancellationException || emitting) throw e
            // A failing toast must not prevent the error from being emitted
            try {
                showToast(e.toUserFriendlyMessage(), true)
            } catch (ignored: Exception) {
            }
            emitting = true
            emit(DataResult.Error(e.toUserFriendlyException()))
            emitting = false
        } finally {
            // Skipped if downstream threw (emitting is still true) or the coroutine is no longer
            // active.
            if (!emitting && currentCoroutineContext().isActive) emit(DataResult.Loading(false))
        }
    }

    protected fun <T> executeSingle(
        block: suspend () -> T
    ): Flow<DataResult<T>> = flow {
        emit(DataResult.Loading(true))
        try {
            // Any value becomes Success, including null when T is nullable.
            val result = block()
            emit(DataResult.Success(result))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(DataResult.Error(e.toUserFriendlyException()))
        } finally {
            emit(DataResult.Loading(false))
        }
    }

    protected fun <T> executeResult(
        block: suspend () -> DataResult<T>
    ): Flow<DataResult<T>> = flow {
        emit(DataResult.Loading(true))
        try {
            // An Error can arrive either as a returned value or as a thrown exception. Both are
            // mapped the same way.
            val result = block()
            // Aplicar friendly exception si viene un Error
            if (result is DataResult.Error) {
                emit(DataResult.Error(result.exception.toUserFriendlyException()))
            } else {
                emit(result)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(DataResult.Error(e.toUserFriendlyException()))
        } finally {
            emit(DataResult.Loading(false))
        }
    }
}
