/*
 * Draws the gradient header of the entertainments screen: a title row with a drawer button, and
 * below it a card holding one tappable image per entertainment item. The caller supplies the items
 * and two callbacks. The drawer button forwards to onOpenDrawer, and tapping an image passes that
 * item to onItemClick. Images load through ImageLoader, using a request with cache keys when the
 * item's image has an id.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments.component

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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.request.ImageRequest
import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.entertainments
import ixsalor.composeapp.generated.resources.ptrn
import kotlinx.collections.immutable.ImmutableList
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun EntertainmentsCustomHeader(
    items: ImmutableList<EntertainmentCategory.Entertainment>,
    onOpenDrawer: () -> Unit,
    onItemClick: (EntertainmentCategory.Entertainment) -> Unit
) {
    // The gradient runs from primary100 at the top to primary80 at the bottom. The Box stacks its
    // children, so the Column, drawn last, sits above the pattern image.
    Box(
        modifier = Modifier.fillMaxWidth()
            .shadow(4.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        LocalAppColorScheme.current.raw.primary100,
                        LocalAppColorScheme.current.raw.primary80
                    )
                )
            ), contentAlignment = Alignment.TopCenter
    ) {
        // This image is decorative, so its null contentDescription hides it from accessibility.
        // Because padding comes after size, the 4dp insets fall inside the 45dp box and leave a
        // 41dp drawn area. statusBarsPadding keeps it below the status bar.
        Image(
            painter = painterResource(Res.drawable.ptrn), contentDescription = null,
            modifier = Modifier.statusBarsPadding().size(45.dp).align(Alignment.TopEnd)
                .padding(top = 4.dp, end = 4.dp),
            contentScale = ContentScale.Fit
        )
        // The 24dp bottom padding leaves space under the card, or under the title row when there
        // are no items.
        Column(
            modifier = Modifier.fillMaxWidth().statusBarsPadding()
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The height is fixed before the padding, so the 8dp side insets shrink the content
            // width but not the 56dp row height.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .height(56.dp).padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onOpenDrawer,
                    modifier = Modifier.size(44.dp),
                    content = ComposableSingletonsEntertainmentsCustomHeaderKt.lambda1256752960
                )
                Spacer(Modifier.width(8.dp))
                // The style is titleMedium with only its size and weight changed, so its other
                // settings still come from the theme.
                val style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                // weight(1f) gives the title whatever row width is left after the 44dp button and
                // the 8dp spacer.
                Text(
                    text = stringResource(Res.string.entertainments),
                    color = LocalAppColorScheme.current.headerIconTint,
                    style = style,
                    modifier = Modifier.weight(1f)
                )
            }
            // With an empty list no card is composed, and the header ends at the title row.
            if (items.isNotEmpty()) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = LocalAppColorScheme.current.textInverse),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().height(100.dp),
                        horizontalArrangement = Arrangement.spacedBy(0.dp), verticalAlignment = Alignment.Top
                    ) {
                        // Every cell has weight 1f, so the card's width is split evenly among the
                        // items. Three items each get a third, and all cells share the fixed 100dp
                        // height.
                        items.forEach { item ->
                            // Prefer a request cached under the image id; fall back to the plain URL
                            val imageId = item.image?.id
                            // For an image with id 42, both the memory and disk cache keys are
                            // "image_42". build() never returns null, so the elvis only applies
                            // when there is no id. In that case the model is the image's url, or
                            // null when the item has no image.
                            val model = if (imageId != null) {
                                ImageRequest.Builder(LocalContext.current)
                                    .data(item.image.url)
                                    .memoryCacheKey("image_$imageId")
                                    .diskCacheKey("image_$imageId")
                                    .build()
                            } else {
                                null
                            } ?: item.image?.url
                            // The click modifier covers the whole cell, not just the drawn image,
                            // so empty space beside a fitted picture also triggers onItemClick.
                            Box(
                                modifier = Modifier.weight(1f)
                                    .clickable { onItemClick(item) },
                                contentAlignment = Alignment.TopStart
                            ) {
                                // ContentScale.Fit keeps the image's aspect ratio inside the cell.
                                // The item title serves as its accessibility description.
                                ImageLoader(
                                    modifier = Modifier.fillMaxSize(),
                                    model = model,
                                    contentDescription = item.title,
                                    contentScale = ContentScale.Fit,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
