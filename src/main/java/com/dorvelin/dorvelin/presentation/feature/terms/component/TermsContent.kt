/*
 * Builds the terms and conditions screen from a TermsUiState: a header with a back action, an
 * announcement area, then a body chosen from the state. The body shows exactly one of a loader, an
 * error, a not-found message or the terms text. Announcement events are wrapped as
 * TermsIntent.Announcement and passed to the same onIntent callback as other screen intents.
 */
package com.dorvelin.dorvelin.presentation.feature.terms.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.feature.terms.TermsIntent
import com.dorvelin.dorvelin.presentation.feature.terms.TermsUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_not_found
import ixsalor.composeapp.generated.resources.error_title
import ixsalor.composeapp.generated.resources.terms_and_conditions

import org.jetbrains.compose.resources.stringResource

@Composable
fun TermsContent(
    state: TermsUiState,
    onIntent: (TermsIntent) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        PageHeader(
            title = stringResource(Res.string.terms_and_conditions),
            onBackClick = onBackClick,
        )
        // Keyed on onIntent, so the wrapping lambda is rebuilt only when the caller passes a new
        // onIntent and stays the same object across other recompositions.
        val onAnnouncementIntent =
            remember(onIntent) {
                { intent: AnnouncementUiIntent -> onIntent(TermsIntent.Announcement(intent)) }
            }
        AnnouncementPageWrapper(
            state = state,
            onIntent = onAnnouncementIntent,
        )
        // Branches are checked top to bottom, so loading takes priority: a state that is loading
        // and also has an errorMessage still shows only the loader.
        when {
            state.isLoading -> {
                PageLoading()
            }

            state.errorMessage != null -> {
                EmptyState(
                    title = stringResource(Res.string.error_title),
                    description = state.errorMessage,
                )
            }

            // Reached only when not loading, with no error and an empty content list; the padded,
            // top-aligned Box places the not-found message below the header.
            state.content.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.TopStart) {
                    EmptyState(
                        title = stringResource(Res.string.terms_and_conditions),
                        description = stringResource(Res.string.error_not_found),
                    )
                }
            }

            else -> {
                // Only the first item is shown. The elvis operators fall back on null only:
                // content is used if non-null, otherwise description, otherwise an empty string,
                // so an empty but non-null content string still wins over description.
                val content =
                    state.content
                        .firstOrNull()
                        ?.content
                        ?: state.content
                            .firstOrNull()
                            ?.description ?: ""
                // The scroll modifier lets long terms text scroll, and rememberScrollState keeps
                // the scroll position across recompositions.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .verticalScroll(
                                rememberScrollState(),
                            ),
                ) {
                    Text(
                        text = content,
                        style = MaterialTheme.typography.bodyMedium,
                        color = LocalAppColorScheme.current.onSurfaceVariant,
                    )
                }
            }
        }
    }
}
