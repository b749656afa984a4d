/*
 * Renders a tappable service tile: an 88dp ImageLoader box, optionally with a diagonal shimmer
 * sweep for special services and a corner ribbon for free ones, above a centered title of up to
 * two lines. ServiceCard builds one modifier chain in which scaleOnPress and clickable share a
 * single interaction source, sends taps to either an id-based handler or a plain lambda, and
 * attaches a spoken description built from the title and flags. shimmerEffect is a standalone
 * modifier that, when active, runs an endless one-second transition and paints a moving gradient
 * band over whatever it wraps.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.a11yDescription
import com.dorvelin.dorvelin.presentation.utils.a11y.cardSemantics
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_action_open
import ixsalor.composeapp.generated.resources.a11y_service_free
import ixsalor.composeapp.generated.resources.a11y_service_special
import ixsalor.composeapp.generated.resources.ic_free_ribbon
import ixsalor.composeapp.generated.resources.logo
import ixsalor.composeapp.generated.resources.untitled_service
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Null inputs are tolerated: a null title shows the untitled string, null isSpecial or isFree
 * count as false, and a null image or imageId is passed on as an empty string.
 */
@Composable
fun ServiceCard(
    image: String?,
    imageId: String?,
    title: String?,
    isSpecial: Boolean?,
    isFree: Boolean?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    id: String? = null,
    onServiceClick: ((String) -> Unit)? = null,
) {
    // One source is shared so scaleOnPress and clickable observe the same press interactions;
    // remembering it keeps that link across recompositions.
    val tSource = remember { MutableInteractionSource() }
    
    // Merge the two click hooks into one stable callback: prefer the
    // id-based handler when both an id and the handler are present,
    // otherwise fall back to the onClick lambda.
    val onClickCallback = remember(onServiceClick, id, onClick) {
        {
            // If the handler is set but id is null, onClick runs instead, and that defaults to a
            // no-op.
            if (onServiceClick != null && id != null) {
                onServiceClick(id)
            } else {
                onClick()
            }
        }
    }
    // Strings are resolved here, outside remember, because stringResource is composable and cannot
    // be called inside remember's calculation.
    val displayTitle = title ?: stringResource(Res.string.untitled_service)
    val isFreeString       = stringResource(Res.string.a11y_service_free)
    val isSpecialString       = stringResource(Res.string.a11y_service_special)

    // All inputs are keys, so a flag or locale change rebuilds the text; for example, isFree true
    // and isSpecial null passes the title, the free text and null.
    val cardDescription = remember(isFree, displayTitle, isSpecial, isFreeString, isSpecialString) {
        a11yDescription(displayTitle, if(isFree == true) isFreeString else null, if(isSpecial == true) isSpecialString else null)
    }

    val openLabel = stringResource(Res.string.a11y_action_open)
    // clip comes before clickable so the indication is bounded by the 8dp rounded shape rather
    // than the rectangular bounds.
    val tContent = modifier
        .scaleOnPress(tSource)
        .clip(RoundedCornerShape(8.dp))
        .clickable(
            interactionSource = tSource,
            indication = LocalIndication.current,
            onClickLabel = openLabel,
            role = Role.Button
        ) {
            onClickCallback()
        }
        .cardSemantics(description = cardDescription)
    Column(

        modifier = tContent,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(6.dp))
        // Used only to push the ribbon past the image corner.
        val borderSize = 6.dp
        Box {
            // Shimmer sits between clip and size, so its band is drawn in the 88dp area and cut to
            // the 16dp rounded corners.
            ImageLoader(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .shimmerEffect(isSpecial ?: false)
                    .size(88.dp),
                model = image ?: "",
                id = imageId ?: "",
                errorPlaceholder = painterResource(Res.drawable.logo)
            )

            // The ribbon appears only when isFree is exactly true; false and null both hide it.
            if ((isFree ?: false) == true) {
                Image(
                    painter = painterResource(
                        Res.drawable.ic_free_ribbon
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        // Shift the ribbon toward the end edge and upward by the border size.
                        .offset {
                            // The offset lambda runs with layout density, so at density 2 the
                            // ribbon moves 12px toward the end and 12px up, overhanging the
                            // corner; zIndex keeps it above the image.
                            androidx.compose.ui.unit.IntOffset(
                                x = borderSize.roundToPx(),
                                y = (-borderSize).roundToPx()
                            )
                        }
                        .size(40.dp)
                        .zIndex(1f)
                )
            }
        }


        // The scale multiplies both size and line height, keeping their 12:18 ratio; the 42dp
        // minimum gives short titles the same floor height.
        val textScale = LocalTextScale.current
        Text(
            modifier = Modifier
                .padding(vertical = 0.dp, horizontal = 4.dp)
                .heightIn(min = 42.dp),
            text = displayTitle,
            color = LocalAppColorScheme.current.textBody,
            fontSize = 12.sp * textScale,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp * textScale,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
/**
 * composed lets each modified element hold its own remembered transition and read composition
 * locals; an inactive call returns a plain Modifier and starts no animation.
 */
fun Modifier.shimmerEffect(isActive: Boolean = true): Modifier = composed {
    if (!isActive) return@composed Modifier

    val infiniteTransition = rememberInfiniteTransition()
    // Progress climbs linearly from 0 to 1 each second, then Restart snaps it back to 0.
    val offsetY = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    val cs = LocalAppColorScheme.current
    val colors = remember(cs) {
        listOf(cs.transparent, cs.shimmerHighlight, cs.transparent)
    }
    // The brush is built in the cache block, while the animated value is read only in the draw
    // block, so each frame redraws without rebuilding the gradient.
    this.drawWithCache {
        val width = size.width
        val height = size.height
        // For a 200×200px box, brushSize is 120 and shimmerWidth 520, so p2 runs from -120 to 400
        // and the band enters before the top-left and leaves past the bottom-right.
        val brushSize = (width + height) * 0.3f
        val shimmerWidth = width + height + brushSize
        val brush = Brush.linearGradient(
            colors = colors,
            start = Offset.Zero,
            end = Offset(brushSize, brushSize)
        )
        onDrawWithContent {
            drawContent()
            
            val progress = offsetY.value
            val p2 = progress * shimmerWidth - brushSize
            
            // Slide the gradient diagonally while the rect stays over the content bounds
            drawContext.transform.translate(p2, p2)
            try {
                drawRect(
                    brush = brush,
                    topLeft = Offset(-p2, -p2),
                    size = Size(width, height)
                )
            } finally {
                // Undoing the shift in finally keeps later drawing on this canvas unmoved even if
                // drawRect throws.
                drawContext.transform.translate(-p2, -p2)
            }
        }
    }
}
