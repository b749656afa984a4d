/*
 * Drives the stub backend over real HTTP and a Socket.IO connection, as the app's network layer
 * would, without starting the app. Each test instance starts its own BackendServer on a loopback
 * port and stops it after the test. The server's log lines are collected so that the OTP it
 * reports can be read back. call sends JSON and returns the reply envelope, and operatorMessage
 * drains the socket's event queue until the operator speaks in a given conversation. The steps
 * must run in order: request an OTP, log in for a token, connect the socket with that token, then
 * place the order so the operator's pushed reply reaches an open connection.
 */
package com.dorvelin.dorvelin.backend

import io.socket.client.IO
import io.socket.client.Socket
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.BackendServer

/**
 * The app's path against the local backend replacement: the OTP from the server's log, login, home,
 * an order, and the operator's answers pushed over Socket.IO with the app's socket options.
 */
class BackendFlowTest {
    /**
     * A thread-safe list, because the server's log callback may append from its own threads while
     * the test thread scans it.
     */
    private val logs = CopyOnWriteArrayList<String>()
    /**
     * The port is found by binding port 0 on loopback and reading the port the OS assigned; `use`
     * closes that probe socket before the server starts on the port. operatorDelayMs keeps
     * operator replies short next to the ten-second polls below.
     */
    private val server = BackendServer(
        port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort },
        log = { logs += it },
        operatorDelayMs = 100,
    ).start()
    /**
     * One client, reused for every call in the test.
     */
    private val http = HttpClient.newHttpClient()

    /**
     * Stops this test's server after each test, whether it passed or failed.
     */
    @After
    fun stop() = server.stop()

    /**
     * Sends to /api/v1/[path] with a JSON content type. A null body sends no body, and a token
     * adds a Bearer header. Returns the whole reply envelope whatever the HTTP status; a body that
     * is not a JSON object throws.
     */
    private fun call(method: String, path: String, body: String? = null, token: String? = null): JsonObject {
        val request = HttpRequest.newBuilder(URI("${server.baseUrl}/api/v1/$path"))
            .header("Content-Type", "application/json")
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
        // The builder is mutable, so this header is part of the request built on the next line.
        token?.let { request.header("Authorization", "Bearer $it") }
        return Json.parseToJsonElement(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).jsonObject
    }

    /**
     * Polls for up to ten seconds per event and skips events from other conversations or with a
     * senderType other than OPERATOR. The total wait can grow past ten seconds while unrelated
     * events keep arriving. It throws only when one poll times out.
     */
    private fun operatorMessage(queue: LinkedBlockingQueue<JSONObject>, conversation: String): JSONObject {
        while (true) {
            val message = queue.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no operator message in $conversation")
            if (message.optString("conversation") == conversation && message.optString("senderType") == "OPERATOR") return message
        }
    }

    @Test
    fun loginWithLoggedOtpThenOrderIsAnsweredByTheOperatorOverTheSocket() {
        val phone = "09120000001"
        assertEquals(true, call("POST", "auth/otp", """{"phoneNumber":"$phone"}""")["success"]?.jsonPrimitive?.boolean)
        // The code is taken from the server's log line for this phone, which carries six digits;
        // firstNotNullOf throws if no line matches.
        val code = logs.firstNotNullOf { Regex("code for $phone: (\\d{6})").find(it)?.groupValues?.get(1) }
        // The `!!` makes a rejected login fail here with a null-pointer error, because the
        // envelope then has no data.
        val token = call("POST", "auth/login", """{"phoneNumber":"$phone","otp":"$code"}""")["data"]!!.jsonObject["accessToken"]!!.jsonPrimitive.content
        assertTrue(call("GET", "home", token = token)["data"]!!.jsonObject["services"]!!.jsonArray.isNotEmpty())

        val received = LinkedBlockingQueue<JSONObject>()
        val connected = CountDownLatch(1)
        // forceNew gives this socket its own manager. The websocket-only transport skips polling,
        // and the token travels as an Authorization header.
        val options = IO.Options.builder()
            .setForceNew(true)
            .setTransports(arrayOf("websocket"))
            .setExtraHeaders(mapOf("Authorization" to listOf("Bearer $token")))
            .build()
        val socket = IO.socket(server.baseUrl, options)
        socket.on(Socket.EVENT_CONNECT) { connected.countDown() }
        // Listeners are registered before connect. The Socket.IO callback thread adds each event
        // to the blocking queue that the test thread polls.
        socket.on("newMessage") { args -> received += args[0] as JSONObject }
        socket.connect()
        try {
            // The order is placed only after the connection is confirmed.
            assertTrue(connected.await(10, TimeUnit.SECONDS))
            val order = call("POST", "orders", """{"service":"svc-consult","data":{"topic":"سایر"}}""", token)["data"]!!.jsonObject
            val conversation = order["conversation"]!!.jsonPrimitive.content
            // The first operator message in the new conversation is its greeting and must not be
            // blank.
            assertTrue(operatorMessage(received, conversation).getString("content").isNotBlank())

            // The user's text goes over HTTP, and the next operator message in the conversation
            // must contain it.
            call("POST", "messages", """{"conversation":"$conversation","type":"text","content":"مدارک آماده است"}""", token)
            assertTrue(operatorMessage(received, conversation).getString("content").contains("مدارک آماده است"))
        } finally {
            // Closed in finally, so a failed assertion does not leave the socket's threads
            // running.
            socket.close()
        }
    }
}
