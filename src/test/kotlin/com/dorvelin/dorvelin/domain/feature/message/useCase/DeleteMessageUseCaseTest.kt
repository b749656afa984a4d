/*
 * Runs DeleteMessageUseCase for one id against a MessageRepository built as a
 * java.lang.reflect.Proxy and collects every value the flow emits. The proxy answers only the
 * local and remote delete calls and throws on any other method, so the test also proves the use
 * case calls nothing else.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase

import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The proxy can serve suspend methods because a Kotlin suspend function called through a proxy
 * gets its continuation as an extra argument. Returning a plain value completes the call without
 * suspending.
 */
class DeleteMessageUseCaseTest {
    /** Only the two delete calls answer; the server refuses the remote one. */
    private val refusingRepository = Proxy.newProxyInstance(
        MessageRepository::class.java.classLoader,
        arrayOf(MessageRepository::class.java),
    ) { _, method, _ ->
        when (method.name) {
            "deleteMessageLocal" -> Unit
            "deleteMessageRemote" -> ApiResponse<Unit?>(success = false, persianMessage = "پیام یافت نشد")
            else -> error("not expected: ${method.name}")
        }
    } as MessageRepository

    @Test
    fun refusedRemoteDeleteEndsInItsErrorAlone() = runBlocking {
        val results = DeleteMessageUseCase(refusingRepository)("m1").toList()

        // The emissions are exactly Loading, Error, Loading, with no Success. The Error's
        // exception message is the persianMessage of the refused remote response.
        assertEquals(listOf("Loading", "Error", "Loading"), results.map { it::class.simpleName })
        assertEquals("پیام یافت نشد", (results[1] as DataResult.Error).exception.message)
    }
}
