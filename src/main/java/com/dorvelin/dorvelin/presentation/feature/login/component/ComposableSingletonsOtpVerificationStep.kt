package com.dorvelin.dorvelin.presentation.feature.login.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.change_phone_number

import org.jetbrains.compose.resources.stringResource

/**
 * One shared instance of the "change phone number" label. It reads LocalAppColorScheme at
 * composition time, so a theme change recolors the text without rebuilding this object.
 */
internal object `ComposableSingletons$OtpVerificationStepKt` {
  // Label of the "change phone number" text button
  @Suppress("UNCHECKED_CAST")
  val `lambda$1564170340`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1564170340,
      false, @Composable { _: RowScope ->
          Text(text = stringResource(Res.string.change_phone_number), color =
              LocalAppColorScheme.current.notificationInfo)
      }) as Function3<RowScope, Composer, Int, Unit>
}
