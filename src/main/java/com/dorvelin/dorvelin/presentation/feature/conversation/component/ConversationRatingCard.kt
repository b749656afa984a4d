/*
 * Draws a five-star rating card whose score, comment visibility and submitting flag all come from
 * the caller; the card itself keeps only the typed comment text. The score is mapped to an accent
 * color by ratingAccentForScore, animated once in the main composable, and that single animated
 * color is handed to the badge, stars, feedback pill, text field border and card outline so they
 * shift together. Star taps only report a number through onScoreSelected, so nothing changes until
 * the caller feeds a new selectedScore back in. Submit sends the locally held comment up through
 * onSubmit, and cancel only notifies the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldBorder
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_cancel
import ixsalor.composeapp.generated.resources.cd_order_rating_star
import ixsalor.composeapp.generated.resources.order_rating_comment_placeholder
import ixsalor.composeapp.generated.resources.order_rating_comment_title
import ixsalor.composeapp.generated.resources.order_rating_desc
import ixsalor.composeapp.generated.resources.order_rating_submit
import ixsalor.composeapp.generated.resources.order_rating_title
import ixsalor.composeapp.generated.resources.rate_us_feedback_1
import ixsalor.composeapp.generated.resources.rate_us_feedback_2
import ixsalor.composeapp.generated.resources.rate_us_feedback_3
import ixsalor.composeapp.generated.resources.rate_us_feedback_4
import ixsalor.composeapp.generated.resources.rate_us_feedback_5

import org.jetbrains.compose.resources.stringResource

/**
 * The in-stream "rate your experience" card. The score is held by the caller; pure presentation.
 * A soft [Surface] with a gradient border, a star badge, a star row with spring animations,
 * a colored feedback pill, an animated-in comment field and a gradient submit button.
 *
 * State:
 * - `selectedScore == 0` → badge, title and star picker only (no pill, no submit, no cancel).
 * - `selectedScore > 0` → pill + submit + cancel are revealed.
 * - `isCommentVisible` → the comment field is revealed.
 * - `isSubmitting` → stars/field/cancel are locked, the submit button shows a spinner.
 */
