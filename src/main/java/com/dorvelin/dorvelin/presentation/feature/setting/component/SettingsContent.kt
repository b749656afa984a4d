/*
 * Builds the settings screen: a header with back navigation above a scrolling grid. The grid puts
 * an announcement area and the user's profile across the full width, then general, support and
 * account setting groups as cells. Every user action except going back is sent upward as a
 * SettingIntent through onIntent. The composable keeps no state of its own and reads all data from
 * SettingUiState.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.feature.setting.SettingIntent
import com.dorvelin.dorvelin.presentation.feature.setting.SettingUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.setting_title

import org.jetbrains.compose.resources.stringResource

@Composable
fun SettingsContent(
    state: SettingUiState,
    onIntent: (SettingIntent) -> Unit,
    onBackClick: () -> Unit,
) {
    val colors = LocalAppColorScheme.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bgSecondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeader(
            title = stringResource(Res.string.setting_title),
            onBackClick = onBackClick
        )

        // GridCells.Adaptive(300.dp) fits as many columns of at least 300dp as the width allows.
        // For example, 700dp gives two columns, so the three setting groups wrap. The bottom
        // padding leaves 90dp of space below the last item.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(300.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 90.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Spanning maxLineSpan makes this item take every column, whatever the column count.
            item(span = { GridItemSpan(maxLineSpan) }) {
                AnnouncementPageWrapper(
                    state = state,
                    onIntent = { onIntent(SettingIntent.Announcement(it)) }
                )
            }

            item(span = { GridItemSpan(maxLineSpan) }) {
                UserProfileHeader(
                    modifier = Modifier.animateEntrance(0),
                    userName = state.profileName,
                    userPhone = state.profilePhone,
                    userAvatarUrl = state.profileAvatarUrl,
                    onClick = { onIntent(SettingIntent.NavigateToProfile) }
                )
            }

            // With no span given, each group fills a single cell, so groups sit side by side when
            // there is more than one column.
            item {
                GeneralSettingsGroup(Modifier.animateEntrance(1), state, onIntent)
            }

            item {
                SupportSettingsGroup(Modifier.animateEntrance(2), onIntent)
            }

            item {
                AccountSettingsGroup(Modifier.animateEntrance(3), onIntent)
            }
        }
    }
}
