/*
 * Draws a section header row with a rounded gradient background, an optional leading icon, a bold
 * title, a decorative arrow and an optional trailing "more" button that calls onMoreClick. Colors
 * come from LocalAppColorScheme and font sizes are multiplied by LocalTextScale, so the header
 * follows the ambient theme and text scaling.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.arrow
import ixsalor.composeapp.generated.resources.direction_right
import ixsalor.composeapp.generated.resources.more
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Both icon sources are independent: if icon and iconVector are both non-null, both are drawn side
 * by side, and if both are null the row starts directly with the spacer and title. iconId is only
 * used together with icon.
 */
@Composable
fun ItemsHeader(
    modifier: Modifier,
    title: String,
    showMore: Boolean = true,
    icon: String? = null,
    iconId: String?=null,
    iconVector: ImageVector? = null,
    onMoreClick: () -> Unit,
    isReversed: Boolean = false,
) {
    val appColorScheme = LocalAppColorScheme.current
    val textScale = LocalTextScale.current
    // Compose replaces infinite gradient coordinates with the drawn size. So the default gradient
    // runs diagonally from top-left to bottom-right, while isReversed runs it horizontally from
    // the right edge to the left edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        appColorScheme.itemsHeaderIconBackground,
                        appColorScheme.surface
                    ),
                    start = if (isReversed) Offset(Float.POSITIVE_INFINITY, 0f) else Offset.Zero,
                    end = if (isReversed) Offset.Zero else Offset.Infinite
                )
            )
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon?.let {
            ImageLoader(
                Modifier.size(32.dp).padding(3.dp),
                icon,
                iconId
            )
        }
        iconVector?.let {
            androidx.compose.material3.Icon(
                imageVector = iconVector,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = appColorScheme.textPrimary
            )

        }

        Spacer(Modifier.width(8.dp))
        // Sizes scale linearly with textScale, for example a scale of 1.2 turns 14.sp into 16.8.sp
        // here and 13.sp into 15.6.sp for the "more" label.
        Text(
            text = title,
            color = appColorScheme.textBody,
            fontSize = 14.sp * textScale,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.width(8.dp))
        Image(
            painter = painterResource(Res.drawable.arrow),
            contentDescription = null,
            modifier = Modifier.width(40.dp),
            contentScale = ContentScale.FillWidth
        )
        // The weight takes all width left after the fixed items, pushing the "more" button to the
        // end of the row; when showMore is false it just fills the trailing space.
        Spacer(Modifier.fillMaxWidth().weight(1f))
        if(showMore){
            // One remembered source is passed to both scaleOnPress and clickable so the scale
            // effect sees the same presses that trigger the click. It is remembered inside the if,
            // so a new source is created whenever showMore turns true again.
            val interactionSource = remember { MutableInteractionSource() }
            // minimumInteractiveComponentSize enlarges the touch target to the Material minimum,
            // and clipping before clickable keeps the press indication inside the rounded 8.dp
            // corners.
            Row (
                modifier = Modifier.minimumInteractiveComponentSize()
                    .clip(RoundedCornerShape(8.dp))
                    .scaleOnPress(interactionSource)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        onClick = onMoreClick
                    )
                    .padding(horizontal =  16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(
                    text = stringResource(Res.string.more),
                    color = appColorScheme.textBody,
                    fontSize = 13.sp * textScale,
                    fontWeight = FontWeight.Light,
                )
                // The arrow icon and the image above use null content descriptions, so
                // accessibility services read only the title and the "more" text.
                Icon(
                    painter = painterResource(Res.drawable.direction_right),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = appColorScheme.textPrimary
                )
            }
        }

    }
}
