/*
 * Drives one conversation screen. onIntent either handles an intent inline with a state copy or
 * routes it to loading, sending, attachment, recording, payment or rating helpers. Most helpers
 * collect a use-case flow into a collector object that holds this view model and calls back into
 * its internal members. Socket streams started in init feed the same insert, merge and delivery
 * functions as paged loading, so every list change passes through mergeMessages or the same
 * comparator. A message is keyed by animationId until the server gives it an id.
 * pendingGatewayPayment, downloadJobs and the recording timer live outside uiState.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowStart
import com.dorvelin.dorvelin.core.analytics.logFlowStep
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTracker
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.CloseConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.MarkConversationAsReadUseCase
import com.dorvelin.dorvelin.domain.feature.coupon.useCase.ApplyCouponUseCase
import com.dorvelin.dorvelin.domain.feature.emoji.repository.EmojiRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCase
import com.dorvelin.dorvelin.domain.feature.message.model.EditMessageRequest
import com.dorvelin.dorvelin.domain.feature.message.model.GetMessagesParams
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.SendMessageRequest
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplyMessageDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.DeleteMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.EditMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase.GetMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase.SendMessageUseCase
import com.dorvelin.dorvelin.domain.feature.orderRating.model.OrderRating
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.HasRatedOrderUseCase
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.SaveOrderRatingUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.PayFromWalletUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestCardNumberUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestPaymentUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.ChargeWalletUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.review.AppReviewService
import com.dorvelin.dorvelin.util.expect.AudioRecorder
import com.russhwolf.settings.Settings
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One open conversation: its detail, its message history and everything sent from it. The
 * collectors and extension functions beside this file do the per-result work; this class holds
 * the state and dependencies they read and routes each intent to them.
 */
