/*
 * Wraps a Socket.IO client behind SocketManager and keeps one socket built from an access token,
 * rebuilding it when the token changes. setupSocket tears down the old socket and builds a new one
 * with a Bearer header and unlimited reconnection. It wires the lifecycle events to
 * connectionState and re-attaches every listener held in listeners. connect and setToken rebuild
 * only on a token mismatch, while reconnect always rebuilds. observeEvent records each listener in
 * listeners so that it survives these rebuilds, and every access to socket and listeners happens
 * inside synchronized(lock).
 */
package com.dorvelin.dorvelin.core.network.socket

import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

class SocketManagerJavaImpl(
    private val url: String,
    private val userCredentialsStorage: UserCredentialsStorage,
    private val networkLogger: NetworkLogger,
) : SocketManager {

    private var socket: Socket? = null
    /**
     * Token the current socket was built with. connect and setToken compare against it to decide
     * whether a rebuild is needed, and null counts as a value here.
     */
    private var socketToken: String? = null
    /**
     * Maps an event name to the listeners added through observeEvent. It is the source used to
     * re-attach them after each rebuild, and an entry is removed once its list is empty.
     */
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<Emitter.Listener>>()
    /**
     * synchronized is reentrant, so connect, reconnect and setToken can call setupSocket while
     * already holding this lock.
     */
    private val lock = Any()

    /**
     * Set true on "connect" or "reconnect", and false on errors, on disconnect and when an old
     * socket is torn down.
     */
    private val _connectionState = MutableStateFlow(false)
    override val connectionState: StateFlow<Boolean> = _connectionState.asStateFlow()

    init {
        // The socket is created here but not connected until connect, reconnect or setToken is
        // called.
        setupSocket(userCredentialsStorage.getAccessToken())
    }

    private fun setupSocket(token: String?) {
        networkLogger.logSocket("SETUP", "setupSocket", "Configuring socket with new token. Token available: ${!token.isNullOrBlank()}")

        synchronized(lock) {
            try {
                if (socket != null) {
                    networkLogger.logSocket("SETUP", "close_old", "Closing existing socket manager and disconnecting")
                    socket?.disconnect()
                    // off() strips every handler, including observeEvent listeners; they are
                    // attached again to the new socket from the listeners map.
                    socket?.off()
                    socket?.io()?.off()
                    _connectionState.value = false
                }
            } catch (e: Exception) {
                // A failure while closing is only logged, and setup still goes on to build the new
                // socket.
                networkLogger.logSocket("ERROR", "close_error", null, "Error while closing old socket", e.message)
            }

            // forceNew gives each rebuild its own connection manager. Reconnect waits start at 1
            // s, grow up to 30 s with ±50% jitter, and never stop retrying; a connection attempt
            // times out after 20 s.
            val options = IO.Options.builder()
                .setForceNew(true)
                .setTransports(arrayOf("websocket"))
                .setExtraHeaders(
                    mapOf("Authorization" to listOf("Bearer $token"))
                )
                .setReconnection(true)
                .setReconnectionAttempts(Int.MAX_VALUE)
                .setReconnectionDelay(1000)
                .setReconnectionDelayMax(30000)
                .setRandomizationFactor(0.5)
                .setTimeout(20000)
                .build()

            socket = IO.socket(url, options).apply {
                on("connect") { 
                    _connectionState.value = true
                    networkLogger.logSocket("CONNECT", "connect", null, "Socket Connected Successfully")
                }
                on("connect_error") { args -> 
                    _connectionState.value = false
                    networkLogger.logSocket("ERROR", "connect_error", null, "Socket Connection Error", args.firstOrNull()?.toString())
                }
                on("disconnect") { args -> 
                    _connectionState.value = false
                    networkLogger.logSocket("DISCONNECT", "disconnect", null, "Socket Disconnected", args.firstOrNull()?.toString())
                }
                // Reconnect events are emitted by the underlying manager, so they are registered
                // on io() rather than on the socket.
                io().on("reconnect") { 
                    _connectionState.value = true
                    networkLogger.logSocket("CONNECT", "reconnect", null, "Socket Reconnected")
                }
                io().on("reconnect_attempt") { 
                    networkLogger.logSocket("CONNECT", "reconnect_attempt", null, "Attempting to reconnect...")
                }
                io().on("reconnect_error") { args -> 
                    networkLogger.logSocket("ERROR", "reconnect_error", null, "Reconnection Error", args.firstOrNull()?.toString())
                }
                
                // Re-attach listeners registered through observeEvent to the new socket
                listeners.forEach { (event, eventListeners) ->
                    eventListeners.forEach { listener -> on(event, listener) }
                }
            }
            // Stored so that later calls can tell whether the token has changed since this socket
            // was built.
            socketToken = token
            networkLogger.logSocket("SETUP", "setupSocket", "New socket instance created and assigned")
        }
    }

    override fun connect() {
        synchronized(lock) {
            val currentToken = userCredentialsStorage.getAccessToken()
            // Example: if the socket was built with token "a" and storage now returns "b", it is
            // rebuilt; if storage still returns "a", the existing socket is reused.
            if (socket == null || currentToken != socketToken) {
                setupSocket(currentToken)
            }
            connectIfIdle()
        }
    }

    // Connects only when the socket is neither connected nor already connecting
    private fun connectIfIdle() {
        val s = socket ?: return
        // isActive is true while a connection is being attempted, so this check avoids a second
        // connect during a pending attempt.
        if (!s.connected() && !s.isActive) {
            networkLogger.logSocket("ACTION", "connect", "Manually calling connect()")
            s.connect()
        } else {
            networkLogger.logSocket("ACTION", "connect", "Socket already connected or connecting; skipped")
        }
    }

    override fun reconnect() {
        synchronized(lock) {
            networkLogger.logSocket("ACTION", "reconnect", "Forcing a new server session")
            setupSocket(userCredentialsStorage.getAccessToken())
            // The socket was just rebuilt and never connected, so this calls connect directly
            // without the idle check.
            socket?.connect()
        }
    }

    override fun disconnect() {
        synchronized(lock) {
            networkLogger.logSocket("ACTION", "disconnect", "Manually calling disconnect()")
            // The socket and listeners are kept, so a later connect reuses this socket if the
            // token is unchanged.
            socket?.disconnect()
        }
    }

    override fun emit(event: String, data: Any?) {
        synchronized(lock) {
            networkLogger.logSocket("EMIT", event, data.toString())
            // With no socket the event is logged but not sent.
            socket?.emit(event, data)
        }
    }

    override fun emitJson(event: String, jsonPayload: String) {
        synchronized(lock) {
            networkLogger.logSocket("EMIT", event, jsonPayload)
            try {
                // If jsonPayload is not a valid JSON object, the parse error is logged and nothing
                // is emitted or thrown.
                socket?.emit(event, JSONObject(jsonPayload))
            } catch (e: Exception) {
                networkLogger.logSocket("ERROR", "emit_json_error", null, "Failed to emit JSON payload", e.message)
            }
        }
    }

    override fun observeEvent(event: SocketEvent): Flow<Any> = callbackFlow {
        val listener = Emitter.Listener { args ->
            networkLogger.logSocket("RECEIVE", event.eventName, args.firstOrNull()?.toString())
            // Events without payload are delivered as Unit
            val data: Any = if (args.isNotEmpty()) args[0] else Unit
            // The trySend result is ignored, so a value that cannot be delivered is dropped
            // without an error.
            trySend(data)
        }

        val eventName = event.eventName
        synchronized(lock) {
            // Storing the listener in the map as well as on the socket lets setupSocket re-attach
            // it after a rebuild.
            val eventListeners = listeners.getOrPut(eventName) { CopyOnWriteArrayList() }
            eventListeners.add(listener)
            socket?.on(eventName, listener)
        }

        awaitClose {
            synchronized(lock) {
                listeners[eventName]?.remove(listener)
                socket?.off(eventName, listener)

                listeners[eventName]?.let {
                    if (it.isEmpty()) {
                        // Empty lists are dropped so the map only holds events that still have
                        // collectors.
                        listeners.remove(eventName)
                    }
                }
            }
        }
    }

    /**
     * Works like connect but uses the given token instead of the stored one. A later connect still
     * compares against storage and may rebuild the socket.
     */
    override fun setToken(token: String?) {
        synchronized(lock) {
            if (socket == null || token != socketToken) {
                setupSocket(token)
            }
            connectIfIdle()
        }
    }
}
