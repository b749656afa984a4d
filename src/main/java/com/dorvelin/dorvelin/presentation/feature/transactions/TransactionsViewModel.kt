/*
 * Drives the transactions screen. It loads paged transactions, keeps the user balance current and
 * runs the wallet charge and withdraw flows, writing each result into TransactionsUiState through
 * updateState. Intents reach onIntent, which dispatches to fetchTransactions, refreshUserInfo,
 * submitWalletCharge or submitWalletWithdraw. A charge stores a PendingGatewayCharge before the
 * gateway URL opens in the browser. When the app comes back to the foreground, settlePendingCharge
 * takes that record and polls the balance to decide whether the payment went through. Analytics
 * events are logged along each flow, including start, steps, success, failure and abandonment.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.core.analytics.logFlowStart
import com.dorvelin.dorvelin.core.analytics.logFlowStep
import com.dorvelin.dorvelin.core.analytics.logTransaction
import com.dorvelin.dorvelin.core.analytics.logTransactionAbandoned
import com.dorvelin.dorvelin.core.analytics.logTransactionFailed
import com.dorvelin.dorvelin.core.analytics.logTransactionSucceeded
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.domain.feature.transactions.usecase.GetTransactionsUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.ChargeWalletUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.CheckoutUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_connection_server
import ixsalor.composeapp.generated.resources.wallet_charge_error_invalid_amount
import ixsalor.composeapp.generated.resources.wallet_charge_error_max_amount
import ixsalor.composeapp.generated.resources.wallet_charge_error_min_amount
import ixsalor.composeapp.generated.resources.wallet_withdraw_description_default
import ixsalor.composeapp.generated.resources.wallet_withdraw_success
import kotlin.time.Clock
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * This is the number of balance checks settlePendingCharge makes, counting the first one. With the
 * 2000 ms pause between checks, an unpaid return is decided after two pauses, about 4 s plus
 * request time.
 */
private const val CHARGE_SETTLE_ATTEMPTS = 3

private const val CHARGE_SETTLE_RETRY_DELAY_MS = 2_000L

private const val GATEWAY_RETURN_STEP = "gateway_return"

/**
 * Used both as the abandoned-transaction reason and as the flow-abandon reason when the balance
 * did not rise.
 */
private const val RETURNED_UNPAID_REASON = "returned_unpaid"

/**
 * Delay after a successful withdraw before the balance and page 1 are reloaded. The success toast
 * is sent without waiting for it.
 */
private const val WITHDRAW_REFRESH_DELAY_MS = 5_000L

