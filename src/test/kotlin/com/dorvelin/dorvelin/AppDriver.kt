package com.dorvelin.dorvelin

import android.app.Activity
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import apphost.composeRoots
import apphost.runFor
import apphost.screenTexts
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.koin.core.context.GlobalContext
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_unread_messages
import ixsalor.composeapp.generated.resources.enter_received_code
import ixsalor.composeapp.generated.resources.home
import ixsalor.composeapp.generated.resources.orders_chat
import ixsalor.composeapp.generated.resources.send_login_code
import org.robolectric.Robolectric
import stubserver.BackendServer
import stubserver.Req
import stubserver.mapper

/** One backend replacement for the app's tests. */
object TestBackend {
    val logs = CopyOnWriteArrayList<String>()
    val server: BackendServer by lazy {
        BackendServer(
            port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort },
            log = { logs += it },
            operatorDelayMs = 100,
        ).start()
    }

    /** The last SMS code the server sent to [phone]. */
    fun codeFor(phone: String): String =
        logs.reversed().firstNotNullOf { Regex("code for $phone: (\\d{6})").find(it)?.groupValues?.get(1) }

    /** Calls the server as the app would; returns the reply's data. */
    fun call(method: String, path: String, body: Map<String, Any?> = emptyMap(), token: String? = null) =
        server.backend.handle(
            Req(method, path, emptyMap(), listOfNotNull(token?.let { "authorization" to "Bearer $it" }).toMap(), mapper.writeValueAsBytes(body)),
        ).second["data"]

    /** Signs [phone] up on the server with every field that profile completion asks for; returns its access token. */
    fun completeProfile(phone: String): String {
        call("POST", "auth/otp", mapOf("phoneNumber" to phone))
        val token = call("POST", "auth/login", mapOf("phoneNumber" to phone, "otp" to codeFor(phone)))["accessToken"].asText()
        call(
            "PATCH", "users/profile", token = token,
            body = mapOf("name" to "سارا", "lastName" to "رضایی", "gender" to "female", "birthday" to "1369/1/1", "province" to "prov-1", "city" to "city-1"),
        )
        return token
    }

    /** The FCM tokens the server holds for the app's logged-in user. */
    fun fcmTokens(): List<String> =
        call("GET", "users/profile", token = GlobalContext.get().get<UserCredentialsStorage>().getAccessToken())["fcmTokens"].map { it["token"].asText() }

    /** The messages of [conversation] as the server holds them. */
    fun messages(conversation: String, token: String) =
        server.backend.handle(
            Req("GET", "messages", mapOf("where[conversation][eq]" to listOf(conversation)), mapOf("authorization" to "Bearer $token"), ByteArray(0)),
        ).second["data"]["items"]
}

/** Starts the app as a launcher tap does, against [TestBackend]. */
fun startApp(): AppDriver {
    System.setProperty("dorvelin.baseUrl", TestBackend.server.baseUrl)
    return AppDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
}

/** Starts the app again, as after it was closed: the old start's windows are detached first, so only the new one shows. */
fun AppDriver.restart(): AppDriver {
    WindowManagerGlobal.getInstance().windowViews.filter { it.isAttachedToWindow }.forEach { activity.windowManager.removeViewImmediate(it) }
    return AppDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
}

/** Starts the app and logs in as [phone], whose profile is complete; returns on the main screen's home tab. */
fun startLoggedIn(phone: String): AppDriver {
    TestBackend.completeProfile(phone)
    val app = startApp()
    app.waitFor(app.string(Res.string.send_login_code))
    app.type(phone)
    app.waitFor(app.string(Res.string.enter_received_code))
    app.type(TestBackend.codeFor(phone))
    app.waitFor(app.string(Res.string.home))
    return app
}

/**
 * Logs in as [phone], orders [service] on the server and opens its chat from the orders tab once the operator has
 * greeted; returns the app, the access token and the conversation id.
 */
