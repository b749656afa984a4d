/*
 * Registers the app-wide Coil image loader, then measures the window and passes a
 * ScreenConfiguration down through a composition local before drawing the themed navigation.
 */
package com.dorvelin.dorvelin

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import coil3.compose.setSingletonImageLoaderFactory
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.config.getAsyncImageLoader
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.AppNavigation
import com.dorvelin.dorvelin.presentation.theme.KFNTheme
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration
import com.dorvelin.dorvelin.presentation.utils.ScreenConfiguration
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel

@Composable
@Preview
fun App() {
    // Every singleton image load after this call uses the loader built by getAsyncImageLoader for
    // this context.
    setSingletonImageLoaderFactory { context ->
        getAsyncImageLoader(context)
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val viewModel: MainAppViewModel = koinViewModel()
        val screenConfiguration = ScreenConfiguration(
            isLargeScreen = maxWidth >= 840.dp,
            width = maxWidth,
            height = maxHeight
        )
        CompositionLocalProvider(LocalScreenConfiguration provides screenConfiguration) {
            KFNTheme {
                // Each destination change is reported to the app view model.
                AppNavigation(onDestinationChanged = viewModel::onDestinationChanged)
            }
        }
    }
}
