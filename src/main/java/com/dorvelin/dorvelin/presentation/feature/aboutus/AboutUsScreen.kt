/*
 * Builds the About Us screen around a Koin-injected view model and gives AboutUsContent a back
 * handler and a logo tap handler. Each logo tap is logged as a click. On the tenth tap the handler
 * logs a custom event, asks the view model to enable developer mode and shows a localized toast.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.presentation.feature.aboutus.component.AboutUsContent
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberAnalytics
import com.dorvelin.dorvelin.util.expect.showToast
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.developer_mode_activated
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

@Composable
fun AboutUsScreen(
  vm: AboutUsViewModel = koinInject(),
) {
  val analytics = rememberAnalytics()
  // The count is remembered composition state and is never reset here, so it restarts only if the
  // screen leaves composition.
  var devTapCount by remember { mutableStateOf(0) }
  val devModeActivatedMessage = stringResource(Res.string.developer_mode_activated)

  // Tapping the logo ten times unlocks developer mode.
  val onDrawerLogoTap = remember(analytics, vm, devModeActivatedMessage) {
    {
      devTapCount++
      analytics.logClick(screenName = "AboutUsScreen", targetId = "logo_tap")
      // Equality, not >=, makes the unlock fire once: tap 11 and later taps only log clicks.
      if (devTapCount == 10) {
        analytics.logCustom("dev_mode_unlocked")
        vm.enableDeveloperMode()
        showToast(devModeActivatedMessage)
      }
    }
  }

  Column(modifier = Modifier.fillMaxSize()) {
    val onBackClick: () -> Unit = remember(vm) { { vm.onAppBackPressed() } }
    AboutUsContent(
      onBackClick = onBackClick,
      onLogoClick = onDrawerLogoTap,
      vm = vm
    )
  }
}