@Composable
fun ConversationRatingCard(
    selectedScore: Int,
    isCommentVisible: Boolean,
    isSubmitting: Boolean,
    onScoreSelected: (Int) -> Unit,
    onSubmit: (String) -> Unit,
    onCancelComment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once here; the private helpers read the same composition local themselves, so every
    // part of the card draws from one scheme.
    val colors = LocalAppColorScheme.current
    // The comment text is kept locally (transient UI textfield state). Survives rotation via
    // rememberSaveable.
    var commentText by rememberSaveable { mutableStateOf("") }

    // One animated accent is shared by all children, so a score change from 2 to 4 fades every
    // tinted element from colors.error to colors.ratingStarActive at the same low-stiffness pace
    // instead of jumping.
    val cardAccent by animateColorAsState(
        targetValue = ratingAccentForScore(selectedScore, colors),
        animationSpec = spring(stiffness = Spring.StiffnessLow),
        label = "ratingAccent",
    )

    // The outer padding is the card's margin inside the surrounding stream; the Surface fills what
    // remains.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The border brush goes from 0.55 to 0.08 alpha of the animated accent, so the outline
        // recolors with the score; CARD_SHAPE is passed to both border and Surface so the stroke
        // and the clipped fill share corners.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    brush = Brush.linearGradient(
                        listOf(
                            cardAccent.copy(alpha = 0.55f),
                            cardAccent.copy(alpha = 0.08f),
                        ),
                    ),
                    shape = CARD_SHAPE,
                ),
            shape = CARD_SHAPE,
            color = colors.surfaceCard,
            tonalElevation = 3.dp,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // At score 0 hasScore is false, which keeps the badge at its resting scale until
                // the first star is picked.
                RatingBadge(accent = cardAccent, hasScore = selectedScore > 0)

                Spacer(Modifier.height(14.dp))

                Text(
                    text = stringResource(Res.string.order_rating_title),
                    color = colors.textTitle,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )

                Spacer(Modifier.height(6.dp))

                Text(
                    text = stringResource(Res.string.order_rating_desc),
                    color = colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )

                Spacer(Modifier.height(18.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each star gets its own 1-based index and reports that index on click;
                    // whether tapping star 3 twice clears or keeps the score is decided by the
                    // caller, not here.
                    for (score in 1..5) {
                        RatingStar(
                            score = score,
                            selectedScore = selectedScore,
                            accent = cardAccent,
                            enabled = !isSubmitting,
                            onClick = onScoreSelected,
                        )
                    }
                }

                // The pill hides itself when selectedScore is 0, so it can be placed
                // unconditionally.
                FeedbackPill(selectedScore = selectedScore, accent = cardAccent)

                // This block depends only on isCommentVisible, not on the score, so the caller
                // controls when the comment field appears relative to the star pick.
                AnimatedVisibility(
                    visible = isCommentVisible,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(Modifier.height(16.dp))

                        Text(
                            text = stringResource(Res.string.order_rating_comment_title),
                            modifier = Modifier.fillMaxWidth(),
                            color = colors.textTitle,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.bodyMedium,
                        )

                        Spacer(Modifier.height(8.dp))

                        // Edits go straight into the saveable commentText; the field is disabled
                        // while submitting, and its focused border follows the animated accent.
                        CafeTextField(
                            value = commentText,
                            onValueChange = { commentText = it },
                            enabled = !isSubmitting,
                            options = CafeTextFieldOptions(
                                hasMoreHeight = 80.dp,
                                border = CafeTextFieldBorder(
                                    unfocusedColor = colors.transparent,
                                    focusedColor = cardAccent,
                                ),
                                placeholder = stringResource(Res.string.order_rating_comment_placeholder),
                                backgroundColor = colors.textFieldContainer,
                            ),
                        )
                    }
                }

                // Submit and cancel appear only after a score exists, matching the pill's
                // visibility rule.
                AnimatedVisibility(
                    visible = selectedScore > 0,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(Modifier.height(18.dp))
                        // Submitting blocks the button outright; otherwise a visible comment field
                        // must hold non-blank text. For example, with the field shown and only
                        // spaces typed, isNotBlank is false and the button is disabled; with the
                        // field hidden the text is not checked at all.
                        val submitEnabled = !isSubmitting && (!isCommentVisible || commentText.isNotBlank())
                        // The lambda passes whatever commentText currently holds, including text
                        // typed before the field was hidden.
                        GradientSubmitButton(
                            enabled = submitEnabled,
                            isLoading = isSubmitting,
                            onClick = { onSubmit(commentText) },
                        )
                        // Cancel only calls back to the caller; commentText is left as it is, so
                        // it reappears if the field is shown again.
                        TextButton(onClick = onCancelComment, enabled = !isSubmitting) {
                            Text(
                                text = stringResource(Res.string.action_cancel),
                                color = colors.textSecondary,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Previews the fully expanded state: score 4, comment field shown, idle, with no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun ConversationRatingCardPreview() {
    MaterialTheme {
        ConversationRatingCard(
            selectedScore = 4,
            isCommentVisible = true,
            isSubmitting = false,
            onScoreSelected = {},
            onSubmit = {},
            onCancelComment = {},
        )
    }
}

/* region Internals */

@Composable
private fun RatingBadge(accent: Color, hasScore: Boolean) {
    // Spring-pops the badge only once a score is picked; 1f stays put so no bounce on mount.
    val badgeScale by animateFloatAsState(
        targetValue = if (hasScore) 1.08f else 1f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "ratingBadgeScale",
    )
    // Scaling through graphicsLayer leaves the 58dp layout slot unchanged, so the 1.08 pop does
    // not push the title or stars.
    Box(
        modifier = Modifier
            .size(58.dp)
            .graphicsLayer { scaleX = badgeScale; scaleY = badgeScale }
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        accent.copy(alpha = 0.22f),
                        accent.copy(alpha = 0.08f),
                    ),
                ),
                shape = CircleShape,
            )
            .border(1.dp, accent.copy(alpha = 0.35f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The badge icon is decorative, hence no content description; each star carries its own.
        Icon(
            imageVector = Icons.Default.Star,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = accent,
        )
    }
}

/**
 * Shows a tinted pill with one feedback line per score, animating in and out with the same
 * fade-and-expand pattern as the submit block.
 */
@Composable
private fun FeedbackPill(selectedScore: Int, accent: Color) {
    AnimatedVisibility(
        visible = selectedScore > 0,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(12.dp))

            Box(
                modifier = Modifier
                    .background(accent.copy(alpha = 0.12f), CircleShape)
                    .padding(horizontal = 16.dp, vertical = 7.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Keyed on the score, so moving from 3 to 4 swaps the text with a fade and a 0.85
                // scale on both the outgoing and incoming line.
                AnimatedContent(
                    targetState = selectedScore,
                    transitionSpec = {
                        (fadeIn() + scaleIn(initialScale = 0.85f)) togetherWith
                            (fadeOut() + scaleOut(targetScale = 0.85f))
                    },
                    label = "ratingFeedback",
                ) { score ->
                    val feedbackRes = when (score) {
                        1 -> Res.string.rate_us_feedback_1
                        2 -> Res.string.rate_us_feedback_2
                        3 -> Res.string.rate_us_feedback_3
                        4 -> Res.string.rate_us_feedback_4
                        5 -> Res.string.rate_us_feedback_5
                        else -> null
                    }
                    // A score outside 1..5 maps to null and renders an empty string rather than
                    // failing, which also covers the brief exit animation when the score returns
                    // to 0.
                    Text(
                        text = feedbackRes?.let { stringResource(it) } ?: "",
                        color = accent,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
        }
    }
}

/**
 * Draws one tappable star; a star is filled when its index is at or below the selected score, so
 * selectedScore 3 fills stars 1, 2 and 3.
 */
@Composable
private fun RatingStar(
    score: Int,
    selectedScore: Int,
    accent: Color,
    enabled: Boolean,
    onClick: (Int) -> Unit,
) {
    val colors = LocalAppColorScheme.current
    val isSelected = score <= selectedScore
    // Only the star equal to selectedScore enlarges to 1.25, so the latest pick stands out while
    // the filled stars before it stay at 1.
    val scale by animateFloatAsState(
        targetValue = if (score == selectedScore) 1.25f else 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMedium,
        ),
        label = "orderRatingStarScale",
    )
    // Filled stars take the animated card accent; unfilled ones fade to the scheme's inactive star
    // color.
    val starColor by animateColorAsState(
        targetValue = if (isSelected) accent else colors.ratingStarInactive,
        animationSpec = spring(stiffness = Spring.StiffnessLow),
        label = "orderRatingStarTint",
    )
    // With indication set to null there is no ripple; the 48dp box gives a larger touch target
    // than the 36dp icon it holds.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(48.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { onClick(score) },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The score is formatted into the accessibility description so each star is announced with
        // its own number.
        Icon(
            imageVector = if (isSelected) Icons.Default.Star else Icons.Outlined.StarOutline,
            contentDescription = stringResource(Res.string.cd_order_rating_star, score),
            modifier = Modifier
                .size(36.dp)
                .graphicsLayer { scaleX = scale; scaleY = scale },
            tint = starColor,
        )
    }
}

/**
 * Draws a full-width brand-gradient button that dims when disabled and swaps its label for a
 * spinner while loading.
 */
@Composable
private fun GradientSubmitButton(
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalAppColorScheme.current
    val brandGradient = Brush.horizontalGradient(colors.gradientPrimary)
    // The alpha drops to 0.45 whenever enabled is false; because the card passes enabled as false
    // during submission, the spinner is drawn dimmed as well.
    val contentAlpha by animateFloatAsState(
        targetValue = if (enabled) 1f else 0.45f,
        label = "ratingSubmitAlpha",
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .graphicsLayer { alpha = contentAlpha }
            .background(brandGradient, BUTTON_SHAPE)
            .clickable(enabled = enabled && !isLoading, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces the label rather than overlaying it, so the 50dp height stays fixed
        // across both states.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = colors.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = stringResource(Res.string.order_rating_submit),
                color = colors.onPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }
}

/**
 * Shared shapes keep the outline and fill corners of the card and button in step; changing one
 * value reshapes both layers.
 */
private val CARD_SHAPE = RoundedCornerShape(24.dp)
private val BUTTON_SHAPE = RoundedCornerShape(16.dp)

// Accent color of the card for the selected score.
private fun ratingAccentForScore(score: Int, colors: AppColorScheme): Color = when {
    // Thresholds map scores to accents: 0 or below uses the neutral primary100, 1 and 2 use error,
    // 3 uses warning, and 4, 5 or anything higher uses the active star color.
    score <= 0 -> colors.raw.primary100
    score <= 2 -> colors.error
    score == 3 -> colors.warning
    else -> colors.ratingStarActive
}

/* endregion Internals */
