/*
 * Renders the conversation screen: it collects the view model's UI state into a Scaffold, with the
 * app bar and announcement banner on top, the input area at the bottom and the message list
 * between them. One-shot actions from the view model become list scrolls, message highlights or
 * back navigation. Remembered holders keep the highlighted id, the count of new messages below,
 * whether the screen jumped to unread on entry, and a pending recording start. Effects and the
 * action collector both read and write these holders. Recording permission is only requested when
 * the user asks to record, and the start is replayed once it is granted.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.PlatformBackHandler
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationAction
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationIntent
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationViewModel
import com.dorvelin.dorvelin.presentation.feature.conversation.SelectedImage
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel
import com.dorvelin.dorvelin.presentation.utils.a11y.A11yAnnouncer
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask
import com.dorvelin.dorvelin.util.rememberKeyboardHeightAsState
import com.dorvelin.dorvelin.util.rememberRecordAudioPermissionController
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_new_message
import ixsalor.composeapp.generated.resources.a11y_new_message_attachment
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource

/**
 * How long a message stays highlighted after a scroll to it; the highlight effect clears it after
 * this delay.
 */
private const val HIGHLIGHT_DURATION_MS = 1800L
/**
 * The list counts as scrolled to the bottom when its first visible index is below this, so at
 * index 0 or 1 the new-message counter is reset.
 */
private const val NEAR_BOTTOM_ITEMS = 2

/**
 * Scrolls back by the viewport space left free by the visible item at [index].
 * Without animation, waits one frame for layout first.
 */
internal suspend fun LazyListState.alignItemToTop(
    index: Int,
    animate: Boolean,
) {
    // An instant scroll happens right after scrollToItem, whose layout may not be applied yet, so
    // waiting one frame lets layoutInfo include the target item.
    if (!animate) {
        withFrameNanos { }
    }
    val layout = layoutInfo
    // If the item is not among the visible items after the scroll, nothing is adjusted.
    val info = layout.visibleItemsInfo.firstOrNull { it.index == index } ?: return
    val viewport = layout.viewportEndOffset - layout.viewportStartOffset
    // Free space is viewport minus item height: for a 1000 px viewport and a 300 px item it is
    // 700, and the list scrolls by -700. An item taller than the viewport gives 0 and returns.
    val beforePadding = (viewport - info.size).coerceAtLeast(0)
    if (beforePadding <= 0) return
    if (animate) {
        animateScrollBy(-beforePadding.toFloat())
    } else {
        scrollBy(-beforePadding.toFloat())
    }
}

/**
 * Scrolls to the message with [id] when it is loaded; with [align] its top is brought to the top
 * of the viewport.
 */
private suspend fun LazyListState.scrollToIndex(
    id: String,
    messages: List<MessageUiModel>,
    align: Boolean,
) {
    // Looks the id up in the list passed in, so a message that is not loaded yet gives -1 and no
    // scroll.
    val index = messages.indexOfFirst { it.message.id == id }
    if (index < 0) return
    scrollToItem(index)
    // Alignment runs only after scrollToItem has made the item visible, because alignItemToTop
    // measures it from the visible items.
    if (align) alignItemToTop(index, animate = false)
}

