// The local backend replacement: a small working stand-in for the app's server, for runs and tests
// on this machine. One port on 127.0.0.1 serves the HTTP API under /api/v1/ (Backend.kt), Socket.IO v4
// under /socket.io/ (netty-socketio, `Authorization: Bearer <token>` header), uploaded files under
// /files/, placeholder images and videos under /media/ and the payment gateway stand-in under /pay/, which always
// answers unpaid. Its state lives in memory, loaded from stubs/server/seed.json.
// Start it with: mvn -q test-compile exec:java [-Dexec.args="<port> <seed file>"]
package stubserver

import com.corundumstudio.socketio.AuthorizationListener
import com.corundumstudio.socketio.AuthorizationResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOChannelInitializer
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelPipeline
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.jcodec.api.awt.AWTSequenceEncoder

class BackendServer(
    val port: Int,
    seedFile: File = File("stubs/server/seed.json"),
    private val log: (String) -> Unit = { println("[backend] $it") },
    operatorDelayMs: Long = 800,
    accessTtlSeconds: Long = 900,
) {
    val baseUrl = "http://127.0.0.1:$port"
    private lateinit var io: SocketIOServer
    val backend = Backend(mapper.readTree(seedFile), baseUrl, log, ::push, operatorDelayMs, accessTtlSeconds)

    fun start(): BackendServer {
        val config = Configuration().apply {
            hostname = "127.0.0.1"
            port = this@BackendServer.port
            setAllowCustomRequests(true)
            setHttpCompression(false)
            maxHttpContentLength = 64 * 1024 * 1024
            maxFramePayloadLength = 1024 * 1024
            setTransports(Transport.WEBSOCKET, Transport.POLLING)
            setAuthorizationListener(AuthorizationListener { data ->
                AuthorizationResult(backend.userIdForHeader(data.httpHeaders.get("Authorization")) != null)
            })
        }
        io = SocketIOServer(config)
        io.setPipelineFactory(object : SocketIOChannelInitializer() {
            override fun addSocketioHandlers(pipeline: ChannelPipeline) {
                super.addSocketioHandlers(pipeline)
                pipeline.replace(WRONG_URL_HANDLER, "api", HttpHandler())
            }
        })
        io.addConnectListener { client -> userOf(client)?.let { client.joinRoom("user:$it"); backend.socketConnected(it, true) } }
        io.addDisconnectListener { client -> userOf(client)?.let { backend.socketConnected(it, false) } }
        io.addEventListener("sendMessage", JsonNode::class.java) { client, data, _ ->
            if (data.str("type") == "ack") userOf(client)?.let { backend.ack(it, data.str("messageId")) }
        }
        io.start()
        log("listening on $baseUrl (API $baseUrl/api/v1/, Socket.IO $baseUrl/socket.io/)")
        return this
    }

    fun stop() {
        io.stop()
        backend.close()
    }

    private fun userOf(client: SocketIOClient) = backend.userIdForHeader(client.handshakeData.httpHeaders.get("Authorization"))

    private fun push(userIds: Collection<String>, event: String, payload: ObjectNode) {
        userIds.forEach { io.getRoomOperations("user:$it").sendEvent(event, payload) }
    }

    @ChannelHandler.Sharable
    private inner class HttpHandler : SimpleChannelInboundHandler<FullHttpRequest>() {
        override fun channelRead0(ctx: ChannelHandlerContext, req: FullHttpRequest) {
            val (status, type, body) = try {
                respond(req)
            } catch (e: Exception) {
                log("error on ${req.method()} ${req.uri()}: $e")
                Triple(500, JSON, mapper.writeValueAsBytes(obj("success" to false, "statusCode" to 500, "message" to e.toString())))
            }
            val content = if (req.method() == HttpMethod.HEAD) Unpooled.EMPTY_BUFFER else Unpooled.wrappedBuffer(body)
            val res = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status), content)
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, type).setInt(HttpHeaderNames.CONTENT_LENGTH, content.readableBytes())
            val keepAlive = HttpUtil.isKeepAlive(req)
            HttpUtil.setKeepAlive(res, keepAlive)
            val sent = ctx.writeAndFlush(res)
            if (!keepAlive) sent.addListener(ChannelFutureListener.CLOSE)
        }

        private fun respond(req: FullHttpRequest): Triple<Int, String, ByteArray> {
            val decoder = QueryStringDecoder(req.uri())
            val path = decoder.path()
            val last = path.substringAfterLast('/')
            return when {
                path == "/api/v1" || path.startsWith("/api/v1/") -> {
                    if (req.method() == HttpMethod.HEAD) return Triple(200, JSON, ByteArray(0))
                    val headers = req.headers().associate { it.key.lowercase() to it.value }
                    val r = Req(req.method().name(), path.removePrefix("/api/v1").trim('/'), decoder.parameters(), headers, ByteBufUtil.getBytes(req.content()))
                    val (status, envelope) = backend.handle(r)
                    Triple(status, JSON, mapper.writeValueAsBytes(envelope))
                }
                path.startsWith("/files/") -> backend.file(path.removePrefix("/files/").substringBefore('/'))
                    ?.let { (type, bytes) -> Triple(200, type, bytes) } ?: notFound()
                path.startsWith("/media/") && last.endsWith(".mp4") -> Triple(200, "video/mp4", placeholderVideo(last))
                path.startsWith("/media/") -> Triple(200, "image/png", placeholder(last))
                path.startsWith("/pay/") -> backend.paymentPage(last)?.let { Triple(200, "text/html; charset=utf-8", it.toByteArray()) } ?: notFound()
                else -> notFound()
            }
        }

        private fun notFound() = Triple(404, JSON, mapper.writeValueAsBytes(obj("success" to false, "statusCode" to 404, "message" to "Not Found")))
    }

    /** A plain placeholder for the seed's images: one solid square, its colour taken from the name. */
    private fun placeholder(name: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(placeholderImage(name), "png", it) }.toByteArray()

    /** A plain placeholder for the seed's videos: the name's square for two seconds, H.264 in MP4 (jcodec). */
    private fun placeholderVideo(name: String): ByteArray {
        val file = File.createTempFile("placeholder", ".mp4")
        AWTSequenceEncoder.createSequenceEncoder(file, 5).apply {
            val frame = placeholderImage(name)
            repeat(10) { encodeImage(frame) }
            finish()
        }
        return file.readBytes().also { file.delete() }
    }

    private fun placeholderImage(name: String) = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB).apply {
        createGraphics().apply {
            color = Color.getHSBColor((name.hashCode() and 0xffff) / 65535f, 0.45f, 0.8f)
            fillRect(0, 0, 256, 256)
            dispose()
        }
    }

    private companion object {
        const val JSON = "application/json; charset=utf-8"
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    BackendServer(port, File(args.getOrNull(1) ?: "stubs/server/seed.json")).start()
    Thread.currentThread().join()
}
