/*
 * Builds the home screen's support banner: a Column with one Banner filled from generated string
 * and drawable resources, then a spacer. The missed-message count and the click handler pass
 * straight through to Banner, so this composable keeps no state of its own.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.subtitle_support2
import ixsalor.composeapp.generated.resources.support2
import ixsalor.composeapp.generated.resources.support_bg2

import org.jetbrains.compose.resources.stringResource

@Composable
fun HomeSupportBanner(
    missedMessagesCount: Int = 0,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Banner(
            modifier = Modifier.padding(horizontal = 16.dp),
            background = Res.drawable.support_bg2,
            title = stringResource(Res.string.support2),
            subtitle = stringResource(Res.string.subtitle_support2),
            badgeCount = missedMessagesCount,
            onClick = onClick
        )
        // Spacer has no size of its own, so 20.dp padding on every side makes it 40.dp tall,
        // leaving a 40.dp gap below the banner.
        Spacer(modifier = Modifier.padding(20.dp))
    }
}
