package com.dorvelin.dorvelin.presentation.feature.support.conversations.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.PaginationFooter
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.feature.support.conversations.SupportConversationsIntent
import com.dorvelin.dorvelin.presentation.feature.support.conversations.SupportConversationsUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackFirstScroll

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.support
import ixsalor.composeapp.generated.resources.support_active_conversations_format
import ixsalor.composeapp.generated.resources.support_conversations_empty
import ixsalor.composeapp.generated.resources.support_new_messages_format
import ixsalor.composeapp.generated.resources.support_new_ticket_button
import ixsalor.composeapp.generated.resources.support_new_ticket_title

import org.jetbrains.compose.resources.stringResource

@Composable
fun SupportContent(
    uiState: SupportConversationsUiState,
    onIntent: (SupportConversationsIntent) -> Unit,
    onBackClick: () -> Unit,
    onConversationClick: (Conversations) -> Unit,
) {
    val listState = rememberLazyListState()
    val colorScheme = LocalAppColorScheme.current

    TrackFirstScroll("SupportConversationsScreen", listState)

    // True when the last visible item is the last list item and not the first one.
    val reachedBottom by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index != 0 && last.index == listState.layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(reachedBottom) {
        if (reachedBottom) onIntent(SupportConversationsIntent.LoadNextPage)
    }

    val activeCount = remember(uiState.items) {
        uiState.items.count {
            it.status2 == ConversationStatus.PENDING ||
                    it.status2 == ConversationStatus.IN_PROGRESS ||
                    it.status2 == ConversationStatus.OPEN
        }
    }

    val totalUnread = remember(uiState.items) {
        uiState.items.sumOf { it.me?.unreadCount ?: 0 }
    }

    Scaffold(
        topBar = {
            Column {
                PageHeader(
                    title = stringResource(Res.string.support),
                    onBackClick = onBackClick,
                )
                AnnouncementPageWrapper(
                    state = uiState,
                    onIntent = { onIntent(SupportConversationsIntent.Announcement(it)) },
                )

                if (uiState.items.isNotEmpty()) {
                    SupportSummaryBar(
                        activeCount = activeCount,
                        totalUnread = totalUnread,
                    )
                }
            }
        },
        floatingActionButton = {
            if (uiState.items.isNotEmpty()) {
                ExtendedFloatingActionButton(
                    text = {
                        Text(
                            stringResource(Res.string.support_new_ticket_button),
                            color = colorScheme.onPrimary,
                        )
                    },
                    icon = { Icon(Icons.Filled.Add, null) },
                    onClick = { onIntent(SupportConversationsIntent.ToggleCreateDialog(true)) },
                    containerColor = colorScheme.raw.primary100,
                    contentColor = colorScheme.onPrimary,
                )
            }
        },
        containerColor = colorScheme.background,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            when {
                uiState.isLoading && uiState.items.isEmpty() -> PageLoading()

                uiState.items.isEmpty() -> {
                    SupportEmptyState(
                        onNewTicket = { onIntent(SupportConversationsIntent.ToggleCreateDialog(true)) },
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(
                            start = 16.dp, top = 12.dp, end = 16.dp, bottom = 100.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        items(
                            uiState.items.size,
                            key = { index -> uiState.items[index].id ?: "support_$index" }
                        ) { index ->
                            SupportItem(
                                modifier = Modifier.animateEntrance(index),
                                item = uiState.items[index],
                                onItemClick = onConversationClick
                            )
                        }

                        item {
                            PaginationFooter(
                                isLoadingMore = uiState.isLoading && uiState.page > 1,
                                errorMessage = if (uiState.isLoading || uiState.items.isEmpty()) null else uiState.errorMessage,
                                onRetry = { onIntent(SupportConversationsIntent.LoadNextPage) }
                            )
                        }
                    }
                }
            }
        }
    }

    if (uiState.showCreateDialog) {
        CreateTicketDialog(
            isCreating = uiState.isCreating,
            error = uiState.creationError,
            onDismiss = { onIntent(SupportConversationsIntent.ToggleCreateDialog(false)) },
            onSubmit = { subject -> onIntent(SupportConversationsIntent.CreateTicket(subject)) },
        )
    }
}

@Composable
private fun SupportSummaryBar(activeCount: Int, totalUnread: Int) {
    val colorScheme = LocalAppColorScheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.ChatBubbleOutline,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorScheme.raw.primary100,
        )
        Text(
            text = stringResource(Res.string.support_active_conversations_format, activeCount.toString()),
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
            color = colorScheme.raw.highText,
        )
        if (totalUnread > 0) {
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(colorScheme.raw.primary100.copy(alpha = 0.12f))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Res.string.support_new_messages_format, totalUnread.toString()),
                    style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                    color = colorScheme.raw.primary100,
                )
            }
        }
    }
    HorizontalDivider(thickness = 0.5.dp, color = colorScheme.dividerWeak)
}

@Composable
private fun SupportEmptyState(
    onNewTicket: () -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(colorScheme.raw.primary100.copy(alpha = 0.10f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.ChatBubbleOutline,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = colorScheme.raw.primary100,
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(Res.string.support),
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                    color = colorScheme.raw.highText,
                )
                Text(
                    text = stringResource(Res.string.support_conversations_empty),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colorScheme.raw.lowText,
                )
            }
            CafeButton(
                text = stringResource(Res.string.support_new_ticket_title),
                onClick = onNewTicket,
                modifier = Modifier.defaultMinSize(minWidth = 160.dp),
            )
        }
    }
}
