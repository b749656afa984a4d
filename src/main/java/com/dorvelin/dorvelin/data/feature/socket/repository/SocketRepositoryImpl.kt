/*
 * Wraps a socket manager as the app's socket repository: connection calls pass straight through,
 * and raw events are exposed as flows, some mapped to domain messages or delivery records.
 * Building the object starts a coroutine on ackScope that collects new-message events and, for
 * each payload carrying string "_id" and "conversation" fields, emits an acknowledgement back over
 * the socket.
 */
package com.dorvelin.dorvelin.data.feature.socket.repository

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.core.network.socket.SocketManager
import com.dorvelin.dorvelin.data.feature.socket.mapper.SocketPayloadParser
import com.dorvelin.dorvelin.data.feature.socket.model.SocketAckDto
import com.dorvelin.dorvelin.data.feature.socket.model.toDomain
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import com.dorvelin.dorvelin.util.expect.showToast
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class SocketRepositoryImpl(
    private val socketManager: SocketManager,
    private val userCredentialsStorage: UserCredentialsStorage,
    private val ackScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : SocketRepository {

    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * Appended to each ack's requestId so two acks made in the same millisecond still differ.
     */
    private var ackCounter: Int = 0

    override fun getConnectionState(): Flow<Boolean> = socketManager.connectionState

    /**
     * Declared after json and ackCounter, so both are initialized before collection starts.
     */
    init {
        observeMessageDeliveryAcks()
    }

    // Acknowledges every incoming message back to the server.
    private fun observeMessageDeliveryAcks() {
        ackScope.launch {
            socketManager.observeEvent(SocketEvent.NewMessage)
                .collect { data ->
                    sendDeliveryAck(data)
                }
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun sendDeliveryAck(data: Any?) {
        // Any payload that is not a JSON object, or lacks either field as a string, gets no ack.
        val payload = parseJsonObject(data) ?: return
        val id = payload.stringField("_id") ?: return
        val conversationId = payload.stringField("conversation") ?: return
        // With the clock at 1000 ms on the third ack, requestId becomes "req-ack-1000-3".
        val ack = SocketAckDto(
            messageId = id,
            room = conversationId,
            requestId = "req-ack-${Clock.System.now().toEpochMilliseconds()}-${++ackCounter}"
        )
        // The ack goes out under the SendMessage event name, not a separate ack event.
        socketManager.emitJson(
            event = SocketEvent.SendMessage.eventName,
            jsonPayload = json.encodeToString(SocketAckDto.serializer(), ack)
        )
    }

    private fun parseJsonObject(data: Any?): JsonObject? {
        return try {
            // Whatever data's toString yields is parsed, so null or blank input gives null, and a
            // top-level array gives null through the cast.
            val raw = data?.toString()?.takeIf { it.isNotBlank() } ?: return null
            json.parseToJsonElement(raw) as? JsonObject
        } catch (e: Exception) {
            null
        }
    }

    private fun JsonObject.stringField(key: String): String? {
        val primitive = this[key] as? JsonPrimitive ?: return null
        // Numbers, booleans and JSON null fail isString, so "_id": 5 yields null.
        return if (primitive.isString) primitive.content else null
    }

    override fun connect() {
        socketManager.connect()
    }

    override fun reconnect() {
        socketManager.reconnect()
    }

    override fun disconnect() {
        socketManager.disconnect()
    }

    override fun observeEvent(event: SocketEvent): Flow<Any> =
        socketManager.observeEvent(event)

    override fun observeMessageEvent(event: SocketEvent): Flow<Message> =
        socketManager.observeEvent(event).mapNotNull { data ->
            val dto = SocketPayloadParser.parseMessage(data) ?: return@mapNotNull null
            // The user is read per event, so a login change affects later messages; the id is null
            // when no user is stored.
            val currentUserId = userCredentialsStorage.getUser()?.id
            dto.toDomain(currentUserId = currentUserId)
        }

    override fun observeDeliveryEvent(event: SocketEvent): Flow<MessageDelivery> =
        socketManager.observeEvent(event).mapNotNull { data ->
            SocketPayloadParser.parseDelivery(data)?.toDomain()
        }

    override fun setToken(token: String) {
        showToast("Sent Socket new token", true)

        socketManager.setToken(token)
    }
}
