package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.feature.main.component.WalletRow
import com.dorvelin.dorvelin.presentation.feature.transactions.TransactionsIntent
import com.dorvelin.dorvelin.presentation.feature.transactions.TransactionsUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.transactions_empty_message
import ixsalor.composeapp.generated.resources.transactions_title

import org.jetbrains.compose.resources.stringResource

/**
 * Stateless screen body: it only reads TransactionsUiState and reports user actions through the
 * callbacks and onIntent.
 */
@Composable
fun TransactionsContent(
    state: TransactionsUiState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onIntent: (TransactionsIntent) -> Unit,
) {
    val scheme = LocalAppColorScheme.current

    // clarityMask sits on the outermost Box so it covers the header, the list and the footer
    // together.
    Box(
        Modifier
            .fillMaxSize()
            .clarityMask(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(scheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PageHeader(
                title = stringResource(Res.string.transactions_title),
                onBackClick = onBackClick,
            )

            // Only the list area is pull-to-refresh; the header stays fixed. The spinner follows
            // state.isRefreshing, which is separate from isLoading and isLoadingMore.
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize(),
            ) {
                // When errorMessage is null, the empty-list text is passed instead, so the list
                // always receives a non-null message.
                TransactionsList(
                    transactions = state.transactions,
                    isLoading = state.isLoading,
                    isLoadingMore = state.isLoadingMore,
                    isEndReached = state.endReached,
                    errorMessage = state.errorMessage
                        ?: stringResource(Res.string.transactions_empty_message),
                    onLoadMore = onLoadMore,
                    footerContent = {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Announcements and the wallet row go in as footerContent of the list,
                            // not as Column siblings, so they sit inside the refreshable area.
                            // Announcement actions reach the screen wrapped in
                            // TransactionsIntent.Announcement.
                            AnnouncementPageWrapper(
                                state = state,
                                onIntent = {
                                    onIntent(TransactionsIntent.Announcement(it))
                                },
                            )

                            // Wallet buttons only emit intents.
                            WalletRow(
                                scheme = scheme,
                                balance = state.userBalance,
                                onWalletChargeClicked = {
                                    onIntent(TransactionsIntent.ShowWalletChargeDialog)
                                },
                                onRefreshUserInfoRequested = {
                                    onIntent(TransactionsIntent.RefreshUserInfo)
                                },
                                onWalletWithdrawClicked = {
                                    onIntent(TransactionsIntent.ShowWalletWithdrawDialog)
                                },
                            )
                        }
                    },
                )
            }
        }
    }
}
