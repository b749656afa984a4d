/*
 * Runs MessageRepositoryImpl against the app's database under Robolectric. The database comes from
 * databaseModule in a standalone Koin application. The repository also gets an HTTP network client
 * and an analytics manager, which these tests build but never check. The stored user has id "me",
 * matching the sender of the server messages, so those messages read as sent by the current user.
 * One test replaces a pending row with the server's copy by animationId, and the other saves a
 * fetched page while a pending row exists.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import android.app.Application
import android.content.Context
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManagerImpl
import com.dorvelin.dorvelin.core.analytics.manager.DefaultDeviceMetadataProvider
import com.dorvelin.dorvelin.data.feature.general.storage.UserCredentialsStorageImpl
import com.dorvelin.dorvelin.data.local.DatabaseDriverFactory
import com.dorvelin.dorvelin.data.network.KtorNetworkClient
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.di.databaseModule
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBusImpl
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.SendMessageRequest
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.presentation.utils.StringResourceProviderImpl
import com.russhwolf.settings.SharedPreferencesSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The message cache of MessageRepositoryImpl on the app's database: pending rows, the server's copy
 * that replaces them, and page saves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageCacheTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A standalone koinApplication, not the global one, so closing it after the test touches no
     * other container.
     */
    private val koin = koinApplication {
        modules(databaseModule, module { single { DatabaseDriverFactory(app) } })
    }
    /**
     * The saved user's id "me" is what makes a row with sender "me" count as the user's own, which
     * isSentByMe checks in the first test.
     */
    private val credentials = UserCredentialsStorageImpl(
        SharedPreferencesSettings(app.getSharedPreferences("credentials", Context.MODE_PRIVATE)),
    ).apply { saveUser(User(id = "me")) }
    private val httpClient = HttpClient(OkHttp)
    private val analytics = AnalyticsManagerImpl(emptyList(), DefaultDeviceMetadataProvider())
    private val repository = MessageRepositoryImpl(
        KtorNetworkClient(httpClient, credentials, StringResourceProviderImpl(), AuthEventBusImpl()),
        credentials,
        koin.koin.get<KafeDatabaseWrapper>().database,
        analytics,
    )

    @After
    fun close() {
        httpClient.close()
        koin.close()
    }

    /**
     * A server copy with card, invoice and DELIVERED status; its animationId ties it to the
     * pending row it should replace.
     */
    private fun serverMessage(id: String, createdAt: String, animationId: String) = Message(
        id = id,
        content = "card",
        createdAt = createdAt,
        sender = "me",
        type = MessageType.CARD,
        status = MessageStatus.DELIVERED,
        conversation = "c1",
        card = Message.Card(id = "k", cardNumber = "6037991122334455"),
        invoice = Message.Invoice(id = "inv", payableAmount = 120_000),
        animationId = animationId,
    )

    @Test
    fun serverCopyReplacesThePendingRowWithCardInvoiceAndStatus() = runBlocking {
        val request = SendMessageRequest(conversation = "c1", type = MessageType.TEXT, content = "card")
        // The pending row is stored under the request's animationId.
        repository.savePendingMessage(request, request.animationId)

        // The server copy is matched by animationId. A single row afterwards shows it replaced the
        // pending row instead of being added beside it.
        repository.updateMessageAfterSend(request.animationId, serverMessage("m1", "2026-01-01T10:00:00Z", request.animationId))

        // The `!!` fails the test if no local page is returned for the conversation.
        val row = repository.getLocalMessages("c1", page = 1, limit = 20)!!.items.single()
        assertEquals("m1", row.id)
        assertEquals("6037991122334455", row.card?.cardNumber)
        assertEquals(120_000L, row.invoice?.payableAmount)
        assertEquals(MessageStatus.DELIVERED, row.status)
        // isSending is false because the status moved from pending to DELIVERED.
        assertTrue(row.isSentByMe && !row.isSending)
    }

    @Test
    fun pageSaveKeepsUnsentRowsAndStoresTheFetchedOnes() = runBlocking {
        val pending = SendMessageRequest(conversation = "c1", type = MessageType.TEXT, content = "later")
        repository.savePendingMessage(pending, pending.animationId)

        // Saves page 1 holding one fetched message, m2, while the pending row is still unsent.
        repository.saveMessagesToCache(
            "c1",
            1,
            PagedItems(items = listOf(serverMessage("m2", "2026-01-01T09:00:00Z", "anim_2"))),
        )

        val rows = repository.getLocalMessages("c1", page = 1, limit = 20)!!.items
        // The pending row, whose id is still its animationId, survives the page save and comes
        // first, followed by m2.
        assertEquals(listOf(pending.animationId, "m2"), rows.map { it.id })
        // The invoice amount, set as an Int in serverMessage, is read back from storage as the
        // Long 120000.
        assertEquals(120_000L, rows.last().invoice?.payableAmount)
    }
}
