/*
 * Renders a clickable tile of fixed width, with an image loaded above a centered title of at most
 * two lines; colors and text scale come from composition locals.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.cardSemantics

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_action_open

import org.jetbrains.compose.resources.stringResource

/**
 * The caller's modifier comes first in the chain, so its settings sit outside the tile's own
 * padding, width and clip.
 */
@Composable
fun WebItem(
    modifier: Modifier = Modifier,
    title: String,
    image: String,
    imageId: String,
    onClick: () -> Unit,
) {

    // Order matters here: padding comes before width, so the tile takes 104dp in all, and clip
    // comes before clickable, so the press ripple follows the 12dp rounded corners.
    val a11yModifier = modifier
        .padding(2.dp)
        .width(100.dp)
        .clip(RoundedCornerShape(12.dp))
        .clickable(
            onClickLabel = stringResource(Res.string.a11y_action_open),
            role = Role.Button,
            onClick = onClick,
        )
        .cardSemantics(title)

    // The image and the title are centered, with 4dp between them.
    Column(
        modifier = a11yModifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image string goes to ImageLoader as its model and imageId as its id.
        ImageLoader(
            modifier = Modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(24.dp))
                .size(90.dp),
            model = image,
            id = imageId,
        )
        // With a minimum height of 38dp, one-line and two-line titles take the same height. The
        // font size scales with LocalTextScale: a scale of 1.5 gives 19.5sp.
        Text(
            modifier = Modifier.defaultMinSize(minHeight = 38.dp),
            text = title,
            color = LocalAppColorScheme.current.textBody,
            fontSize = 13.sp * LocalTextScale.current,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }
}
