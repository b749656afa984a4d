/*
 * Renders the chat screen's top bar from a ConversationUiState: a back button on screens that are
 * not large, the avatar, a title with the operator line, a debug button in developer mode, and an
 * options menu for waiting orders. ChatAppBar derives every displayed value from
 * uiState.conversation and passes only plain values and callbacks down to the smaller composables,
 * which hold no shared state. The only local state is the dropdown's expanded flag inside
 * ChatAppBarMenu. The router and the developer-mode use case come from Koin, so both must be
 * registered before this bar is composed.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope

import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.PaymentStatus
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.developer.useCase.GetDeveloperModeUseCase
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.component.animateContentSizeIfEnabled
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationUiState
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_back_desc
import ixsalor.composeapp.generated.resources.chat_menu_desc
import ixsalor.composeapp.generated.resources.operator_full_name
import ixsalor.composeapp.generated.resources.operator_status_available
import ixsalor.composeapp.generated.resources.operator_status_unavailable
import ixsalor.composeapp.generated.resources.ptrn

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

import kotlinx.coroutines.launch

/**
 * Text colors for the operator status label; a status of null counts as unavailable in
 * ChatAppBarTitle, so it also gets UnavailableTextColor.
 */
private val AvailableTextColor = Color(0xFF9CF0A0)
private val UnavailableTextColor = Color(0xFFFFCC80)

/**
 * Each click is forwarded to the caller's callbacks, and the bar does no navigation of its own
 * except the developer-mode debug button. onAvatarClick and onOperatorClick default to no-ops, so
 * callers that omit them get avatar and title taps that do nothing.
 */
