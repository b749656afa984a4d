/*
 * Draws the header of a navigation drawer: a 180dp box with a cropped background image, covered by
 * one clickable row. The row holds a circular avatar inside a dashed ring, the user's name
 * followed by a status dot, and a phone line below. The output depends only on the parameters and
 * on colors from LocalAppColorScheme. The one action is onProfileClick, which fires on a tap
 * anywhere in the row.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_drawer_header_bg
import ixsalor.composeapp.generated.resources.drawer_top_bg
import ixsalor.composeapp.generated.resources.logo
import ixsalor.composeapp.generated.resources.profile_image_desc
import ixsalor.composeapp.generated.resources.user_default_name
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * A null userName falls back to a localized default name, and a null userPhone becomes empty text.
 * An avatar URL that is null or empty falls back to the bundled logo. isConnected only picks the
 * color of the status dot.
 */
@Composable
fun DrawerHeader(
    userName: String?,
    userPhone: String?,
    userAvatarUrl: String?,
    isConnected: Boolean,
    onProfileClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp),
    ) {
        // matchParentSize fits the image to the Box after the Box is measured, so the image never
        // changes the 180dp height. Crop fills that area and trims the overflow.
        Image(
            painter = painterResource(Res.drawable.drawer_top_bg),
            contentDescription = stringResource(Res.string.cd_drawer_header_bg),
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // clickable comes before padding, so the padded margins respond to taps as well.
        // fillMaxSize stretches the tap area over the whole header.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onProfileClick)
                .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Read here in composable scope, because the drawWithCache block below is not
            // composable and can only use this captured value.
            val textInverse = LocalAppColorScheme.current.textInverse
            Box(
                modifier = Modifier
                    .size(90.dp)
                    .drawWithCache {
                        // The width is 2dp converted to pixels with the current density. The dash
                        // pattern is 10px drawn, then 10px skipped, starting at phase 0.
                        val stroke = Stroke(
                            width = 2.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                        )
                        // drawCircle with no radius or center fills the smaller side of the 90dp
                        // box, giving a 45dp radius, and the ring is drawn behind the avatar. The
                        // clip comes after this modifier in the chain, so it does not cut the
                        // ring.
                        onDrawBehind {
                            drawCircle(color = textInverse, style = stroke)
                        }
                    }
                    .clip(CircleShape),
            ) {
                // Both null and "" take this branch. The 8dp padding leaves a 74dp image (90 −
                // 2×8) inside the ring.
                if(userAvatarUrl.isNullOrEmpty()){
                    Image(
                        painter = painterResource(Res.drawable.logo),
                        contentDescription = stringResource(Res.string.profile_image_desc),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(8.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }else{
                    // Uses the same size, padding and clip as the logo branch, so the ring and the
                    // gap look the same in both cases.
                    ImageLoader(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(8.dp)
                            .clip(CircleShape),
                        model = userAvatarUrl,
                        contentDescription = stringResource(Res.string.profile_image_desc),
                        contentScale = ContentScale.Crop
                    )
                }

            }

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = userName ?: stringResource(Res.string.user_default_name),
                        color = LocalAppColorScheme.current.textInverse,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.width(8.dp))
                    // A 10dp dot that uses the success color when connected and the error color
                    // otherwise.
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .background(
                                color = if (isConnected) LocalAppColorScheme.current.success else LocalAppColorScheme.current.error,
                                shape = CircleShape
                            )
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                // When userPhone is null, an empty string is shown, so this Text stays in the
                // layout under the 4dp spacer.
                Text(
                    text = userPhone ?: "",
                    color = LocalAppColorScheme.current.updateBannerText,
                    fontSize = 14.sp
                )
            }
        }
    }
}