class TransactionsViewModel(
    private val getTransactionsUseCase: GetTransactionsUseCase,
    private val userUseCase: UserUseCase,
    private val chargeWalletUseCase: ChargeWalletUseCase,
    private val checkoutUseCase: CheckoutUseCase,
    val stringResourceProvider: StringResourceProvider,
    val analytics: AnalyticsManager,
) : BaseVM<TransactionsUiState, TransactionsIntent, TransactionsAction>(TransactionsUiState()) {

    init {
        // Both intents run in one coroutine. fetchTransactions suspends until its flow completes,
        // so the profile request starts only after the first page load has finished.
        viewModelScope.launch {
            onIntent(TransactionsIntent.Load)
            onIntent(TransactionsIntent.RefreshUserInfo)
        }
        observeAnnouncements(AnnouncementPage.Transactions)
        // Al recuperar la red, vuelve a cargar los movimientos.
        refetchOnReconnect {
            analytics.logCustom("transactions_refetch_on_reconnect")
            sendIntent(TransactionsIntent.Load)
        }
        // Vuelta de la pasarela de pago.
        onAppForeground { settlePendingCharge() }
    }

    override suspend fun onIntent(intent: TransactionsIntent) {
        when (intent) {
            is TransactionsIntent.Announcement -> handleAnnouncementIntent(intent.intent)

            // Load replaces the list with page 1 and drives the isLoading flag.
            TransactionsIntent.Load -> {
                fetchTransactions(page = 1)
            }

            // Reloads page 1 under the isRefreshing flag, then refreshes the profile once the
            // fetch flow completes.
            TransactionsIntent.Refresh -> {
                analytics.logClick("TransactionsScreen", "btn_refresh")
                fetchTransactions(page = 1, isRefreshing = true)
                onIntent(TransactionsIntent.RefreshUserInfo)
            }

            TransactionsIntent.LoadMore -> {
                val currentState = uiState.value
                // Skips the request while a load-more is in flight or after a short or empty page
                // set endReached. isLoadingMore becomes true only through a Loading emission from
                // the use case.
                if (!currentState.isLoadingMore && !currentState.endReached) {
                    analytics.logCustom(
                        "transactions_load_more",
                        "page" to (currentState.page + 1).toString(),
                        "loaded_count" to currentState.transactions.size.toString()
                    )
                    fetchTransactions(page = currentState.page + 1, isLoadingMore = true)
                }
            }

            TransactionsIntent.RefreshUserInfo -> {
                refreshUserInfo()
            }

            TransactionsIntent.ShowWalletChargeDialog -> {
                analytics.logClick("TransactionsScreen", "btn_show_charge_dialog")
                updateState { it.copy(showChargeDialog = true, chargeError = null) }
            }

            TransactionsIntent.DismissWalletChargeDialog -> {
                analytics.logClick("TransactionsScreen", "btn_dismiss_charge_dialog")
                updateState { it.copy(showChargeDialog = false, chargeError = null) }
            }

            is TransactionsIntent.SubmitWalletCharge -> {
                analytics.logClick("TransactionsScreen", "btn_submit_charge")
                submitWalletCharge(intent.amount)
            }

            TransactionsIntent.ShowWalletWithdrawDialog -> {
                analytics.logClick("TransactionsScreen", "btn_show_withdraw_dialog")
                updateState { it.copy(showWithdrawDialog = true, withdrawError = null) }
            }

            TransactionsIntent.DismissWalletWithdrawDialog -> {
                analytics.logClick("TransactionsScreen", "btn_dismiss_withdraw_dialog")
                updateState { it.copy(showWithdrawDialog = false, withdrawError = null) }
            }

            is TransactionsIntent.SubmitWalletWithdraw -> {
                analytics.logClick("TransactionsScreen", "btn_submit_withdraw")
                submitWalletWithdraw(intent.amount, intent.cardNumber)
            }
        }
    }

    /**
     * Starts its own coroutine, so callers do not wait for the profile. Only Success updates
     * userBalance; Loading and Error leave the state unchanged.
     */
    fun refreshUserInfo() {
        viewModelScope.launch {
            userUseCase.getProfile().collectLatest { result ->
                if (result is DataResult.Success) {
                    updateState { it.copy(userBalance = result.data.balance) }
                }
            }
        }
    }

    private fun submitWalletCharge(amountStr: String) {
        // Strips commas and then drops every non-digit. For example, "10,000" becomes 10000,
        // "12.5" becomes 125, and "abc" becomes empty, so toLongOrNull returns null. A digit
        // string too long for Long also yields null and gets the invalid-amount message.
        val cleanAmount = amountStr.replace(",", "").filter { it.isDigit() }
        val amount = cleanAmount.toLongOrNull()

        // Each validation failure sets chargeError inside a launched coroutine and returns at
        // once, so no charge request is made.
        if (amount == null) {
            viewModelScope.launch {
                val err = stringResourceProvider.getString(Res.string.wallet_charge_error_invalid_amount)
                updateState { it.copy(chargeError = err) }
            }
            return
        }

        // The accepted range is 5000 to 500000000 inclusive. For example, 4999 gets the minimum
        // error, while 5000 and 500000000 pass.
        if (amount < 5000L) {
            viewModelScope.launch {
                val err = stringResourceProvider.getString(Res.string.wallet_charge_error_min_amount)
                updateState { it.copy(chargeError = err) }
            }
            return
        }

        if (amount > 500000000L) {
            viewModelScope.launch {
                val err = stringResourceProvider.getString(Res.string.wallet_charge_error_max_amount)
                updateState { it.copy(chargeError = err) }
            }
            return
        }

        viewModelScope.launch {
            analytics.logFlowStart("wallet_charge", "gateway")
            analytics.logTransaction("initiated", amount = amount, method = "online_gateway")
            // Loading emissions toggle isChargeLoading. On Success, result.data is the URL handed
            // to openUrlInBrowser.
            chargeWalletUseCase(amount, deeplink = "dorvelin://transactions").collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState { it.copy(isChargeLoading = result.inLoading) }
                    is DataResult.Success -> {
                        analytics.logFlowStep("wallet_charge", "gateway_url_opened")
                        // The pending record is stored before the browser opens, so the foreground
                        // callback can find it on return. balanceBefore is the balance currently
                        // in state; if the profile never loaded it is null, and balanceRose then
                        // always returns false.
                        pendingGatewayCharge = PendingGatewayCharge(
                            amount = amount,
                            startedAt = Clock.System.now().toEpochMilliseconds(),
                            balanceBefore = uiState.value.userBalance,
                        )
                        updateState { it.copy(showChargeDialog = false, isChargeLoading = false) }
                        openUrlInBrowser(result.data)
                    }
                    is DataResult.Error -> {
                        val errMsg = result.exception.message ?: "charge_wallet_failed"
                        analytics.logTransactionFailed(null, errMsg)
                        analytics.logFlowAbandon("wallet_charge", step = "request_gateway", reason = errMsg)
                        analytics.logError(
                            errorType = result.exception::class.simpleName ?: "network_error",
                            message = result.exception.message ?: "no message",
                            screenName = "TransactionsScreen"
                        )
                        // chargeError takes the exception message as is, including null, and the
                        // dialog stays open.
                        updateState { it.copy(isChargeLoading = false, chargeError = result.exception.message) }
                    }
                }
            }
        }
    }

    /** Recarga por pasarela pendiente de confirmar al volver a la app. */
    private data class PendingGatewayCharge(
        val amount: Long,
        val startedAt: Long,
        val balanceBefore: Double?,
    )

    /**
     * Holds at most one charge awaiting confirmation. It is set on gateway success and cleared by
     * settlePendingCharge; starting a second charge before returning overwrites the first.
     */
    private var pendingGatewayCharge: PendingGatewayCharge? = null

    /**
     * Se dispara cuando la app vuelve a primer plano: si quedó una recarga por pasarela a medias
     * (el usuario fue al navegador), comprobamos si el saldo subió y cerramos el embudo en consecuencia.
     */
    private fun settlePendingCharge() {
        val pending = pendingGatewayCharge ?: return
        // The record is cleared before polling starts, so a second foreground event during the
        // checks finds nothing and does not launch a duplicate settlement.
        pendingGatewayCharge = null
        viewModelScope.launch {
            // Hasta tres comprobaciones del saldo, separadas por pausas cortas, antes de decidir.
            var paid = balanceRose(pending)
            var attempts = 1
            while (!paid && attempts < CHARGE_SETTLE_ATTEMPTS) {
                delay(CHARGE_SETTLE_RETRY_DELAY_MS)
                paid = balanceRose(pending)
                attempts++
            }
            // Measured from when the gateway URL was obtained, so it includes time spent in the
            // browser and the polling pauses.
            val elapsed = Clock.System.now().toEpochMilliseconds() - pending.startedAt
            if (paid) {
                analytics.logTransactionSucceeded(
                    amount = pending.amount, method = "online_gateway",
                )
                analytics.logFlowEnd("wallet_charge", durationMs = elapsed)
                // The list is reloaded only when the balance rose. An unpaid return only logs
                // abandonment events and changes no state.
                fetchTransactions(page = 1, isRefreshing = true)
            } else {
                analytics.logTransactionAbandoned(
                    amount = pending.amount, method = "online_gateway",
                    reason = RETURNED_UNPAID_REASON,
                )
                analytics.logFlowAbandon("wallet_charge", step = GATEWAY_RETURN_STEP, reason = RETURNED_UNPAID_REASON)
            }
        }
    }

    /** Refresca el saldo y devuelve true si ha subido sobre el saldo previo de [pending]. */
    private suspend fun balanceRose(pending: PendingGatewayCharge): Boolean {
        // collectLatest suspends until the profile flow completes, so any Success has already been
        // written to state before uiState is read below.
        userUseCase.getProfile().collectLatest { result ->
            if (result is DataResult.Success) {
                updateState { it.copy(userBalance = result.data.balance) }
            }
        }
        // A missing balance on either side counts as not paid. Otherwise only a strict increase
        // counts; for example, 10000.0 to 15000.0 is true, and equal values are false.
        val before = pending.balanceBefore ?: return false
        val after = uiState.value.userBalance ?: return false
        return after > before
    }

    /**
     * amount arrives as Long, and no range check is made here, unlike the charge path.
     */
    private fun submitWalletWithdraw(amount: Long, cardNumber: String) {
        viewModelScope.launch {
            val description = stringResourceProvider.getString(Res.string.wallet_withdraw_description_default)
            analytics.logTransaction("initiated", amount = amount, method = "card_withdraw")
            checkoutUseCase(amount, description, cardNumber).collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState {
                        // Each Loading emission also clears any earlier withdrawError.
                        it.copy(isWithdrawLoading = result.inLoading, withdrawError = null)
                    }
                    is DataResult.Success -> {
                        analytics.logTransaction("completed", amount = amount, method = "card_withdraw")
                        updateState {
                            it.copy(showWithdrawDialog = false, isWithdrawLoading = false, withdrawError = null)
                        }
                        val toastMsg = stringResourceProvider.getString(Res.string.wallet_withdraw_success)
                        // A separate coroutine runs the delay so the collect is not held up. After
                        // 5 s, refreshUserInfo starts its own profile load and page 1 is refetched
                        // under isRefreshing.
                        viewModelScope.launch {
                            delay(WITHDRAW_REFRESH_DELAY_MS)
                            refreshUserInfo()
                            fetchTransactions(page = 1, isRefreshing = true)
                        }
                        sendAction(TransactionsAction.ShowToast(toastMsg))
                    }

                    is DataResult.Error -> {
                        analytics.logTransactionFailed(null, result.exception.message ?: "withdraw_wallet_failed")
                        analytics.logError(
                            errorType = result.exception::class.simpleName ?: "network_error",
                            message = result.exception.message ?: "no message",
                            screenName = "TransactionsScreen"
                        )
                        // The generic connection message is used only when the exception has no
                        // message.
                        val genErrorMsg = stringResourceProvider.getString(Res.string.error_connection_server)
                        updateState {
                            it.copy(
                                isWithdrawLoading = false,
                                withdrawError = result.exception.message ?: genErrorMsg
                            )
                        }
                    }
                }
            }
        }
    }

    fun onBackClick() {
        analytics.logClick("TransactionsScreen", "btn_back")
        viewModelScope.launch {
            appRouter.popBackStack()
        }
    }

    /**
     * The flags choose which loading field Loading emissions drive. isRefreshing takes precedence
     * over isLoadingMore, and with neither set, isLoading is used.
     */
    private suspend fun fetchTransactions(page: Int, isRefreshing: Boolean = false, isLoadingMore: Boolean = false) {
        getTransactionsUseCase(page).collectLatest { result ->
            when (result) {
                is DataResult.Loading -> {
                    if (isRefreshing) {
                        updateState { it.copy(isRefreshing = result.inLoading) }
                    } else if (isLoadingMore) {
                        updateState { it.copy(isLoadingMore = result.inLoading) }
                    } else {
                        updateState { it.copy(isLoading = result.inLoading) }
                    }
                }

                is DataResult.Success -> {
                    val pagedItems = result.data
                    val items = pagedItems.items
                    // There is more to load only for a non-empty page that is either full or has
                    // no positive limit. For example, with limit 20, 20 items keep paging, while
                    // 13 items or 0 items set endReached.
                    val canLoadMore = items.isNotEmpty() &&
                            (pagedItems.limit <= 0 || items.size >= pagedItems.limit)
                    updateState {
                        // Page 1 replaces the list and clears error; later pages append to the
                        // current list.
                        if (page == 1) {
                            it.copy(
                                transactions = items.toPersistentList(),
                                page = page,
                                endReached = !canLoadMore,
                                error = null
                            )
                        } else {
                            it.copy(
                                transactions = if (it.transactions is PersistentList<Transaction>) {
                                    (it.transactions as PersistentList<Transaction>).addAll(items)
                                } else {
                                    (it.transactions + items).toPersistentList()
                                },
                                page = page,
                                endReached = !canLoadMore,
                                error = null
                            )
                        }
                    }
                    // On success only isRefreshing is reset here; isLoading and isLoadingMore
                    // change only through Loading emissions.
                    if (isRefreshing) updateState { it.copy(isRefreshing = false) }
                }

                is DataResult.Error -> {
                    analytics.logError(
                        errorType = result.exception::class.simpleName ?: "network_error",
                        message = result.exception.message ?: "no message",
                        screenName = "TransactionsScreen"
                    )
                    // The list and page are kept on error, so a failed LoadMore leaves page
                    // unchanged and the next LoadMore asks for the same page again.
                    updateState { it.copy(error = result.exception.message) }
                    if (isRefreshing) updateState { it.copy(isRefreshing = false) }
                    if (isLoadingMore) updateState { it.copy(isLoadingMore = false) }
                }
            }
        }
    }
}
