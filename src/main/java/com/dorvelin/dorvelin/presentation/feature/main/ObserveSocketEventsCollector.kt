/*
 * Handles each chat message pushed from the socket. Messages the current user sent are ignored.
 * Every other message goes to the view model's socket-message use case as a new-message event and
 * is then shown as a local notification. The collector keeps no state of its own: it reads the use
 * case, string resources and notification manager from the view model on each emit.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification
import com.dorvelin.dorvelin.presentation.navigation.Screens
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversation_new_message
import ixsalor.composeapp.generated.resources.new_message_notification
import kotlin.time.Clock
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveSocketEventsCollector<T>(

    private val viewModel: MainViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a Message fails here with ClassCastException.
        val message = value as Message
        // Returning here skips both the use case and the notification.
        if (message.isSentByMe) {
            return
        }

        viewModel.applySocketMessageUseCase(SocketEvent.NewMessage, message)

        val title = viewModel.stringResourceProvider.getString(Res.string.conversation_new_message)
        val body =
            message.content ?: viewModel.stringResourceProvider.getString(Res.string.new_message_notification)
        val conversationId = message.conversation
        // The conversation id is preferred, so later messages in the same conversation reuse one
        // notification id. With neither id present, a message at epoch millis 1234 gets
        // "new_message_1234".
        val notificationId = conversationId ?: message.id ?: "new_message_${Clock.System.now().toEpochMilliseconds()}"

        // The deep link and screen are set only when a conversation id exists. The notification
        // auto-dismisses after 5000 ms.
        viewModel.localNotificationManager.show(
            LocalNotification(
                id = notificationId,
                title = title,
                body = body,
                deepLink = conversationId?.let { "dorvelin://conversations/$it?type=Order" },
                screen = conversationId?.let { Screens.Conversation(it, "Order") },
                autoDismissMillis = 5_000L
            )
        )
    }
}
