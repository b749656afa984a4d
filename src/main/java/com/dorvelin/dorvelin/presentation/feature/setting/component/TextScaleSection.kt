/*
 * Renders a settings section where the user picks a text scale from four fixed stops on a slider,
 * with one label under each stop from small to extra large. The caller owns the integer value. The
 * section keeps a local float copy while the thumb moves and passes a rounded integer back through
 * onChange once the drag ends.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.setting_font_extra_large
import ixsalor.composeapp.generated.resources.setting_font_large
import ixsalor.composeapp.generated.resources.setting_font_medium
import ixsalor.composeapp.generated.resources.setting_font_size
import ixsalor.composeapp.generated.resources.setting_font_small
import org.jetbrains.compose.resources.stringResource
import kotlin.math.roundToInt

/**
 * value is read as a stop index from 0 to 3, the slider's range. Index 0 is the small label and
 * index 3 is the extra large label.
 */
@Composable
fun TextScaleSection(
    value: Int,
    onChange: (Int) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(LocalAppColorScheme.current.surface)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(Res.string.setting_font_size),
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
        )
        Spacer(Modifier.height(8.dp))
        // Keyed on value, so the local float starts again from the caller's value whenever that
        // value changes, for example after the caller stores an onChange result and passes it
        // back. Between such changes, dragging updates only this local state. roundToInt then
        // turns a snapped position such as 2.0f into 2.
        var scale by remember(value) { mutableStateOf(value.toFloat()) }
        // The chosen scale is only reported once the user releases the slider.
        Slider(
            value = scale,
            onValueChange = { scale = it },
            onValueChangeFinished = { onChange(scale.roundToInt()) },
            steps = 2,
            thumb = { SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() }) },
            track = { sliderState -> SliderDefaults.Track(sliderState = sliderState) },
            valueRange = 0f..3f,
        )
        Spacer(Modifier.height(4.dp))
        // steps = 2 adds two inner stops to the 0f..3f range, giving the four positions 0, 1, 2
        // and 3. SpaceBetween pins the first and last labels to the row edges, so they sit roughly
        // under the end stops, with the other two labels between them in index order.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Label for stop 0.
            Text(
                text = stringResource(Res.string.setting_font_small),
                color = LocalAppColorScheme.current.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = stringResource(Res.string.setting_font_medium),
                color = LocalAppColorScheme.current.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = stringResource(Res.string.setting_font_large),
                color = LocalAppColorScheme.current.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            // Label for stop 3, the top of the range.
            Text(
                text = stringResource(Res.string.setting_font_extra_large),
                color = LocalAppColorScheme.current.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
