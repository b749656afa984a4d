// The start command's host: Robolectric stands in for the device. It starts MainApplication and
// MainActivity as a launcher tap would, lets the app run against the backend named by
// -Ddorvelin.baseUrl (or one it starts), prints the text each screen shows and saves a screenshot of it.
package apphost

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorvelin.dorvelin.MainActivity
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    companion object {
        private var backend: BackendServer? = null

        /** Without -Ddorvelin.baseUrl, the run starts the backend replacement itself on 127.0.0.1:8080. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            if (System.getProperty("dorvelin.baseUrl") != null) return
            backend = BackendServer(port = 8080).start()
            System.setProperty("dorvelin.baseUrl", backend!!.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend?.stop()
        }
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runFor(activity, Duration.ofSeconds(1))
        show(activity, "1-start")
        runFor(activity, Duration.ofSeconds(System.getProperty("apphost.seconds", "10").toLong()))
        show(activity, "2-next")
    }
}

/**
 * Runs the main looper alongside real time, so network replies posted back to it are handled. Each
 * step lays out every window's compose view as a device's frame would (nothing draws here), so lazy
 * lists compose their items.
 */
fun runFor(activity: Activity, duration: Duration) {
    val end = System.nanoTime() + duration.toNanos()
    while (System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeRoots(activity).forEach { it.measureAndLayoutForTest() }
        Thread.sleep(50)
    }
}

/** The compose views of the activity's window and of the dialogs shown over it. */
fun composeRoots(activity: Activity): List<ViewRootForTest> =
    (listOf(activity.window.decorView) + WindowManagerGlobal.getInstance().windowViews.filter { it !== activity.window.decorView && it.isAttachedToWindow })
        .mapNotNull(::composeRoot)

/** The texts the compose trees show, in reading order, dialogs last. */
fun screenTexts(activity: Activity): List<String> {
    val texts = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
        node.children.forEach(::walk)
    }
    composeRoots(activity).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    return texts.filter { it.isNotBlank() }
}

fun composeRoot(view: View): ViewRootForTest? {
    if (view is ViewRootForTest) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
    return null
}

fun show(activity: Activity, name: String) {
    println("== $name: ${activity.javaClass.simpleName}")
    screenTexts(activity).forEach { println("   $it") }
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("   screenshot: ${file.path}")
}