@Composable
internal fun ChatAppBar(
    uiState: ConversationUiState,
    onBackClick: () -> Unit,
    onActionCloseConversationClick: () -> Unit,
    onAvatarClick: (String, String?) -> Unit = { _, _ -> },
    onOperatorClick: () -> Unit = {},
) {
    val colorScheme = LocalAppColorScheme.current
    val conversation = uiState.conversation
    // The router is looked up under the Routs.AppNavigation qualifier, so a Router bound without
    // that name is not picked up here.
    val router = koinInject<Router>(qualifier = named(Routs.AppNavigation))
    val getDeveloperModeUseCase = koinInject<GetDeveloperModeUseCase>()
    // The flow starts from false, so the debug button stays hidden until the use case emits true.
    val currentEnvironment by getDeveloperModeUseCase().collectAsState(false)
    // This scope is tied to the composition, so a debug-screen launch still running is cancelled
    // when the bar leaves the screen.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header background is a vertical gradient from primary100 at the top to primary80 at
        // the bottom, with a 4dp shadow underneath.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 4.dp,
                ).background(
                    brush = Brush.Companion.verticalGradient(
                        listOf(
                            colorScheme.raw.primary100,
                            colorScheme.raw.primary80
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The decorative pattern is drawn first so the Row paints over it; its own
            // statusBarsPadding keeps it below the system status bar at the top-end corner.
            Image(
                painter = painterResource(Res.drawable.ptrn),
                contentDescription = null,
                modifier = Modifier
                    .statusBarsPadding()
                    .size(45.dp)
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 4.dp),
                contentScale = ContentScale.Fit
            )
            // The Row applies statusBarsPadding again, because padding on a sibling does not move
            // the Row's content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(
                        horizontal = 8.dp,
                        vertical = 8.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On large screens the back button and its spacer are both left out, so the avatar
                // moves to the start edge.
                if (!LocalScreenConfiguration.current.isLargeScreen) {
                    ChatAppBarBackButton(
                        onBackClick = onBackClick,
                    )
                    Spacer(modifier = Modifier.Companion.width(8.dp))
                }
                // Both avatar and title open the operator when the conversation has one
                val hasOperator = conversation?.operator != null

                // Prefer the operator avatar; otherwise fall back to the service's first image
                val imageUrl = conversation?.operator?.avatar?.url ?: conversation?.service?.images?.firstOrNull()
                // The id falls back in the same spirit as the URL: operator avatar id, then
                // service id, then conversation id. For example, with no operator and a service
                // whose id is "s1", imageId is "s1" even when the service has no images and
                // imageUrl is null.
                val imageId = conversation?.operator?.avatar?.id ?: conversation?.service?.id ?: conversation?.id

                // Click priority: with an operator, the tap goes to onOperatorClick. Without one,
                // it reports the image URL and id only when a URL exists; if there is neither an
                // operator nor an image, the tap does nothing.
                ChatAppBarAvatar(
                    imageUrl = imageUrl,
                    imageId = imageId,
                    onClick = {
                        if (hasOperator) {
                            onOperatorClick()
                        } else if (imageUrl != null) {
                            // Without an operator, the avatar click reports the shown image
                            onAvatarClick(imageUrl, imageId)
                        }
                    }
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Support conversations use the conversation's own title and all other types use
                // the service title, with an empty string when it is missing. Availability prefers
                // conversation.isAvailable over operator.isAvailable, so a conversation-level
                // false wins over an operator-level true.
                ChatAppBarTitle(
                    title = when (uiState.type) {
                        ConversationsType.Support -> {
                            conversation?.title ?: ""
                        }
                        else -> {
                            conversation?.service?.title ?: ""
                        }
                    },
                    operatorName = conversation?.operator?.name,
                    operatorLastName = conversation?.operator?.lastName,
                    operatorIsAvailable = conversation?.isAvailable ?: conversation?.operator?.isAvailable,
                    isSupport = uiState.type == ConversationsType.Support,
                    onOperatorClick = if (hasOperator) onOperatorClick else null
                )

                // The button only shows while developer mode is on; the launch is needed because
                // openDebugScreen is called from a coroutine.
                if (currentEnvironment) {
                    IconButton(
                        onClick = {
                            scope.launch {
                                openDebugScreen(router)
                            }
                        },
                        modifier = Modifier.size(44.dp)
                    ) {
                        Text(text = "📱")
                    }
                }

                // A missing conversation or order makes isOrderPayed false, and a null status
                // makes isOrderWaiting false.
                val isOrderPayed = conversation?.order?.paymentStatus_2 == PaymentStatus.PAID
                val isOrderWaiting =
                    conversation?.getStatus() == ConversationStatus.PENDING || conversation?.getStatus() == ConversationStatus.RESERVED
                val isOrder = uiState.type == ConversationsType.Order
                // The menu shows only for Order conversations whose status is PENDING or RESERVED
                // and whose order is not PAID. A RESERVED order with paymentStatus_2 PAID hides
                // it, and so does a PENDING support conversation. AnimatedVisibility animates the
                // button in and out when payment or status changes.
                val shouldShowMenuButton = isOrderWaiting && isOrder && !isOrderPayed
                AnimatedVisibility(visible = shouldShowMenuButton) {
                    ChatAppBarMenu(onActionCloseConversationClick = onActionCloseConversationClick)
                }
            }
        }
    }
}

/**
 * The 40dp circle is clipped before clickable so the ripple stays inside the circle, and
 * minimumInteractiveComponentSize keeps the touch target at the platform minimum.
 */
@Composable
fun ChatAppBarBackButton(
    onBackClick: () -> Unit
) {
    val backButtonIcon = Icons.AutoMirrored.Filled.ArrowBack
    Box(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .size(40.dp)
            .clip(CircleShape)
            .clickable(
                role = Role.Button,
                onClick = onBackClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            backButtonIcon,
            contentDescription = stringResource(Res.string.chat_back_desc),
            tint = LocalAppColorScheme.current.onPrimary
        )
    }
}

/**
 * The circular box uses surfaceVariant as its background, which shows when no image is loaded, for
 * example when imageUrl is null. The whole box is the click target.
 */
@Composable
fun ChatAppBarAvatar(
    imageUrl: String?,
    imageId: String?,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .size(40.dp)
            .clip(CircleShape)
            .background(LocalAppColorScheme.current.surfaceVariant)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Companion.TopStart
    ) {
        // The URL and id are both handed to ImageLoader, and the circle clip on the parent box
        // bounds what appears on screen.
        ImageLoader(
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(LocalAppColorScheme.current.surfaceVariant),
            model = imageUrl,
            id = imageId
        )
    }
}

/**
 * Declared on RowScope because the Column uses weight(1f) to take the space left between the
 * avatar and the trailing buttons, so it can only be called inside a Row.
 */
