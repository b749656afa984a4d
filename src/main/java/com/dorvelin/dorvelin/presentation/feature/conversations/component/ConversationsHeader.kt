/*
 * Draws the top bar of the conversations screen. It is a gradient box with a decorative image
 * pinned to the top-right corner, over a column that holds a collapsible title row and, below it,
 * the tab content the caller passes in. The title row has a menu button that calls the caller's
 * drawer callback. While the developer-mode flow holds true, the row also shows a button that
 * opens the debug screen through the injected app router. Both dependencies are resolved from Koin
 * during composition, so a Router under the Routs.AppNavigation qualifier and a
 * GetDeveloperModeUseCase must be registered first.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.developer.useCase.GetDeveloperModeUseCase
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.ic_dawg
import ixsalor.composeapp.generated.resources.orders_chat
import ixsalor.composeapp.generated.resources.ptrn
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * onOpenDrawer defaults to an empty lambda, so the menu button does nothing unless the caller
 * supplies a callback.
 */
@Composable
fun ConversationsHeader(
	tab: @Composable () -> Unit,
	onOpenDrawer: () -> Unit = {},
	isTitleVisible: Boolean = true,
) {
	val router = koinInject<Router>(qualifier = named(Routs.AppNavigation))
	val getDeveloperModeUseCase = koinInject<GetDeveloperModeUseCase>()
	// The state starts at false until the flow first emits, so the debug button is hidden on the
	// first frames even in developer mode.
	val isDeveloperMode = getDeveloperModeUseCase().collectAsState(false)
	// The scope is tied to this composition, so navigation launched from it is cancelled if the
	// header leaves the screen.
	val scope = rememberCoroutineScope()

	// The gradient runs from primary100 at the top to primary80 at the bottom.
	Box(
		modifier = Modifier.fillMaxWidth().shadow(4.dp)
			.background(
				Brush.verticalGradient(
					listOf(
						LocalAppColorScheme.current.raw.primary100,
						LocalAppColorScheme.current.raw.primary80,
					)
				)
			),
		contentAlignment = Alignment.TopStart,
	) {

		// It is declared before the Column, so the column's content is drawn over it where they
		// overlap. statusBarsPadding keeps it below the system status bar.
		Image(
			painter = painterResource(Res.drawable.ptrn),
			contentDescription = null,
			modifier = Modifier
				.statusBarsPadding()
				.size(45.dp)
				.align(Alignment.TopEnd)
				.padding(top = 4.dp, end = 4.dp),
			contentScale = ContentScale.Fit,
		)

		Column(
			modifier = Modifier
				.fillMaxWidth()
				.statusBarsPadding()
				.padding(bottom = 8.dp),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// Hiding the row animates its height down to zero, so the tab content moves up instead
			// of leaving a 56 dp gap.
			AnimatedVisibility(
				visible = isTitleVisible,
				enter = expandVertically(),
				exit = shrinkVertically()
			) {
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.height(56.dp)
						.padding(horizontal = 8.dp),
					horizontalArrangement = Arrangement.spacedBy(8.dp),
					verticalAlignment = Alignment.CenterVertically,
				) {
					IconButton(
						onClick = onOpenDrawer,
						modifier = Modifier.size(44.dp),
					) {
						Icon(
							imageVector = Icons.Default.Menu,
							contentDescription = stringResource(Res.string.cd_open_menu),
							tint = LocalAppColorScheme.current.headerIconTint,
						)
					}

					// weight(1f) gives the title all the width the 44 dp buttons leave free, which
					// pushes the debug button to the right edge.
					Text(
						text = stringResource(Res.string.orders_chat),
						modifier = Modifier.weight(1f),
						color = LocalAppColorScheme.current.headerIconTint,
						style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
					)

					// Shortcut to the debug screen, shown only in developer mode
					if (isDeveloperMode.value) {
						IconButton(
							onClick = remember(scope, router) { { scope.launch { router.goto(Screens.Debug) } } },
							modifier = Modifier.size(44.dp),
						) {
							Icon(
								painter = painterResource(Res.drawable.ic_dawg),
								contentDescription = "DEV",
								tint = LocalAppColorScheme.current.headerIconTint,
							)
						}
					}
				}
			}
			// This sits outside AnimatedVisibility, so the tab content stays shown whatever the
			// value of isTitleVisible.
			tab()
		}
	}
}
