/*
 * Wraps the Material 3 Switch in app theme colors and an optional accessibility label, and adds a
 * demo composable that shows off, on, labeled and disabled switches. The switch is stateless, so
 * the caller owns checked and must update it from onCheckedChange.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_demo_switch
import org.jetbrains.compose.resources.stringResource

/**
 * Passes checked straight through, so tapping only calls onCheckedChange; the thumb moves only
 * once the caller recomposes with the new value.
 */
@Composable
fun CafeSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null
) {
    // Colors come from LocalAppColorScheme: the checked thumb uses the inverse text color on a
    // primary track, while the unchecked thumb and border use textPrimary over a transparent
    // track. Icons are transparent in both states.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = if (contentDescription != null) {
            // Applied only when a label is given, so a null contentDescription adds no description
            // of its own.
            modifier.semantics {
                this.contentDescription = contentDescription
            }
        } else {
            // Keeps the caller's modifier and adds an empty semantics block.
            modifier.semantics { }
        },
        enabled = enabled,
        colors = SwitchDefaults.colors(
            // 체크된 상태의 스타일
            checkedThumbColor = LocalAppColorScheme.current.textInverse,
            checkedTrackColor = LocalAppColorScheme.current.raw.primary100,
            checkedBorderColor = LocalAppColorScheme.current.raw.primary100,
            checkedIconColor = LocalAppColorScheme.current.transparent,

            // 체크되지 않은 상태의 스타일
            uncheckedThumbColor = LocalAppColorScheme.current.textPrimary,
            uncheckedTrackColor = LocalAppColorScheme.current.transparent,
            uncheckedBorderColor = LocalAppColorScheme.current.textPrimary,
            uncheckedIconColor = LocalAppColorScheme.current.transparent
        )
    )
}

@Composable
fun CustomSwitchPreview() {
    // Shared by the last two switches, so the disabled one mirrors each toggle of the labeled one
    // but cannot be toggled itself.
    var state by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Default (체크되지 않은 토글)
        CafeSwitch(checked = false, onCheckedChange = {})

        // 기본 상태 - on
        CafeSwitch(checked = true, onCheckedChange = {})

        // 접근성 지원
        CafeSwitch(
            checked = state,
            onCheckedChange = { state = it },
            contentDescription = stringResource(Res.string.cd_demo_switch)
        )

        // 비활성화 상태
        CafeSwitch(checked = state, onCheckedChange = { state = it }, enabled = false)
    }
}
