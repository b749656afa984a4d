package com.dorvelin.dorvelin.domain.utils

/**
 * Success, Error and Loading are the only subclasses, so an exhaustive when over a DataResult
 * needs no else branch.
 */
sealed class DataResult<out T> {

    /**
     * Represents a successful result containing data of type [T].
     *
     * @property data The data received.
     */
    data class Success<out T>(
        val data: T,
    ) : DataResult<T>()

    /**
     * Indicates a failed result containing details of the [exception].
     *
     * @property exception The exception encountered during the operation.
     */
    data class Error(
        val exception: Throwable,
    ) : DataResult<Nothing>()

    /**
     * Represents an ongoing loading state during an operation.
     *
     * @property inLoading Indicates whether the operation is currently ongoing.
     * @property progress Optional progress value.
     */
    data class Loading(
        val inLoading: Boolean,
        val progress: Float? = null,
    ) : DataResult<Nothing>()
}
