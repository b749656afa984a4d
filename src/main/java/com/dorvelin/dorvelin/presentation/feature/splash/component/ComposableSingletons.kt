/*
 * Holds the retry button's label as one composable lambda stored in an object, so every caller
 * shares the same instance.
 */
package com.dorvelin.dorvelin.presentation.feature.splash.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.retry
import org.jetbrains.compose.resources.stringResource

/**
 * The RowScope receiver fits a button content slot, and the label is read from string resources.
 */
internal object ComposableSingletons {
  // Content of the retry button on the splash screen
  internal val retryButtonContent: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(resource = Res.string.retry))
    }
}
