/*
 * Draws a fixed 338 by 68 dp licence-plate frame: a rounded, bordered row with a decorative left
 * image strip, a centre slot, a thin divider and a narrow right column. Callers fill the centre
 * and right areas through the two slot lambdas. isError picks one ink colour that is shared by the
 * outer border and the divider.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.PlateFrameBlue

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.plate_left_section

import org.jetbrains.compose.resources.painterResource

@Composable
fun CarPlateFrame(
    isError: Boolean,
    backgroundColor: Color,
    centerContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    // One colour drives both the border and the divider, so an error state recolours them
    // together.
    val inkBorderColor = if (isError) LocalAppColorScheme.current.plateErrorBorder else PlateFrameBlue
    // The plate is always laid out left-to-right, whatever the app's layout direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Clip comes before background so the fill follows the rounded corners, and padding comes
        // last so children sit inside the 2 dp border. Inner width is 338 - 8 = 330 dp: the image
        // (38), divider (1) and right column (62) take 101 dp, which leaves 229 dp for the centre.
        Row(
            modifier = modifier
                .width(338.dp)
                .height(68.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(backgroundColor)
                .border(width = 2.dp, color = inkBorderColor, shape = RoundedCornerShape(10.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image is decorative, so a null description keeps it out of accessibility.
            // FillBounds stretches it to 38 by 60 dp and may distort its aspect ratio.
            Image(
                painter = painterResource(Res.drawable.plate_left_section),
                contentDescription = null,
                modifier = Modifier
                    .width(38.dp)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.FillBounds,
            )
            // weight(1f) claims the 229 dp left over; after the 12 dp of horizontal padding, 217
            // dp remain for centred content.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = 6.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Runs in RowScope, so the caller can use weight or align on its children.
                centerContent()
            }
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(inkBorderColor),
            )
            // Fixed 62 dp column; after 8 dp of padding, 54 dp remain for content.
            Column(
                modifier = Modifier
                    .width(62.dp)
                    .fillMaxHeight()
                    .padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                rightContent()
            }
        }
    }
}