@Composable
fun RowScope.ChatAppBarTitle(
    title: String,
    operatorName: String?,
    operatorLastName: String?,
    operatorIsAvailable: Boolean? = null,
    isSupport: Boolean = false,
    onOperatorClick: (() -> Unit)? = null
) {
    // Only an explicit true counts as available; null and false both pick the unavailable text and
    // color.
    val operatorStatusColor = if (operatorIsAvailable == true) AvailableTextColor
    else UnavailableTextColor
    val operatorStatusValue = stringResource(
        if (operatorIsAvailable == true) Res.string.operator_status_available
        else Res.string.operator_status_unavailable
    )

    // The operator line shows when either name part has text. For example, name "John" with
    // lastName null shows, and the null part is formatted as an empty string.
    val isOperatorShown =
        operatorName.isNullOrEmpty().not() || operatorLastName.isNullOrEmpty().not()

    // The rounded clip is added only together with clickable, so the ripple is shaped only when a
    // click handler is present, and a null handler leaves the title inert.
    Column(
        modifier = Modifier
            .weight(1f)
            .animateContentSizeIfEnabled()
            .then(
                if (onOperatorClick != null) {
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onOperatorClick)
                } else {
                    Modifier
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.Companion,
            text = title,
            color = LocalAppColorScheme.current.onPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
        )
        // AnimatedVisibility lets the operator line slide in when a name arrives, and
        // animateContentSizeIfEnabled on the Column smooths the height change.
        AnimatedVisibility(isOperatorShown) {
            Row(
                modifier = Modifier.Companion,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight with fill set to false lets a long name shrink and end in an ellipsis, so
                // the bullet and status stay visible, while a short name takes only its own width.
                Text(
                    modifier = Modifier.weight(1f, fill = false),
                    text = stringResource(Res.string.operator_full_name,operatorName.orEmpty(),operatorLastName.orEmpty()),
                    color = LocalAppColorScheme.current.chatAppBarContent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
                // Hide operator status badge for support conversations
                if (!isSupport) {
                    // The bullet separator uses the content color at 70% alpha so it reads weaker
                    // than the name on either side.
                    Text(
                        text = " \u2022 ",
                        color = LocalAppColorScheme.current.chatAppBarContent.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = operatorStatusValue,
                        color = operatorStatusColor,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * The expanded flag lives only in this composable, so hiding the menu button through
 * AnimatedVisibility drops the open state along with it.
 */
@Composable
fun ChatAppBarMenu(
    onActionCloseConversationClick: () -> Unit
) {
    // It starts closed on every new composition; the icon opens it, and a dismiss tap outside
    // closes it.
    var expanded by remember { mutableStateOf(false) }
    val menuIcon = Icons.Default.MoreVert
    
    Box(
        modifier = Modifier.Companion,
        contentAlignment = Alignment.Companion.TopStart
    ) {
        Icon(
            menuIcon,
            contentDescription = stringResource(Res.string.chat_menu_desc),
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .clip(CircleShape)
                .clickable(
                    role = Role.Button,
                    onClick = { expanded = true }
                )
                .padding(8.dp),
            tint = LocalAppColorScheme.current.onPrimary
        )
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // The only menu entry has a hardcoded label instead of a string resource. Its click
            // closes the menu before calling onActionCloseConversationClick, so the menu is
            // already closed whatever the callback does.
            DropdownMenuItem(
                text = { Text("بررسی توسط اپراتور") },
                leadingIcon = {
                    Icon(
                        Icons.Outlined.Schedule,
                        contentDescription = null
                    )
                },
                onClick = {
                    expanded = false
                    onActionCloseConversationClick()
                }
            )
        }
    }
}

/**
 * Renders the back button alone with a no-op click handler.
 */
@Composable
fun ChatAppBarBackButtonPreview() {
    ChatAppBarBackButton(onBackClick = {})
}

@Composable
fun ChatAppBarTitlePreview() {
    // The Row is needed because ChatAppBarTitle is a RowScope extension; the sample passes true
    // for availability, so the status shows with AvailableTextColor.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ChatAppBarTitle("Test Conversation","John","Doe",true)
    }
}

@Composable
fun ChatAppBarMenuPreview() {
    ChatAppBarMenu({})
}

/**
 * With a null URL and id, this shows the empty surfaceVariant circle.
 */
@Composable
fun ChatAppBarAvatarPreview() {
    ChatAppBarAvatar(null, null, {})
}
