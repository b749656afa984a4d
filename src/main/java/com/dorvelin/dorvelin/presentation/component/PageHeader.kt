package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_debug
import ixsalor.composeapp.generated.resources.back_desc
import ixsalor.composeapp.generated.resources.form_request_title
import ixsalor.composeapp.generated.resources.ptrn
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/** Back-arrow header icon. */
val BackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(Res.string.back_desc),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.headerIconTint,
    )
}

/** Bug-report header icon for the debug action. */
val DebugIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.BugReport,
        contentDescription = stringResource(Res.string.action_debug),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.headerIconTint,
    )
}

@Composable
fun PageHeader(
    modifier: Modifier = Modifier,
    title: String? = null,
    onBackClick: () -> Unit,
) {
    val formRequestTitle = stringResource(Res.string.form_request_title)
    val router: Router = koinInject(qualifier = named(Routs.AppNavigation))
    val getDeveloperModeUseCase: GetDeveloperModeUseCase = koinInject()
    // The debug button stays hidden until the use case first emits, because the initial value is
    // false.
    val developerMode by getDeveloperModeUseCase().collectAsState(initial = false)
    val largeScreen = LocalScreenConfiguration.current.isLargeScreen
    val scope = rememberCoroutineScope()

    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 4.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        LocalAppColorScheme.current.raw.primary100,
                        LocalAppColorScheme.current.raw.primary80,
                    )
                )
            ),
    ) {
        // The image is laid out before the Row, so the Row draws over it. It takes its own status
        // bar inset because Box children do not share padding.
        Image(
            modifier = Modifier
                .statusBarsPadding()
                .size(45.dp)
                .align(Alignment.TopEnd)
                .padding(
                    top = 4.dp,
                    end = 4.dp,
                ),
            painter = painterResource(Res.drawable.ptrn),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
        // The status bar inset is applied before the fixed height, so the row measures inset plus
        // 56dp and the 56dp band always sits below the status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(56.dp)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button and its spacer appear only on screens that are not large.
            if (!largeScreen) {
                IconButton(
                    modifier = Modifier.size(44.dp),
                    onClick = onBackClick
                ) {
                    BackIcon()
                }
                Spacer(modifier = Modifier.width(8.dp))
            }

            // weight(1f) takes the remaining width, which pushes the debug button to the end. When
            // title is null, the form request title is shown instead.
            Text(
                text = title ?: formRequestTitle,
                modifier = Modifier.weight(1f),
                color = LocalAppColorScheme.current.headerIconTint,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
            )

            if (developerMode) {
                IconButton(
                    modifier = Modifier
                        .size(44.dp),
                    onClick = {
                        scope.launch { router.goto(Screens.Debug) }
                    }
                ) {
                    DebugIcon()
                }
            }
        }
    }
}
