/*
 * Prompts the user for a star rating in an AlertDialog. The chosen rating lives in local state
 * starting at 0. Tapping a star sets it, which fills that many stars and shows the matching
 * feedback line. Submit passes the rating, "later" and outside dismissal call onDismiss, and
 * "never" calls onNeverAsk. The dialog never hides itself, so the caller must stop showing it.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_submit
import ixsalor.composeapp.generated.resources.cd_order_rating_star
import ixsalor.composeapp.generated.resources.rate_us_desc
import ixsalor.composeapp.generated.resources.rate_us_feedback_1
import ixsalor.composeapp.generated.resources.rate_us_feedback_2
import ixsalor.composeapp.generated.resources.rate_us_feedback_3
import ixsalor.composeapp.generated.resources.rate_us_feedback_4
import ixsalor.composeapp.generated.resources.rate_us_feedback_5
import ixsalor.composeapp.generated.resources.rate_us_later
import ixsalor.composeapp.generated.resources.rate_us_never
import ixsalor.composeapp.generated.resources.rate_us_title

import org.jetbrains.compose.resources.stringResource

/**
 * Feedback lines in star order. Index rating - 1 picks one, so the five entries cover ratings 1 to
 * 5.
 */
private val RateUsFeedback = listOf(
    Res.string.rate_us_feedback_1,
    Res.string.rate_us_feedback_2,
    Res.string.rate_us_feedback_3,
    Res.string.rate_us_feedback_4,
    Res.string.rate_us_feedback_5,
)

/**
 * Asks for a 1–5 star rating of the app. Submit is enabled once a star is chosen; "later" only
 * closes the dialog, "never" stops further prompts.
 */
@Composable
fun RateUsDialog(
    onDismiss: () -> Unit,
    onSubmitRating: (Int) -> Unit,
    onNeverAsk: () -> Unit,
) {
    // 0 means no star has been chosen yet. remember without keys keeps the choice for as long as
    // the dialog stays composed.
    var rating by remember { mutableIntStateOf(0) }
    val starTint = LocalAppColorScheme.current.brandSecondary

    // Every button only invokes its callback; none of them changes rating or closes the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.rate_us_title)) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(stringResource(Res.string.rate_us_desc), style = MaterialTheme.typography.bodyMedium)
                // Star i sets the rating to i and is filled when i <= rating, so a rating of 3
                // fills stars 1–3 and outlines 4–5. Tapping the selected star again leaves the
                // rating unchanged, so a rating cannot be cleared back to 0.
                Row {
                    (1..5).forEach { star ->
                        IconButton(onClick = { rating = star }) {
                            Icon(
                                imageVector = if (star <= rating) Icons.Filled.Star else Icons.Outlined.StarOutline,
                                contentDescription = stringResource(Res.string.cd_order_rating_star, star.toString()),
                                modifier = Modifier.size(32.dp),
                                tint = starTint,
                            )
                        }
                    }
                }
                if (rating > 0) {
                    // The rating > 0 guard keeps the unset state from reading index -1; a rating
                    // of 5 reads the fifth line.
                    Text(stringResource(RateUsFeedback[rating - 1]), style = MaterialTheme.typography.bodySmall)
                }
                // The "never" button lives inside the text slot, under the feedback line, rather
                // than among the dialog's action buttons.
                TextButton(onClick = onNeverAsk) { Text(stringResource(Res.string.rate_us_never)) }
            }
        },
        confirmButton = {
            TextButton(onClick = { onSubmitRating(rating) }, enabled = rating > 0) {
                // Submit is enabled only when rating > 0, so onSubmitRating receives only values
                // from 1 to 5.
                Text(stringResource(Res.string.action_submit))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.rate_us_later)) }
        },
    )
}
