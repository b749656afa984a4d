package com.dorvelin.dorvelin.presentation.feature.emoji

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.domain.feature.emoji.model.EmojiGroup
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * One tab per group, marked by the group's first emoji, over a grid of the selected group.
 */
@Composable
fun EmojiKeyboard(
    onEmojiClick: (String) -> Unit,
    onBackspaceClick: () -> Unit,
    emojiGroups: List<EmojiGroup>,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalAppColorScheme.current
    var selected by remember(emojiGroups) { mutableIntStateOf(0) }
    val group = emojiGroups.getOrNull(selected)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(280.dp)
            .background(scheme.surface)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            LazyRow(modifier = Modifier.weight(1f)) {
                itemsIndexed(emojiGroups) { index, item ->
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .clip(CircleShape)
                            .background(if (index == selected) scheme.surfaceVariant else scheme.surface)
                            .clickable { selected = index }
                            .padding(8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = item.emojis.firstOrNull()?.character ?: item.name, fontSize = 18.sp)
                    }
                }
            }
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Backspace,
                contentDescription = null,
                tint = scheme.iconTint,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(onClick = onBackspaceClick)
                    .padding(12.dp)
                    .size(24.dp)
            )
        }
        LazyVerticalGrid(columns = GridCells.Adaptive(44.dp), modifier = Modifier.fillMaxWidth()) {
            items(group?.emojis.orEmpty()) { emoji ->
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clickable { onEmojiClick(emoji.character) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = emoji.character, fontSize = 24.sp)
                }
            }
        }
    }
}
