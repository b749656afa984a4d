/*
 * Entry activity that turns incoming intents into navigation or pending attachments. Both onCreate
 * and onNewIntent pass their intent to handleIntent. It checks, in order, a date-notification flag
 * (only logged), share actions, a deep link string carried in extras, and finally the intent's
 * data URI. Deep links become MainIntent.HandleDeepLink calls on MainViewModel, launched in
 * lifecycleScope. Shared files are read on the IO dispatcher and stored in PendingShareManager,
 * then the app is sent to the conversations link.
 */
package com.dorvelin.dorvelin

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.model.DeepLinkSource
import com.dorvelin.dorvelin.core.deeplink.AppLinkAdapter
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachmentInput
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingShareManager
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.feature.main.MainViewModel
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.util.ActivityProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class MainActivity : FragmentActivity() {

    companion object {
        /**
         * Key read from push-message data, used only when "extra_deep_link" is absent.
         */
        private const val FCM_DATA_DEEP_LINK_KEY = "deepLink"
        private const val DATE_NOTIFICATION_CLICK_EVENT = "calendar_notification_click"
    }

    private val mainViewModel by viewModel<MainViewModel>()
    private val pendingShareManager: PendingShareManager by inject()
    /**
     * The navigation router bound under the Routs.AppNavigation qualifier; it is reset on a fresh
     * start.
     */
    private val appRouter: Router by inject(qualifier = named(Routs.AppNavigation))
    private val analyticsManager: AnalyticsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreations, unlike the guarded block below.
        ActivityProvider.register(this@MainActivity)

        // The router is reset and the launch intent handled only on a fresh start, so a recreated
        // activity keeps its restored navigation state and doesn't open the link or import the
        // shared files again.
        if (savedInstanceState == null) {
            appRouter.reset()
            handleIntent(intent)
        }

        setContent { App() }
    }

    /**
     * Intents for an already running activity come through here; setIntent is not called, so the
     * activity's intent property still holds the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {

        // This check does not return, so the same intent goes on to the share and deep link checks
        // below.
        if (intent?.getBooleanExtra("from_date_notification", false) == true) {
            // The extra is removed so the click is logged once.
            intent.removeExtra("from_date_notification")
            analyticsManager.logCustom(DATE_NOTIFICATION_CLICK_EVENT)
        }

        // Share actions return early, so any deep link extra or data URI on such an intent is
        // ignored.
        if (intent?.action == Intent.ACTION_SEND ||
            intent?.action == Intent.ACTION_SEND_MULTIPLE
        ) {
            handleShareIntent(intent)
            return
        }

        // If both extras are present, "extra_deep_link" wins; either one is tagged with the source
        // "push".
        val notificationDeepLink = intent?.getStringExtra("extra_deep_link") ?: intent?.getStringExtra(FCM_DATA_DEEP_LINK_KEY)
        if (notificationDeepLink != null) {
            lifecycleScope.launch {
                mainViewModel.onIntent(MainIntent.HandleDeepLink(notificationDeepLink, "push"))
            }
            return
        }

        // A plain launcher intent has no data and ends here.
        val data = intent?.data ?: return
        val rawUri = data.toString()
        val adaptedDeepLink = AppLinkAdapter.adapt(rawUri)
        // Only links in the app's own scheme are routed; anything else is just logged
        if (adaptedDeepLink.startsWith("dorvelin://")) {
            lifecycleScope.launch {
                // The analytics source is derived from the raw URI, while navigation uses the
                // adapted one.
                mainViewModel.onIntent(MainIntent.HandleDeepLink(adaptedDeepLink, DeepLinkSource.fromUrl(rawUri)))
            }
            return
        }

        val host = data.host
        // A URI without a host is logged with "none".
        analyticsManager.logCustom("deeplink_unhandled", "host" to (host ?: "none"))
    }

    private fun handleShareIntent(intent: Intent) {
        // lifecycleScope runs on the main thread, so only the URI reading is moved to IO and the
        // results come back to the main thread.
        lifecycleScope.launch {
            val files = withContext(Dispatchers.IO) {
                val uris: List<android.net.Uri> = when {
                    intent.action == Intent.ACTION_SEND_MULTIPLE -> {
                        // API 33 and later use the typed getter, older versions the deprecated
                        // one; a missing extra yields an empty list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                        } ?: emptyList()
                    }
                    else -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
                        } else {
                            @Suppress("DEPRECATION")
                            listOfNotNull(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
                        }
                    }
                }
                // Only content URIs served by another app's provider are read; each file is loaded
                // fully into memory, and a null stream or any exception drops just that file.
                uris.filter { isForeignContentUri(it) }.mapNotNull { uri ->
                    try {
                        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@mapNotNull null
                        // An unknown MIME type falls back to octet-stream and so becomes FILE.
                        val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
                        val fileName = getFileNameFromUri(uri)
                        // For example "image/png" gives IMAGE, "audio/mpeg" gives VOICE and
                        // "application/pdf" gives FILE.
                        val messageType = when {
                            mimeType.startsWith("image/") -> MessageType.IMAGE
                            mimeType.startsWith("video/") -> MessageType.VIDEO
                            mimeType.startsWith("audio/") -> MessageType.VOICE
                            else -> MessageType.FILE
                        }
                        PendingAttachmentInput(bytes, fileName, messageType)
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            // If every URI was filtered out or failed, nothing is stored and no navigation
            // happens.
            if (files.isEmpty()) return@launch
            // The files are stored before the deep link is sent, so they are already pending when
            // the conversations route is handled.
            pendingShareManager.setPendingFiles(files)
            mainViewModel.onIntent(
                MainIntent.HandleDeepLink("dorvelin://conversations", "share")
            )
        }
    }

    /**
     * Non-content schemes and URIs without an authority count as not foreign. If the authority
     * resolves to no provider, the null package differs from packageName, so the URI is treated as
     * foreign.
     */
    private fun isForeignContentUri(uri: android.net.Uri): Boolean {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return false
        val authority = uri.authority ?: return false
        @Suppress("DEPRECATION")
        val providerPackage = packageManager.resolveContentProvider(authority, 0)?.packageName
        return providerPackage != packageName
    }

    private fun getFileNameFromUri(uri: android.net.Uri): String {
        if (uri.scheme == "content") {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex >= 0) {
                        return cursor.getString(nameIndex) ?: "shared_file"
                    }
                }
            }
        }
        return uri.lastPathSegment ?: "shared_file"
    }
}

@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
