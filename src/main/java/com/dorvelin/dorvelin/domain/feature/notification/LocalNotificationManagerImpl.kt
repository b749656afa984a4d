/*
 * Decides per notification whether to drop it, post it through PlatformNotificationManager or show
 * it as an in-app banner, and manages the banners. Only one banner is active at a time, in
 * activeInAppNotification; the others wait in a FIFO queue. Each active banner has a timer job
 * that dismisses it after autoDismissMillis, and each dismissal promotes the next queued banner.
 * The queue, the active banner and the timer are changed only while holding the mutex. The
 * foreground, screen and conversation fields are plain vars that the hook methods set directly.
 */
package com.dorvelin.dorvelin.domain.feature.notification

import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.util.vibration.vibrate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocalNotificationManagerImpl(
    private val platformNotificationManager: PlatformNotificationManager,
    private val scope: CoroutineScope
) : LocalNotificationManager {

    /**
     * Null means no banner is showing; processQueue only promotes a queued banner while this is
     * null.
     */
    private val _activeInAppNotification = MutableStateFlow<LocalNotification?>(null)
    override val activeInAppNotification: StateFlow<LocalNotification?> =
        _activeInAppNotification.asStateFlow()

    private var isForeground: Boolean = false
    private var currentScreen: String = ""
    /**
     * With this default, every foreground notification becomes a banner until setScreenCondition
     * is called.
     */
    private var screenCondition: (String) -> Boolean = { false }

    private var openConversationId: String? = null
    private var currentBannerJob: Job? = null

    /**
     * Holds one entry per id at most, because addToQueueOrUpdate removes any older copy before
     * adding.
     */
    private val queue = ArrayDeque<LocalNotification>()
    private val mutex = Mutex()

    override suspend fun show(notification: LocalNotification) {
        mutex.withLock {
            // If we are in foreground and this notification is for the open conversation, we don't need to show it
            if (isForeground && isForOpenConversation(notification)) return

            // Runs for both system and banner notifications, but not for the ones suppressed
            // above.
            vibrate()

            // System notification in background or when the screen condition is met, otherwise an in-app banner
            val showSystem = !(isForeground && !screenCondition(currentScreen))
            if (showSystem) {
                platformNotificationManager.showNotification(notification)
            } else {
                // Add to queue and process it
                addToQueueOrUpdate(notification)
                processQueue()
            }
        }
    }

    private fun addToQueueOrUpdate(notification: LocalNotification) {
        // An updated notification that is still waiting loses its old place and goes to the back
        // of the queue.
        queue.removeAll { it.id == notification.id }

        // If the notification is already active, replace it and restart the timer
        if (_activeInAppNotification.value?.id == notification.id) {
            // Without this, the old timer would later call dismiss with the same id and clear the
            // replacement early.
            currentBannerJob?.cancel()
            _activeInAppNotification.value = notification
            startAutoDismiss(notification)
        } else {
            queue.addLast(notification)
        }
    }

    private fun processQueue() {
        // Show the next queued banner when none is active
        if (_activeInAppNotification.value == null) {
            queue.removeFirstOrNull()?.let { next ->
                _activeInAppNotification.value = next
                startAutoDismiss(next)
            }
        }
    }

    private fun startAutoDismiss(notification: LocalNotification) {
        // The job calls dismiss, which launches its own coroutine before taking the mutex, so
        // starting a timer while holding the lock cannot deadlock.
        currentBannerJob = scope.launch {
            delay(notification.autoDismissMillis)
            dismiss(notification.id)
        }
    }

    override fun dismiss(id: String) {
        // Because dismiss is not suspending, the work runs later in scope, after any coroutine
        // currently holding the mutex.
        scope.launch {
            mutex.withLock {
                if (_activeInAppNotification.value?.id == id) {
                    // If the notification is active, cancel the job and clear it
                    currentBannerJob?.cancel()
                    _activeInAppNotification.value = null
                    processQueue()
                } else {
                    // If the notification is not active, remove it from the queue and cancel the system notification
                    queue.removeAll { it.id == id }
                    // This runs for any id that is not the active banner, whether or not it was
                    // queued.
                    platformNotificationManager.cancelNotification(id)
                }
            }
        }
    }

    override fun onAppForeground() {
        isForeground = true
    }

    override fun onAppBackground() {
        isForeground = false
    }

    override fun setScreenCondition(condition: (String) -> Boolean) {
        screenCondition = condition
    }

    override fun setCurrentScreen(screen: String) {
        currentScreen = screen
    }

    override fun onConversationOpened(conversationId: String) {
        // Set at once, outside the mutex, so later show calls for this conversation are dropped
        // even before the queue cleanup below runs.
        openConversationId = conversationId
        scope.launch {
            mutex.withLock {
                queue.removeAll { it.conversationId() == conversationId }
                val activeId = _activeInAppNotification.value?.conversationId()
                if (activeId == conversationId) {
                    currentBannerJob?.cancel()
                    _activeInAppNotification.value = null
                    processQueue()
                }
            }
        }
    }

    override fun onConversationClosed(conversationId: String) {
        // Closing a conversation other than the one recorded leaves openConversationId unchanged.
        if (openConversationId == conversationId) {
            openConversationId = null
        }
    }

    private fun isForOpenConversation(notification: LocalNotification): Boolean {
        // Notifications whose screen is not Screens.Conversation have no conversation id and are
        // never suppressed.
        val convId = notification.conversationId() ?: return false
        return convId == openConversationId
    }

    private fun LocalNotification.conversationId(): String? {
        val screen = screen as? Screens.Conversation
        return screen?.conversationId
    }
}
