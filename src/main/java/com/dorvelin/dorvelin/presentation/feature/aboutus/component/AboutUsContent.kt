package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.item
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.feature.aboutus.AboutUsIntent
import com.dorvelin.dorvelin.presentation.feature.aboutus.AboutUsViewModel
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_title

import org.jetbrains.compose.resources.stringResource

@Composable
fun AboutUsContent(
    onBackClick: () -> Unit,
    onLogoClick: () -> Unit,
    vm: AboutUsViewModel,
) {
    // Each new uiState value triggers recomposition of this screen.
    val state by vm.uiState.collectAsState()
    val scheme = LocalAppColorScheme.current
    val screenConfig = LocalScreenConfiguration.current
    // Medium screens get two side-by-side scrolling columns; anything narrower gets one lazy list
    // with every section stacked.
    val isTwoColumn = screenConfig.isMediumScreen

    // Computed once per state so both layouts hide the contact and social sections under the same
    // rule, including when a list is empty.
    val hasContactInfo = state.contactItems.isNotEmpty()
    val hasSocialMediaInfo = state.socialItems.isNotEmpty()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(scheme.background)
    ) {
        PageHeader(
            title = stringResource(Res.string.about_us_title),
            onBackClick = onBackClick
        )

        // Remembered per view model so recompositions reuse the same lambda instance; a new one is
        // built only when vm changes, and each call wraps the announcement intent for the view
        // model.
        val onAnnouncementIntent: (AnnouncementUiIntent) -> Unit = remember(vm) {
            { vm.sendIntent(AboutUsIntent.Announcement(it)) }
        }
        AnnouncementPageWrapper(
            state = state,
            onIntent = onAnnouncementIntent
        )

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            if (!isTwoColumn) {
                // The 90dp bottom content padding lets the last item scroll clear of the bottom
                // edge.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 90.dp)
                ) {
                    item {
                        AboutUsHeaderSection(
                            logoBackground = scheme.raw.primary100,
                            subtitleColor = scheme.textBody,
                            credentialText = scheme.raw.lowText,
                            onLogoClick = onLogoClick
                        )
                    }
                    item {
                        AboutUsIntroSection(
                            titleColor = scheme.textTitle,
                            bodyColor = scheme.textBody
                        )
                    }
                    item {
                        AboutUsValuesSection(
                            iconBackground = scheme.raw.primary100,
                            titleColor = scheme.textBody
                        )
                    }
                    item {
                        AboutUsMissionSection(
                            titleColor = scheme.textTitle,
                            bodyColor = scheme.textBody,
                        )
                    }
                    // The separating divider appears only when something follows the mission
                    // section; with no contact or social items the list ends without a trailing
                    // divider.
                    if (hasContactInfo || hasSocialMediaInfo) {
                        item {
                            Spacer(modifier = Modifier.height(24.dp))
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 24.dp),
                                color = scheme.storm3
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                        }
                    }
                    if (hasContactInfo) {
                        item {
                            AboutUsContactSection(
                                contactItems = state.contactItems,
                                cardBackground = scheme.raw.primary100,
                                cardContentColor = scheme.textBody,
                                iconBackground = scheme.raw.lowText
                            )
                        }
                    }

                    if (hasSocialMediaInfo) {
                        // The gap sits inside the same item so it disappears together with the
                        // social section when there are no social items.
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                            AboutUsSocialMediaSection(
                                socialItems = state.socialItems,
                                cardBackground = scheme.raw.primary100,
                                cardContentColor = scheme.textBody,
                                iconBorder = scheme.raw.lowText,
                            )
                        }
                    }
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weights 0.4 and 0.6 split the width left after the divider, so on a
                    // 1000dp-wide row the columns get roughly 400dp and 600dp. Each column has its
                    // own scroll state and scrolls independently.
                    Column(
                        modifier = Modifier
                            .weight(0.4f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        AboutUsHeaderSection(
                            logoBackground = scheme.raw.primary100,
                            subtitleColor = scheme.textBody,
                            credentialText = scheme.raw.lowText,
                            onLogoClick = onLogoClick
                        )
                        // Unlike the single-column list, this layout uses no horizontal divider;
                        // the vertical divider separates the contact and social sections from the
                        // text sections.
                        if (hasContactInfo) {
                            Spacer(modifier = Modifier.height(24.dp))
                            AboutUsContactSection(
                                contactItems = state.contactItems,
                                cardBackground = scheme.raw.primary100,
                                cardContentColor = scheme.textBody,
                                iconBackground = scheme.raw.lowText
                            )
                        }
                        if (hasSocialMediaInfo) {
                            Spacer(modifier = Modifier.height(32.dp))
                            AboutUsSocialMediaSection(
                                socialItems = state.socialItems,
                                cardBackground = scheme.raw.primary100,
                                cardContentColor = scheme.textBody,
                                iconBorder = scheme.raw.lowText,
                            )
                        }
                        // Leaves 32dp below the last section so the left column does not end flush
                        // with the bottom edge.
                        Spacer(modifier = Modifier.height(32.dp))
                    }

                    VerticalDivider(color = scheme.storm3)
                    // Padding comes after verticalScroll, so the 32dp top gap is part of the
                    // scrolled content and scrolls away with it.
                    Column(
                        modifier = Modifier
                            .weight(0.6f)
                            .verticalScroll(rememberScrollState())
                            .padding(top = 32.dp)
                    ) {
                        AboutUsIntroSection(
                            titleColor = scheme.textTitle,
                            bodyColor = scheme.textBody
                        )
                        AboutUsValuesSection(
                            iconBackground = scheme.raw.primary100,
                            titleColor = scheme.textBody,
                        )
                        AboutUsMissionSection(
                            titleColor = scheme.textTitle,
                            bodyColor = scheme.textBody,
                        )
                    }
                }
            }
        }
    }
}