class ConversationViewModel(
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val editMessageUseCase: EditMessageUseCase,
    private val fileDownloaderRepository: FileDownloaderRepository,
    internal val closeConversationUseCase: CloseConversationUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val getMessageUseCase: GetMessageUseCase,
    private val uploadFileStorageUseCase: UploadFileStorageUseCase,
    private val conversationUseCase: ConversationUseCase,
    private val emojiRepository: EmojiRepository,
    private val observeSocketSignalUseCase: ObserveSocketSignalUseCase,
    private val observeSocketMessageUseCase: ObserveSocketMessageUseCase,
    private val observeSocketDeliveryUseCase: ObserveSocketDeliveryUseCase,
    internal val applyMessageDeliveryUseCase: ApplyMessageDeliveryUseCase,
    private val requestPaymentUseCase: RequestPaymentUseCase,
    private val requestCardNumberUseCase: RequestCardNumberUseCase,
    private val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
    private val payFromWalletUseCase: PayFromWalletUseCase,
    internal val userUseCase: UserUseCase,
    internal val chargeWalletUseCase: ChargeWalletUseCase,
    private val applyCouponUseCase: ApplyCouponUseCase,
    private val pendingShareManager: PendingShareManager,
    private val hasRatedOrderUseCase: HasRatedOrderUseCase,
    private val saveOrderRatingUseCase: SaveOrderRatingUseCase,
    private val appReviewService: AppReviewService,
    internal val stringResourceProvider: StringResourceProvider,
    internal val analytics: AnalyticsManager,
    private val localSettings: Settings,
    private val activeConversationTracker: ActiveConversationTracker,
    private val observeSocketConnectionUseCase: ObserveSocketConnectionUseCase,
) : BaseVM<ConversationUiState, ConversationIntent, ConversationAction>(ConversationUiState()) {

    /**
     * A gateway payment whose URL was opened in the browser and whose outcome is not known yet.
     */
    data class PendingGatewayPayment(
        val flowName: String,
        val mode: String,
        val startedAtMillis: Long,
        val invoiceId: String,
    )

    /** Set when a gateway URL is opened; read and cleared when the user comes back to the app. */
    internal var pendingGatewayPayment: PendingGatewayPayment? = null

    /** Running downloads keyed by message key; each finished download removes its entry. */
    internal val downloadJobs: MutableMap<String, Job> = mutableMapOf()

    // The view model has a single recorder. Start, stop and cancel all act on it, so only one
    // recording can run at a time.
    private val audioRecorder = AudioRecorder()
    // Adds to recordingDuration once a second while recording. It is cancelled on stop, on cancel,
    // and before a new recording starts.
    private var recordingTimerJob: Job? = null
    private var messagesJob: Job? = null

    // Each comparator wraps the next, with IdComparator outermost and SendingComparator innermost.
    // mergeMessages and setLocalSendState both sort with this one instance, so they produce the
    // same order.
    private val messageComparator: Comparator<MessageUiModel> =
        IdComparator(CreatedAtComparator(ErrorComparator(SendingComparator())))

    // The socket subscriptions start as soon as the view model is created, before any Load intent
    // has set conversationId.
    init {
        observeAnnouncements(AnnouncementPage.Conversation)
        observeSocket()
        // The gateway page is left through the browser; coming back settles the open payment.
        onAppForeground {
            // Only a return to the app after a gateway URL was opened does anything; every other
            // foreground event exits here.
            val pending = pendingGatewayPayment ?: return@onAppForeground
            // The field is cleared before the reload, so a second foreground event cannot log
            // gateway_return again for the same payment.
            pendingGatewayPayment = null
            analytics.logFlowStep(pending.flowName, "gateway_return")
            // Reloading page 1 picks up whatever the server shows for the invoice after the trip
            // to the browser.
            loadMessages()
        }
    }

    // Branches that collect a flow directly, such as delete, card request, payment, mark as read,
    // coupon, send and edit, suspend until that flow completes. loadMessages, loadConversation and
    // uploads launch their own coroutines and return at once.
    override suspend fun onIntent(intent: ConversationIntent) {
        when (intent) {
            is ConversationIntent.Load -> load(intent.conversationId, intent.type, intent.fromForm)
            is ConversationIntent.JumpToMessage -> jumpToMessage(intent.messageId)
            // loadMoreMessages itself skips the request while a load is running, after the last
            // page, or before a conversation is set.
            ConversationIntent.LoadMoreMessages -> loadMoreMessages()

            is ConversationIntent.SendMessage -> {
                // Blank text with nothing attached is never sent.
                if (intent.content.isBlank() && intent.attachments.isEmpty()) return
                // Content is trimmed only after the blank check. "  hi " is sent as "hi", and a
                // blank caption with attachments is sent as an empty string, not null.
                sendMessage(intent.content.trim(), intent.type, intent.attachments)
            }

            is ConversationIntent.SendPendingAttachments -> sendPendingAttachments(intent.message)
            is ConversationIntent.RetrySendMessage -> retrySendMessage(intent.message)
            is ConversationIntent.ToggleEmojiPicker -> updateState { it.copy(isEmojiPickerVisible = intent.isVisible) }
            is ConversationIntent.StartReply -> updateState { it.copy(replyingMessage = intent.message, editingMessage = null) }
            // StartReply above clears editingMessage and StartEditMessage below clears
            // replyingMessage, so the two modes never overlap. Each cancel clears only its own
            // field.
            ConversationIntent.CancelReply -> updateState { it.copy(replyingMessage = null) }

            is ConversationIntent.RetryUploadAttachment -> {
                // Retry uses the entry still in the tray; an id removed in the meantime is
                // ignored.
                val attachment = uiState.value.pendingAttachments.firstOrNull { it.id == intent.id } ?: return
                // Starts a fresh upload of the same bytes. The collector then updates this entry's
                // uploadState, matched by its id.
                uploadPendingAttachment(attachment)
            }

            is ConversationIntent.RemovePendingAttachment -> updateState { state ->
                state.copy(pendingAttachments = state.pendingAttachments.filter { it.id != intent.id }.toImmutableList())
            }

            is ConversationIntent.SelectMessage -> updateState { it.copy(selectedMessage = intent.message) }
            is ConversationIntent.StartEditMessage -> updateState { it.copy(editingMessage = intent.message, replyingMessage = null) }
            ConversationIntent.CancelEditMessage -> updateState { it.copy(editingMessage = null) }
            is ConversationIntent.SubmitEditMessage -> submitEditMessage(intent.content)

            is ConversationIntent.DeleteMessage -> updateState {
                // Deleting takes two steps: this only opens the dialog and remembers the message,
                // and ConfirmDeleteMessage does the work.
                it.copy(showDeleteConfirmationDialog = true, messageToDelete = intent.message)
            }

            ConversationIntent.ConfirmDeleteMessage -> {
                // The message is read before the next line clears it from state; in the other
                // order it would be lost.
                val message = uiState.value.messageToDelete
                updateState { it.copy(showDeleteConfirmationDialog = false, messageToDelete = null) }
                val id = message?.id
                // A message with no server id was never accepted, as after a failed send. It is
                // removed locally by animationId without a network call.
                if (id == null) {
                    // A message the server never received exists only here.
                    message?.let { removeLocalMessage(it.animationId) }
                    return
                }
                // The collector receives the server id and handles the delete result.
                deleteMessageUseCase(id).collect(ConfirmDeleteMessageCollector(this, id))
            }

            ConversationIntent.CancelDeleteMessage -> updateState {
                it.copy(showDeleteConfirmationDialog = false, messageToDelete = null)
            }

            ConversationIntent.HideVideoPlayer -> updateState { it.copy(selectedVideoUrl = null) }
            ConversationIntent.HideImagePlayer -> updateState { it.copy(selectedImages = persistentListOf(), selectedImageIndex = 0) }

            ConversationIntent.StartRecording -> startRecording()
            ConversationIntent.StopRecording -> stopRecording()
            ConversationIntent.CancelRecording -> {
                // Cancel stops the timer and discards the recorder's output. Unlike StopRecording
                // it keeps no path, so nothing can be confirmed afterwards.
                recordingTimerJob?.cancel()
                audioRecorder.cancelRecording()
                updateState { it.copy(isRecording = false, recordingDuration = 0L) }
            }

            ConversationIntent.DiscardRecording -> {
                // Deletes the recorded file before its path is forgotten; with no path there is
                // nothing to delete.
                uiState.value.recordedVoicePath?.let { File(it).delete() }
                updateState { it.copy(recordedVoicePath = null, recordedVoiceDuration = null, recordingDuration = 0L) }
            }

            // Only uploads. StopRecording must already have set recordedVoicePath, otherwise
            // uploadRecording returns without doing anything.
            ConversationIntent.ConfirmRecording -> uploadRecording()

            is ConversationIntent.AddPendingAttachments -> addPendingAttachments(intent.attachments)
            is ConversationIntent.SaveMessageFile -> {
                // Only the first non-null attachment of the message is saved; a message without
                // attachments is ignored.
                val attachment = intent.message.attachments.orEmpty().filterNotNull().firstOrNull() ?: return
                // mapToUiModel is used here only to derive the key, the server id or else the
                // animationId, that the download state is stored under.
                downloadAttachment(mapToUiModel(intent.message).messageKey, attachment, notifyUser = true)
            }

            is ConversationIntent.RetryDownloadFile -> {
                // The intent carries only the attachment, so its owning message is found by
                // attachment id. If no loaded message holds it, nothing happens.
                val owner = uiState.value.messages.firstOrNull { model ->
                    model.message.attachments.orEmpty().any { it?.id == intent.attachment.id }
                } ?: return
                // Unlike SaveMessageFile, a retry passes notifyUser = false to the collector.
                downloadAttachment(owner.messageKey, intent.attachment, notifyUser = false)
            }

            ConversationIntent.HideWalletChargeDialog -> updateState { it.copy(showWalletChargeDialog = false, walletChargeError = null) }
            ConversationIntent.RefreshWalletBalance -> fetchUserProfile(true)
            is ConversationIntent.ChargeWallet -> {
                // The loading flag is set before chargeWallet is called and reset right after it
                // returns.
                updateState { it.copy(isWalletChargeLoading = true, walletChargeError = null) }
                chargeWallet(intent.amount)
                updateState { it.copy(isWalletChargeLoading = false) }
            }

            ConversationIntent.ShowWalletChargeDialog -> updateState { it.copy(showWalletChargeDialog = true, walletChargeError = null) }

            is ConversationIntent.CancelOrder -> {
                // The dialog closes first. The order id is preferred over the conversation id,
                // which is used when the conversation or its order is not loaded.
                updateState { it.copy(showCancelOrderDialog = false) }
                val state = uiState.value
                closeConversation(state.conversation?.order?.id ?: state.conversationId, intent.reason)
            }

            is ConversationIntent.ShowPdfViewer -> {
                // The viewer's title is the attachment's original name, searched across all loaded
                // messages; it is an empty string when nothing matches.
                val title = uiState.value.messages.asSequence()
                    .flatMap { it.message.attachments.orEmpty().asSequence() }
                    .firstOrNull { it != null && it.id == intent.attachmentId }
                    ?.originalName.orEmpty()
                appRouter.goto(Screens.PdfViewer(intent.url, title))
            }

            is ConversationIntent.ShowVideoPlayer -> updateState { it.copy(selectedVideoUrl = intent.url) }
            is ConversationIntent.ShowImagePlayer -> updateState {
                it.copy(selectedImages = intent.images.toImmutableList(), selectedImageIndex = intent.initialIndex)
            }

            is ConversationIntent.RequestCardNumber -> {
                analytics.logFlowStart("request_card_number")
                // onEach runs before the collector sees each result, so the receipt dialog opens
                // on success whatever the collector then does.
                requestCardNumberUseCase(intent.conversationId)
                    .onEach { result ->
                        if (result is DataResult.Success) updateState { it.copy(showCardRequestReceiptDialog = true) }
                    }
                    .collect(RequestCardNumberCollector(this, intent.conversationId))
            }

            is ConversationIntent.OpenMarketForRating -> {
                // The sheet closes before the review request, so it does not stay open behind the
                // store flow.
                updateState { it.copy(showMarketSelectionSheet = false) }
                appReviewService.requestReview(intent.marketType)
            }

            is ConversationIntent.SelectOrderRating -> updateState {
                // Picking a score opens the comment step; CancelOrderRatingComment below resets
                // the score to 0.
                it.copy(selectedOrderRating = intent.score, isOrderRatingCommentVisible = true)
            }

            is ConversationIntent.SubmitOrderRating -> submitOrderRating(intent.comment)
            ConversationIntent.CancelOrderRatingComment -> updateState {
                it.copy(isOrderRatingCommentVisible = false, selectedOrderRating = 0)
            }

            ConversationIntent.OpenOperatorProfile -> {
                // With no operator loaded there is no profile to open.
                val operator = uiState.value.conversation?.operator ?: return
                analytics.logClick("ConversationScreen", "btn_operator_profile")
                // operatorId falls back to _id when id is null. isSupport tells the profile screen
                // whether this is a support conversation.
                appRouter.goto(
                    Screens.OperatorProfile(
                        operatorId = operator.id ?: operator._id,
                        name = operator.name,
                        lastName = operator.lastName,
                        avatarUrl = operator.avatar?.url,
                        avatarId = operator.avatar?.id,
                        lastSeen = operator.lastSeen,
                        isAvailable = operator.isAvailable,
                        email = operator.email,
                        isSupport = uiState.value.type == ConversationsType.Support,
                    )
                )
            }

            is ConversationIntent.CloseConversation -> closeConversation(intent.conversationId, null)
            is ConversationIntent.Announcement -> handleAnnouncementIntent(intent.intent)

            is ConversationIntent.RequestPaymentUrl -> {
                // Without an invoice id nothing is requested or logged.
                val invoiceId = intent.invoiceId ?: return
                analytics.logFlowStart("invoice_payment")
                // paymentReturnLink is null when no conversation is loaded and is passed on as it
                // is.
                requestPaymentUseCase(invoiceId, paymentReturnLink()).collect(RequestPaymentCollector(this, invoiceId))
            }

            is ConversationIntent.MarkAsRead -> markConversationAsReadUseCase(intent.conversationId).collect(MarkAsReadCollector)
            ConversationIntent.DismissMarketSelection -> updateState { it.copy(showMarketSelectionSheet = false) }
            ConversationIntent.DismissCardRequestReceiptDialog -> updateState { it.copy(showCardRequestReceiptDialog = false) }
            ConversationIntent.DismissAttachmentDialog -> updateState { it.copy(isAttachmentDialogVisible = false) }
            ConversationIntent.DismissOperatorGuideDialog -> {
                // The flag is stored in settings, so load() never shows the guide again, even for
                // later conversations opened from a form.
                localSettings.putBoolean(OPERATOR_GUIDE_SHOWN_KEY, true)
                updateState { it.copy(showOperatorGuideDialog = false) }
            }

            ConversationIntent.ShowCancelOrderDialog -> updateState { it.copy(showCancelOrderDialog = true) }
            ConversationIntent.HideCancelOrderDialog -> updateState { it.copy(showCancelOrderDialog = false) }
            is ConversationIntent.ApplyCoupon -> applyCoupon(intent.invoiceId, intent.code)

            is ConversationIntent.ShowPayFromWalletDialog -> {
                // invoiceIdToPay is stored for ConfirmPayFromWallet, and the user profile is
                // fetched at the same time.
                updateState { it.copy(showPayFromWalletDialog = true, invoiceIdToPay = intent.invoiceId) }
                fetchUserProfile(true)
            }

            ConversationIntent.HidePayFromWalletDialog -> updateState { it.copy(showPayFromWalletDialog = false, invoiceIdToPay = null) }
            ConversationIntent.ConfirmPayFromWallet -> {
                // Confirming with no stored invoice, for example after the dialog was hidden, does
                // nothing.
                val invoiceId = uiState.value.invoiceIdToPay ?: return
                analytics.logFlowStart("invoice_payment", "pay_wallet")
                payFromWalletUseCase(invoiceId).collect(PayFromWalletCollector(this))
            }
        }
    }

    // region Loading

    private fun load(conversationId: String?, type: ConversationsType?, fromForm: Boolean) {
        // type keeps its previous value when the intent carries none. The guide shows only when
        // arriving from a form, and only until it has been dismissed once.
        updateState {
            it.copy(
                conversationId = conversationId,
                type = type ?: it.type,
                showOperatorGuideDialog = fromForm && !localSettings.getBoolean(OPERATOR_GUIDE_SHOWN_KEY, false),
            )
        }
        // Emojis load even when no conversation id is given.
        loadEmojis()
        if (conversationId == null) return
        loadConversation(conversationId)
        // navigateToBottom is set only for this first load of page 1.
        loadMessages(navigateToBottom = true)
    }

    // A null id is ignored; ConversationDetailCollector handles each detail result.
    internal fun loadConversation(conversationId: String?) {
        if (conversationId == null) return
        viewModelScope.launch {
            conversationUseCase.getConversation(conversationId).collect(ConversationDetailCollector(this@ConversationViewModel))
        }
    }

    /**
     * Loads one page of messages, page 1 when [page] is null, and merges it into the list.
     */
    internal fun loadMessages(page: Int? = null, navigateToBottom: Boolean = false) {
        // The page loads in its own coroutine, so callers such as the foreground hook and coupon
        // success do not wait for it.
        messagesJob = viewModelScope.launch {
            fetchMessagesPage(page ?: 1, navigateToBottom)
        }
    }

    /** Returns whether the page arrived with a positive total. */
    private suspend fun fetchMessagesPage(page: Int, navigateToBottom: Boolean): Boolean {
        // Without a conversation no request is made and the result counts as a failure, which also
        // ends jumpToMessage's loop.
        val conversationId = uiState.value.conversationId ?: return false
        // A mutable box that the collector sets, so this suspend function can return what happened
        // inside collect.
        val succeeded = Ref.BooleanRef()
        getMessageUseCase(GetMessagesParams(conversationId = conversationId, page = page))
            .collect(MessagesPageCollector(succeeded, this, navigateToBottom, page))
        return succeeded.element
    }

    private suspend fun loadMoreMessages() {
        val state = uiState.value
        // Otherwise it requests the page after currentPage; for example, currentPage 3 loads page
        // 4.
        if (state.isLoadingMore || state.endReached || state.conversationId == null) return
        fetchMessagesPage(state.currentPage + 1, navigateToBottom = false)
    }

    /** Pages back until the message is loaded, then asks the list to scroll to it. */
    private suspend fun jumpToMessage(messageId: String) {
        // The flag is set first, and the finally block clears it even if the coroutine is
        // cancelled mid-load.
        updateState { it.copy(isJumpingToMessage = true) }
        try {
            // Each pass loads one older page. The loop stops when the message is found, when
            // endReached is set, or when a page fails or has no positive total, so an unknown id
            // cannot loop forever.
            while (uiState.value.messages.none { it.message.id == messageId }) {
                val state = uiState.value
                if (state.endReached) break
                if (!fetchMessagesPage(state.currentPage + 1, navigateToBottom = false)) break
            }
        } finally {
            updateState { it.copy(isJumpingToMessage = false) }
        }
        // The list scrolls only if the message was really found; otherwise the flag just clears.
        if (uiState.value.messages.any { it.message.id == messageId }) {
            sendAction(ConversationAction.ScrollToMessage(messageId))
        }
    }

    private fun loadEmojis() {
        // Emojis load once per view model, and later Load intents reuse the groups.
        if (uiState.value.emojiGroups.isNotEmpty()) return
        viewModelScope.launch {
            // The empty collect drains the caching flow, so getEmojis runs only after caching
            // finishes. The values that flow emits are ignored.
            emojiRepository.ensureEmojisCached().collect { }
            val groups = emojiRepository.getEmojis()
            updateState { it.copy(emojiGroups = groups) }
        }
    }

    private fun observeSocket() {
        viewModelScope.launch {
            // The three message events are merged into one stream of (event, message) pairs, so
            // one collector handles new, edited and deleted messages in the order they arrive.
            merge<Pair<SocketEvent, Message>>(
                NewMessageMappedFlow(observeSocketMessageUseCase(SocketEvent.NewMessage)),
                EditMessagePairFlow(observeSocketMessageUseCase(SocketEvent.EditMessage)),
                DeleteMessagePairFlow(observeSocketMessageUseCase(SocketEvent.DeleteMessage)),
            ).collect(ObserveNewMessagesCollector(this@ConversationViewModel))
        }
        viewModelScope.launch {
            // Delivered and seen receipts share one collector.
            merge(
                observeSocketDeliveryUseCase(SocketEvent.MessageDelivered),
                observeSocketDeliveryUseCase(SocketEvent.MessageSeen),
            ).collect(ObserveDeliveredCollector(this@ConversationViewModel))
        }
        viewModelScope.launch {
            // onEach passes each ConversationClosed signal to ObserveConversationClosedCollector
            // before ConversationClosedCollector receives it, so both run for every signal in that
            // order.
            observeSocketSignalUseCase(SocketEvent.ConversationClosed)
                .onEach { ObserveConversationClosedCollector(this@ConversationViewModel).emit(it) }
                .collect(ConversationClosedCollector(this@ConversationViewModel))
        }
        viewModelScope.launch {
            observeSocketSignalUseCase(SocketEvent.OrderUpdate)
                .collect(ObserveConversationOrderUpdateCollector(this@ConversationViewModel))
        }
        viewModelScope.launch {
            // Only events that pass ReconnectedFilterFlow reach SocketReconnectRefetcher.
            ReconnectedFilterFlow(observeSocketConnectionUseCase())
                .collect(SocketReconnectRefetcher(this@ConversationViewModel))
        }
    }

    internal suspend fun processPendingSharedFiles(detail: ConversationDetail) {
        // Shared files wait in the manager until a loaded conversation can accept messages. Only
        // then are they taken, so they are not lost on a closed conversation.
        if (!pendingShareManager.hasPendingFiles() || !detail.canSendMessages()) return
        addPendingAttachments(pendingShareManager.takePendingFiles())
    }

    internal suspend fun refreshOrderRatingVisibility(detail: ConversationDetail) {
        val id = detail.id ?: return
        // The card shows only for completed conversations that are not rated yet. Because of
        // short-circuiting, hasRatedOrderUseCase is called only when the status is COMPLETED.
        val show = detail.getStatus() == ConversationStatus.COMPLETED && !hasRatedOrderUseCase(id)
        updateState { it.copy(showOrderRatingCard = show) }
    }

    // endregion

    // region Message list

    internal fun mapToUiModel(message: Message): MessageUiModel {
        // Download state and local files already known for this message carry over.
        val key = message.id ?: message.animationId
        // The lookup matches by key. When a local message receives a server id its key changes, so
        // its earlier download state does not carry over and a fresh model is built.
        val existing = uiState.value.messages.firstOrNull { it.messageKey == key }
        return existing?.copy(message = message) ?: MessageUiModel(message = message)
    }

    /**
     * Incoming entries replace existing ones with the same key or the same animationId, so a
     * pending copy gives way to the server's message. The result is sorted newest first.
     */
    internal fun mergeMessages(
        existing: List<MessageUiModel>,
        incoming: List<MessageUiModel>,
    ): ImmutableList<MessageUiModel> {
        // Example: existing holds a local copy keyed anim1, and the server sends id 42 with
        // animationId anim1. Key 42 does not match, but the animationId does, so the local copy is
        // dropped and only 42 remains.
        val incomingKeys = incoming.mapTo(HashSet()) { it.messageKey }
        val incomingAnimationIds = incoming.mapTo(HashSet()) { it.message.animationId }
        val kept = existing.filter { it.messageKey !in incomingKeys && it.message.animationId !in incomingAnimationIds }
        // distinctBy keeps the first incoming entry for each key, so duplicates within one batch
        // collapse to one.
        return (kept + incoming.distinctBy { it.messageKey }).sortedWith(messageComparator).toImmutableList()
    }

    /** Returns true when the message was not in the list before. */
    internal fun insertOrReplaceMessage(message: Message): Boolean {
        val key = message.id ?: message.animationId
        // isNew is checked before the merge, using the same key-or-animationId rule that
        // mergeMessages uses to replace entries.
        val isNew = uiState.value.messages.none {
            it.messageKey == key || it.message.animationId == message.animationId
        }
        val model = mapToUiModel(message)
        updateState { it.copy(messages = mergeMessages(it.messages, listOf(model))) }
        return isNew
    }

    // An edit changes only content, attachments and updatedAt; status, reply and local flags stay
    // as they were. An edit with null attachments keeps the old ones.
    internal fun replaceMessageContent(message: Message) {
        updateState { state ->
            state.copy(
                messages = state.messages.map { model ->
                    if (model.message.id == message.id) {
                        model.copy(
                            message = model.message.copy(
                                content = message.content,
                                attachments = message.attachments ?: model.message.attachments,
                                updatedAt = message.updatedAt,
                            )
                        )
                    } else model
                }.toImmutableList()
            )
        }
    }

    // Removes by server id. Local-only messages have a null id, never equal id, and so are always
    // kept.
    internal fun removeMessage(id: String) {
        updateState { state ->
            state.copy(messages = state.messages.filter { it.message.id != id }.toImmutableList())
        }
    }

    // Used for messages the server never accepted, which can be found only by animationId.
    private fun removeLocalMessage(animationId: String) {
        updateState { state ->
            state.copy(messages = state.messages.filter { it.message.animationId != animationId }.toImmutableList())
        }
    }

    internal fun markMessageAsFailed(animationId: String) = setLocalSendState(animationId, isSending = false, isError = true)

    internal fun markMessageAsSending(animationId: String) = setLocalSendState(animationId, isSending = true, isError = false)

    // Only local copies with a null id and a matching animationId change. The list is re-sorted
    // because the comparator chain includes the sending and error comparators.
    private fun setLocalSendState(animationId: String, isSending: Boolean, isError: Boolean) {
        updateState { state ->
            state.copy(
                messages = state.messages.map { model ->
                    if (model.message.id == null && model.message.animationId == animationId) {
                        model.copy(message = model.message.copy(isSending = isSending, isError = isError))
                    } else model
                }.sortedWith(messageComparator).toImmutableList()
            )
        }
    }

    // Receipts match by server id, and a status only moves to a later MessageStatus constant. This
    // relies on the constants being declared in delivery order.
    internal fun applyDeliveryToState(oldId: String, status: MessageStatus) {
        updateState { state ->
            state.copy(
                messages = state.messages.map { model ->
                    val current = model.message.status
                    // A receipt never moves a message back, e.g. SEEN stays SEEN on a late DELIVERED.
                    if (model.message.id == oldId && (current == null || current.ordinal < status.ordinal)) {
                        model.copy(message = model.message.copy(status = status))
                    } else model
                }.toImmutableList()
            )
        }
    }

    /** Marks the open conversation as read, but only while it is on screen. */
    internal suspend fun markIncomingMessageAsRead() {
        val conversationId = uiState.value.conversationId ?: return
        // The tracker holds the conversation that is on screen. If it is a different one, the
        // incoming message stays unread.
        if (activeConversationTracker.activeConversationId != conversationId) return
        markConversationAsReadUseCase(conversationId).collect(MarkIncomingMessageAsReadCollector)
    }

    // endregion

    // region Sending

    internal suspend fun sendMessage(content: String?, type: MessageType, attachments: List<String>) {
        val state = uiState.value
        // With no conversation loaded, nothing is sent.
        val conversationId = state.conversationId ?: return
        val replyTo = state.replyingMessage
        val request = SendMessageRequest(
            conversation = conversationId,
            type = type,
            content = content,
            replyTo = replyTo?.id,
            attachments = attachments,
        )
        // The reply is cleared as soon as the request is built, so the next message is not also a
        // reply.
        updateState { it.copy(replyingMessage = null) }
        // The pending copy is shown at once and replaced by the server's message.
        insertOrReplaceMessage(
            Message(
                content = content,
                createdAt = Clock.System.now().toString(),
                type = type,
                conversation = conversationId,
                replyTo = replyTo?.let {
                    Message.ReplyTo(
                        id = it.id,
                        content = it.content,
                        type = it.type,
                        sender = it.sender,
                        isSentByMe = it.isSentByMe,
                    )
                },
                animationId = request.animationId,
                isSentByMe = true,
                isSending = true,
            )
        )
        // Emitted right after the pending copy is inserted and before the network call starts.
        sendAction(ConversationAction.NewMessageReceived(fromSelf = true))
        // The collector receives the request's animationId so it can match the pending copy when
        // the result arrives.
        sendMessageUseCase(request).collect(
            SendMessageCollector(
                viewModel = this,
                type = type,
                attachments = attachments,
                replyTo = request.replyTo,
                content = content.orEmpty(),
                animationId = request.animationId,
            )
        )
    }

    private suspend fun retrySendMessage(message: Message) {
        // The message's own conversation is preferred. Reusing its animationId means the server's
        // reply replaces the same pending entry.
        val conversationId = message.conversation ?: uiState.value.conversationId ?: return
        // The message is set back to sending before the request, so its failed state clears at
        // once.
        markMessageAsSending(message.animationId)
        val request = SendMessageRequest(
            conversation = conversationId,
            type = message.type ?: MessageType.TEXT,
            content = message.content,
            replyTo = message.replyTo?.id,
            attachments = message.attachments.orEmpty().mapNotNull { it?.id },
            animationId = message.animationId,
        )
        sendMessageUseCase(request).collect(RetrySendMessageCollector(this, message.animationId, message))
    }

    private suspend fun submitEditMessage(content: String) {
        val message = uiState.value.editingMessage ?: return
        val id = message.id ?: return
        val conversationId = message.conversation ?: uiState.value.conversationId ?: return
        // Edit mode ends even when nothing ends up being sent.
        updateState { it.copy(editingMessage = null) }
        // Blank or unchanged text sends nothing.
        if (content.isBlank() || content == message.content) return
        val request = EditMessageRequest(
            conversation = conversationId,
            type = message.type ?: MessageType.TEXT,
            content = content,
        )
        editMessageUseCase(id, request).collect(SubmitEditMessageCollector(this, id, content))
    }

    /** Length class of a sent text, so analytics never carries the text itself. */
    internal fun contentLengthBucket(content: String): String = when (content.length) {
        // Example buckets: length 20 gives "1-20", 21 gives "21-100", 500 gives "101-500", and 501
        // gives "500+".
        0 -> "0"
        in 1..20 -> "1-20"
        in 21..100 -> "21-100"
        in 101..500 -> "101-500"
        else -> "500+"
    }

    // endregion

    // region Attachments and files

    private fun addPendingAttachments(inputs: List<PendingAttachmentInput>) {
        if (inputs.isEmpty()) return
        // Each id joins the current epoch milliseconds with a random int, so files added in the
        // same millisecond still get different ids.
        val added = inputs.map { input ->
            PendingAttachment(
                id = "pending_${Clock.System.now().toEpochMilliseconds()}_${Random.nextInt(Int.MAX_VALUE)}",
                bytes = input.bytes,
                fileName = input.fileName,
                type = input.type,
                originalSize = input.originalSize,
            )
        }
        // The tray opens, and uploads start only after the entries are in state, so the
        // collector's updates can find them by id.
        updateState { it.copy(pendingAttachments = (it.pendingAttachments + added).toImmutableList(), isAttachmentDialogVisible = true) }
        added.forEach { uploadPendingAttachment(it) }
    }

    private fun uploadPendingAttachment(attachment: PendingAttachment) {
        viewModelScope.launch {
            uploadFileStorageUseCase(attachment.fileName, attachment.bytes, false)
                .collect(UploadPendingAttachmentCollector(this@ConversationViewModel, attachment))
        }
    }

    // filePath is compared with the pending attachment's id, not with a file system path.
    internal fun updatePendingAttachmentState(filePath: String, uploadState: UploadState) {
        updateState { state ->
            state.copy(
                pendingAttachments = state.pendingAttachments.map {
                    if (it.id == filePath) it.copy(uploadState = uploadState) else it
                }.toImmutableList()
            )
        }
    }

    /**
     * Sends every uploaded attachment, one message per attachment type, with the caption on the
     * first. Attachments still uploading or failed stay in the tray.
     */
    private suspend fun sendPendingAttachments(caption: String) {
        // Only entries whose upload succeeded are sent; the rest stay in the tray.
        val uploaded = uiState.value.pendingAttachments.filter { it.uploadState is UploadState.Success }
        if (uploaded.isEmpty()) return
        updateState { state ->
            val left = state.pendingAttachments.filter { it !in uploaded }
            // The preview closes once nothing is left in the tray.
            state.copy(pendingAttachments = left.toImmutableList(), isAttachmentDialogVisible = left.isNotEmpty())
        }
        // The caption goes only on the first group. groupBy keeps first-appearance order, so with
        // an image, a PDF and then an image, the images' message carries the caption and the PDF's
        // has none.
        var text: String? = caption.trim().ifBlank { null }
        uploaded.groupBy { it.type }.forEach { (type, group) ->
            val ids = group.map { (it.uploadState as UploadState.Success).fileId }
            // sendMessage suspends until its send flow completes, so the groups are sent one after
            // another.
            sendMessage(text, type, ids)
            text = null
        }
    }

    // Each call sets every download field for that key, so omitted arguments reset to their
    // defaults: no error, 0 bytes, total -1. A given localPath is added to the existing map.
    internal fun updateMessageDownloadState(
        id: String,
        isDownloading: Boolean,
        progress: Float,
        isError: Boolean = false,
        downloadedBytes: Long = 0L,
        totalBytes: Long = -1L,
        localPath: Pair<String, String>? = null,
    ) {
        updateState { state ->
            state.copy(
                messages = state.messages.map { model ->
                    if (model.messageKey == id) {
                        model.copy(
                            isDownloading = isDownloading,
                            downloadProgress = progress,
                            downloadedBytes = downloadedBytes,
                            downloadTotalBytes = totalBytes,
                            isDownloadError = isError,
                            localPaths = if (localPath != null) (model.localPaths + localPath).toImmutableMap() else model.localPaths,
                        )
                    } else model
                }.toImmutableList()
            )
        }
    }

    private fun downloadAttachment(messageKey: String, attachment: Message.Attachment, notifyUser: Boolean) {
        val url = attachment.url ?: return
        val attachmentId = attachment.id ?: return
        // One download runs per message key; a second request while one is running is dropped.
        if (downloadJobs.containsKey(messageKey)) return
        // The job starts lazily, so it is stored in downloadJobs before it begins. An eager job
        // could finish and remove its entry before being added.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            fileDownloaderRepository.downloadFile(url, attachment.originalName ?: attachmentId)
                .collect(DownloadFileCollector(this@ConversationViewModel, messageKey, attachmentId, notifyUser))
        }
        downloadJobs[messageKey] = job
        job.start()
    }

    /** Fetches the voice or PDF file of each incoming message that still waits for one. */
    internal fun autoDownloadPdfAndVoiceAttachments(messages: List<MessageUiModel>) {
        // Whether this platform caches PDFs decides if PDFs are fetched as well; voice files are
        // always fetched.
        val cachesPdf = platformCachesPdf()
        messages.filter { it.isIncomingFilePending(emptySet(), cachesPdf) }.forEach { model ->
            val attachment = model.message.attachments.orEmpty().filterNotNull().firstOrNull {
                // Takes the first voice attachment, or the first PDF when PDFs are cached; a
                // message with neither is skipped.
                it.isVoice || (it.isPdf && cachesPdf)
            } ?: return@forEach
            downloadAttachment(model.messageKey, attachment, notifyUser = false)
        }
    }

    private fun startRecording() {
        audioRecorder.startRecording("voice_${Clock.System.now().toEpochMilliseconds()}.m4a")
        // If the recorder is not running after the call, no state changes and no timer starts.
        if (!audioRecorder.isRecording()) return
        analytics.logFlowStart("voice_message")
        updateState { it.copy(isRecording = true, recordingDuration = 0L, recordedVoicePath = null) }
        recordingTimerJob?.cancel()
        // Duration is counted in milliseconds, 1,000 per tick, so it moves in whole seconds; after
        // three ticks it reads 3,000.
        recordingTimerJob = viewModelScope.launch {
            while (isActive) {
                delay(1_000)
                updateState { it.copy(recordingDuration = it.recordingDuration + 1_000) }
            }
        }
    }

    private fun stopRecording() {
        recordingTimerJob?.cancel()
        // A null path means no file was produced; recordedVoiceDuration then stays null as well.
        val path = audioRecorder.stopRecording()
        updateState {
            it.copy(
                isRecording = false,
                recordedVoicePath = path,
                recordedVoiceDuration = if (path != null) it.recordingDuration else null,
            )
        }
    }

    private suspend fun uploadRecording() {
        // Needs a recorded path whose file still exists. The whole file is read into memory for
        // the upload.
        val path = uiState.value.recordedVoicePath ?: return
        val file = File(path)
        if (!file.exists()) return
        uploadFileStorageUseCase(file.name, file.readBytes(), false).collect(RecordingUploadCollector(this))
    }

    // endregion

    // region Payment and rating

    private fun paymentReturnLink(): String? {
        val state = uiState.value
        val conversationId = state.conversationId ?: return null
        return "dorvelin://conversations/$conversationId?type=${state.type.name.lowercase()}"
    }

    private suspend fun applyCoupon(invoiceId: String, code: String) {
        // Loading toggles isCouponLoading. Success reloads page 1 and shows result.data as a
        // toast; errors log and show the exception message.
        applyCouponUseCase(invoiceId, code).collect { result ->
            when (result) {
                is DataResult.Loading -> updateState { it.copy(isCouponLoading = result.inLoading) }
                is DataResult.Success -> {
                    analytics.logCustom("coupon_applied", "invoice_id" to invoiceId)
                    loadMessages()
                    sendAction(ConversationAction.ShowToast(result.data))
                }

                is DataResult.Error -> {
                    analytics.logError("coupon_apply_failed", result.exception.message.orEmpty(), "ConversationScreen")
                    sendAction(ConversationAction.ShowToast(result.exception.message.orEmpty()))
                }
            }
        }
    }

    private suspend fun submitOrderRating(comment: String) {
        val conversationId = uiState.value.conversationId ?: return
        // The selected score is read before the flags change; CancelOrderRatingComment resets it
        // to 0.
        val score = uiState.value.selectedOrderRating
        updateState { it.copy(isOrderRatingSubmitting = true) }
        // The result of the save call is not inspected; the card hides once the call returns.
        saveOrderRatingUseCase(conversationId, score, comment)
        analytics.logCustom("order_rated", "score" to score.toString())
        updateState {
            it.copy(
                isOrderRatingSubmitting = false,
                showOrderRatingCard = false,
                isOrderRatingCommentVisible = false,
                // A top score is the moment to ask for a store review.
                showMarketSelectionSheet = score == OrderRating.MAX_SCORE,
            )
        }
    }

    // endregion

    private companion object {
        /**
         * Settings key; once it is stored as true, the operator guide never shows again.
         */
        const val OPERATOR_GUIDE_SHOWN_KEY = "operator_guide_shown"
    }
}