@Composable
fun ConversationContent(
    viewModel: ConversationViewModel,
    onIntent: (ConversationIntent) -> Unit,
    onBack: () -> Unit,
    conversationId: String,
) {
    // The state is read as a plain value, so every UI state change recomposes the whole screen.
    val uiState = viewModel.uiState.collectAsState().value
    val listState = rememberLazyListState()
    // Holds the id drawn highlighted in the list. Only the scroll actions set it, and the timed
    // effect below clears it.
    val highlightedMessageId = remember { mutableStateOf<String?>(null) }
    // Counts new messages below the viewport for the message area. It is zeroed when the list is
    // near the bottom or when new messages are collapsed.
    val newMessagesBelow = remember { mutableIntStateOf(0) }
    // Becomes true once a CollapseNewMessages action asks to jump to unread. After that, the
    // rating-card effect no longer scrolls to the tail.
    val scrolledToUnreadOnEntry = remember { mutableStateOf(false) }
    // Remembers that recording was requested while permission was missing. The permission effect
    // consumes it, and a denial clears it.
    val pendingStartRecording = remember { mutableStateOf(false) }

    val recordController =
        rememberRecordAudioPermissionController(
            onPermissionDenied = { pendingStartRecording.value = false },
        )
    // The input text lives here rather than in the view model, so editing mode can replace it and
    // move the cursor.
    val inputTextState = remember { mutableStateOf(TextFieldValue("")) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboardHeight by rememberKeyboardHeightAsState()

    // Проверяем, открыта ли клавиатура
    val isKeyboardVisible = keyboardHeight > 0


    PlatformBackHandler(enabled = uiState.isEmojiPickerVisible) {
        onIntent(ConversationIntent.ToggleEmojiPicker(isVisible = false))
    }

    PlatformBackHandler(enabled = uiState.isRecording || uiState.recordedVoicePath != null) {
        if (uiState.isRecording) {
            onIntent(ConversationIntent.CancelRecording)
        } else if (uiState.uploadProgress == null) {
            onIntent(ConversationIntent.DiscardRecording)
        }
    }

    // Следим за открытием клавиатуры - если открылась, закрываем эмодзи-пикер
    LaunchedEffect(isKeyboardVisible) {
        // Only the keyboard visibility is the key, so this reads whatever uiState held when the
        // keyboard appeared or disappeared.
        if (isKeyboardVisible && uiState.isEmojiPickerVisible) {
            onIntent(ConversationIntent.ToggleEmojiPicker(isVisible = false))
        }
    }

    // Keyed on both the grant and the pending flag, so recording starts as soon as permission
    // arrives after a request. The flag is cleared so it does not start twice.
    LaunchedEffect(recordController.isGranted(), pendingStartRecording.value) {
        if (pendingStartRecording.value && recordController.isGranted()) {
            onIntent(ConversationIntent.StartRecording)
            pendingStartRecording.value = false
        }
    }

    // Подготовка инпута при входе в режим редактирования
    LaunchedEffect(uiState.editingMessage) {
        uiState.editingMessage?.let { msg ->
            val text = msg.content ?: ""
            // A message with null content fills the input with an empty string. The selection at
            // text.length places the cursor after the last character.
            inputTextState.value =
                TextFieldValue(text, selection = TextRange(text.length))
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // Прыгаем в хвост при появлении оценочной карточки, если не было прыжка
    // к первому непрочитанному.
    LaunchedEffect(uiState.showOrderRatingCard, scrolledToUnreadOnEntry.value) {
        // Index 0 is treated as the tail here. An earlier jump to unread suppresses this scroll so
        // the user stays at the unread position.
        if (uiState.showOrderRatingCard && !scrolledToUnreadOnEntry.value) {
            listState.animateScrollToItem(0)
        }
    }

    // Сбрасываем счётчик новых сообщений, когда список прокручен к низу.
    LaunchedEffect(listState) {
        // snapshotFlow emits each time the first visible index changes while scrolling, so the
        // counter resets as soon as the user reaches the bottom.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { first ->
                if (first < NEAR_BOTTOM_ITEMS) {
                    newMessagesBelow.intValue = 0
                }
            }
    }

    // The highlight fades after HIGHLIGHT_DURATION_MS.
    LaunchedEffect(highlightedMessageId.value) {
        // A new id restarts this effect and cancels the previous delay, so each highlight lasts
        // the full duration. Setting null ends it without a new delay.
        if (highlightedMessageId.value != null) {
            delay(HIGHLIGHT_DURATION_MS)
            highlightedMessageId.value = null
        }
    }

    // Скролл с highlight и навигация по событиям из ViewModel.
    LaunchedEffect(viewModel) {
        // Collected for the lifetime of this view model. Scroll and ScrollToReply handle their
        // targets against the current messages; any action not matched here goes to
        // ConversationActionCollector together with the shared state holders.
        viewModel.actions.collect { action ->
            when (action) {
                is ConversationAction.Scroll ->
                    action.navigationTarget.handle(
                        messages = viewModel.uiState.value.messages,
                        scrollToMessage = { id ->
                            listState.scrollToIndex(
                                id,
                                viewModel.uiState.value.messages,
                                align = true,
                            )
                            highlightedMessageId.value = id
                        },
                    )
                is ConversationAction.ScrollToReply ->
                    action.request.handle(
                        messages = viewModel.uiState.value.messages,
                        scrollToMessage = { id ->
                            listState.scrollToIndex(
                                id,
                                viewModel.uiState.value.messages,
                                align = true,
                            )
                            highlightedMessageId.value = id
                        },
                    )
                is ConversationAction.GoBack -> onBack()
                is ConversationAction.CollapseNewMessages -> {
                    // Marking the jump keeps the rating-card effect from pulling the list back to
                    // the tail.
                    if (action.jumpToUnread) {
                        scrolledToUnreadOnEntry.value = true
                    }
                    newMessagesBelow.intValue = 0
                }
                else -> ConversationActionCollector<Unit>(
                    onBack, listState, viewModel, newMessagesBelow, scrolledToUnreadOnEntry, highlightedMessageId,
                ).emit(action)
            }
        }
    }

    // imePadding shrinks the Scaffold by the keyboard height, so the input bar stays above the
    // keyboard.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .clarityMask(),
        topBar = {
            Column {
                ChatAppBar(
                    uiState = uiState,
                    onBackClick = onBack,
                    onActionCloseConversationClick = { onIntent(ConversationIntent.ShowCancelOrderDialog) },
                    onAvatarClick = { url, name ->
                        onIntent(
                            ConversationIntent.ShowImagePlayer(
                                images = listOf(SelectedImage(url, name)),
                                initialIndex = 0,
                            ),
                        )
                    },
                    onOperatorClick = { onIntent(ConversationIntent.OpenOperatorProfile) },
                )
                AnnouncementPageWrapper(
                    state = uiState,
                    onIntent = { intent -> onIntent(ConversationIntent.Announcement(intent)) },
                )
            }
        },
        bottomBar = {
            ChatInputArea(
                uiState = uiState,
                inputText = inputTextState.value,
                onTextChange = { inputTextState.value = it },
                focusRequester = focusRequester,
                onIntent = onIntent,
                onStartRecordingRequest = {
                    if (recordController.isGranted()) {
                        // With permission already granted, recording starts at once without
                        // touching the pending flag.
                        onIntent(ConversationIntent.StartRecording)
                    } else {
                        // The flag is set before the request, so the permission effect can start
                        // recording when the grant comes back.
                        pendingStartRecording.value = true
                        recordController.requestPermission()
                    }
                },
            )
        },
    ) { paddingValues ->
        ConversationBackground(modifier = Modifier.padding(paddingValues)) {
            ConversationMessageArea(
                uiState = uiState,
                listState = listState,
                conversationId = conversationId,
                onIntent = onIntent,
                highlightedMessageId = highlightedMessageId.value,
                newMessageCount = newMessagesBelow.intValue,
            )
        }

        // A11y: объявляем только новое входящее сообщение (ключ отличается от уже озвученного).
        // При смене conversationId уже имеющееся последнее входящее не озвучивается.
        val latestIncoming = uiState.messages.lastOrNull { !it.message.isSentByMe }
        val latestIncomingKey = latestIncoming?.messageKey
        // Keyed on conversationId and seeded with the current latest incoming key. On entering a
        // conversation, its existing last message therefore matches and is not announced.
        val lastAnnouncedMessageKey = remember(conversationId) { mutableStateOf<String?>(latestIncomingKey) }
        val a11yAnnouncement = remember(conversationId) { mutableStateOf<String?>(null) }
        // Built on every composition. Null or blank content uses the attachment string instead of
        // the text.
        val newMessageAnnouncement =
            latestIncoming?.message?.content?.takeIf { it.isNotBlank() }?.let { content ->
                stringResource(Res.string.a11y_new_message, content)
            } ?: stringResource(Res.string.a11y_new_message_attachment)
        LaunchedEffect(latestIncomingKey) {
            // Announces only when the latest incoming key differs from the one already spoken, so
            // recompositions with the same message stay silent.
            if (latestIncomingKey != null && latestIncomingKey != lastAnnouncedMessageKey.value) {
                lastAnnouncedMessageKey.value = latestIncomingKey
                a11yAnnouncement.value = newMessageAnnouncement
            }
        }
        // Receives the text of the most recent announcement, or null until one is made.
        A11yAnnouncer(message = a11yAnnouncement.value)

        // Drawn inside the Scaffold content after the message area, driven only by uiState and
        // sending choices back through onIntent.
        ConversationDialogs(uiState = uiState, onIntent = onIntent)

    }
}
