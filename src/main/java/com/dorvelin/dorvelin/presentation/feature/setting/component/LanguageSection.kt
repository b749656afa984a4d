/*
 * Renders a collapsible language picker for the settings screen. A header row shows the title and
 * the current language's caption, and tapping it toggles a local expanded flag. When expanded, an
 * animated list shows one row per entry of state.availableLanguages. Tapping a row only reports
 * the choice through onLanguageSelected. The highlight and check icon follow
 * state.currentLanguage, so they change only after the caller supplies new state, and the list
 * stays open after a selection.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.feature.setting.AppLanguage
import com.dorvelin.dorvelin.presentation.feature.setting.SettingUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.setting_language_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun LanguageSection(
    state: SettingUiState,
    onLanguageSelected: (AppLanguage) -> Unit,
) {
    // The open or closed flag is kept locally with remember rather than in SettingUiState, so the
    // caller never sees it and it is lost if this section leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    val labelStyle = MaterialTheme.typography.labelLarge.copy(
        fontWeight = FontWeight.Bold,
    )
    // The caption color comes from the app's own color scheme composition local, not from the
    // Material color scheme.
    val captionStyle = MaterialTheme.typography.labelSmall.copy(
        color = LocalAppColorScheme.current.onSurfaceVariant,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColorScheme.current.surface),
    ) {
        // ── 선택 헤더 행 ────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(horizontal = 16.dp, vertical = 14.dp),
        ) {
            Text(
                text = stringResource(Res.string.setting_language_title),
                style = labelStyle,
            )
            Spacer(Modifier.height(2.dp))
            // Showing the current language's caption here lets the user see the active choice
            // without expanding the list.
            Text(
                text = stringResource(state.currentLanguage.caption),
                style = captionStyle,
            )
        }

        // ── 펼쳐진 옵션 목록 ────────────────────────────────────────────
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Rows follow the order of availableLanguages. An empty list leaves only the
                // header, and if currentLanguage is not in the list, no row is highlighted.
                state.availableLanguages.forEach { language ->
                    val isSelected = state.currentLanguage == language
                    // Only the selected row gets a distinct background; the other rows use the
                    // section's surface color so they blend into it.
                    val rowBg = if (isSelected) {
                        LocalAppColorScheme.current.settingLanguageSelectedBackground
                    } else LocalAppColorScheme.current.surface

                    // Modifier order matters here: the background is drawn first, and clickable
                    // comes before padding, so the whole padded row is tappable.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(rowBg)
                            .clickable { onLanguageSelected(language) }
                            .padding(horizontal = 12.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the text column all remaining width, which pushes the
                        // check icon to the row's end edge.
                        Column(Modifier.weight(1f)) {
                            Text(
                                text = stringResource(language.label),
                                style = MaterialTheme.typography.labelMedium,
                            )
                            Spacer(Modifier.height(5.dp))
                            Text(
                                text = stringResource(language.caption),
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = LocalAppColorScheme.current.textSecondary,
                                    fontWeight = FontWeight.W100
                                ),
                            )
                        }
                        // The check icon is drawn only for the selected row and carries no content
                        // description.
                        if (isSelected) {
                            Icon(
                                imageVector = Icons.Filled.CheckCircle,
                                contentDescription = null,
                                tint = LocalAppColorScheme.current.raw.primary100,
                            )
                        }
                    }
                }
            }
        }
    }
}