fun openOrderChat(phone: String, service: String, data: Map<String, String>): Triple<AppDriver, String, String> {
    val app = startLoggedIn(phone)
    val token = TestBackend.completeProfile(phone)
    val conversation = TestBackend.call("POST", "orders", mapOf("service" to service, "data" to data), token)["conversation"].asText()
    app.tap(app.string(Res.string.orders_chat))
    // The row is tapped by its unread count: the home tab, leaving, still shows service cards with the same title.
    app.await(app.string(Res.string.a11y_unread_messages))
    app.tap(app.string(Res.string.a11y_unread_messages))
    app.await("به دست من رسید")
    return Triple(app, token, conversation)
}

/** Drives the running app through its semantics tree, as a user's taps and typing would. */
class AppDriver(val activity: Activity) {
    fun texts(): List<String> = screenTexts(activity)

    fun string(resource: StringResource): String = runBlocking { getString(resource) }

    /** Runs the app until [text] shows and the screen's transition has ended, or fails after [seconds]. */
    fun waitFor(text: String, seconds: Long = 20) {
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            if (texts().any { text in it }) return runFor(activity, Duration.ofMillis(500))
            runFor(activity, Duration.ofMillis(200))
        }
        throw AssertionError("'$text' did not show; the screen shows ${texts()}")
    }

    /** Taps the first clickable element whose text or content description holds [text]. */
    fun click(text: String) {
        val node = allNodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { text in it })
        } ?: throw AssertionError("nothing clickable shows '$text'; the screen shows ${texts()}")
        node.config[SemanticsActions.OnClick].action?.invoke()
        runFor(activity, Duration.ofMillis(300))
    }

    /** Types [value] into the [index]th text field on the screen. */
    fun type(value: String, index: Int = 0) {
        val field = allNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }.getOrNull(index)
            ?: throw AssertionError("no text field $index; the screen shows ${texts()}")
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        runFor(activity, Duration.ofMillis(300))
    }

    /** Every semantics node of the activity's window and its dialogs, or of the given windows. */
    fun allNodes(roots: List<ViewRootForTest> = composeRoots(activity)): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        roots.forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return all
    }
}

/**
 * Helpers over every window (popups and dialogs included) that lay the compose roots out before
 * reading them, as lazy lists and scaffolds compose their content only when measured.
 */
fun AppDriver.settle(millis: Long = 300) {
    val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    repeat((millis / 100).toInt().coerceAtLeast(1)) {
        composeRoots(activity).forEach { it.measureAndLayoutForTest() }
        // A bounded number of due tasks per step: an open dialog or popup keeps posting work at the same instant.
        var tasks = 0
        while (tasks++ < 2000 && !looper.isIdle) looper.runOneTask()
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(100))
        Thread.sleep(100)
    }
}

fun SemanticsNode.labels(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** Texts and content descriptions of every window. */
fun AppDriver.shown(): List<String> = allNodes().flatMap { it.labels() }

fun AppDriver.await(text: String, seconds: Long = 20) = await(text, seconds) { shown() }

/** Runs the app until [text] is among what [source] gives (the screen, or the server's side), or fails after [seconds]. */
fun AppDriver.await(text: String, seconds: Long = 20, source: () -> List<String>) {
    val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
    while (System.nanoTime() < end) {
        if (source().any { text in it }) return
        settle(200)
    }
    throw AssertionError("'$text' did not show; there is ${source()}")
}

/** Taps the first node with a click action whose text or content description is [text], else the first that contains it. */
fun AppDriver.tap(text: String) {
    // The topmost window first: an open dialog takes the tap, as on a device.
    val clickable = allNodes(composeRoots(activity).reversed()).filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null }
    val node = (clickable.firstOrNull { n -> text in n.labels() } ?: clickable.firstOrNull { n -> n.labels().any { text in it } })
        ?: throw AssertionError("nothing clickable shows '$text'; the screen shows ${shown()}")
    // A disabled control ignores the tap, as on a device.
    if (SemanticsProperties.Disabled !in node.config) node.config[SemanticsActions.OnClick].action?.invoke()
    settle()
}

/** Types [value] into the last text field on screen whose texts contain [hint] (any field when empty). */
fun AppDriver.enter(value: String, hint: String = "") {
    val field = allNodes().lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && (hint.isEmpty() || it.labels().any { l -> hint in l }) }
        ?: throw AssertionError("no text field '$hint'; the screen shows ${shown()}")
    field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    settle()
}
