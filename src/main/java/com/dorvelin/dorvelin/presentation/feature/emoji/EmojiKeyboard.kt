/*
 * Keeps the selected group index in local state and clamps it against the current list. It draws a
 * row of group tabs beside a backspace button, then a grid of the selected group's emojis. Each
 * tap on an emoji sends its character to onEmojiClick, and backspace calls onBackspaceClick. The
 * group list is never changed here.
 */
package com.dorvelin.dorvelin.presentation.feature.emoji

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.domain.feature.emoji.model.EmojiGroup

/**
 * Emoji picker shown in place of the soft keyboard: one tab per group, the group's emojis in a
 * grid, and a backspace key.
 */
@Composable
fun EmojiKeyboard(
    onEmojiClick: (String) -> Unit,
    onBackspaceClick: () -> Unit,
    emojiGroups: List<EmojiGroup>,
    modifier: Modifier = Modifier,
) {
    // The state is remembered without a key, so it survives changes to emojiGroups. That is why it
    // is clamped on every recomposition.
    var selectedGroup by remember { mutableIntStateOf(0) }
    // The index is clamped to the current groups. For example, 5 with 3 groups becomes 2.
    // coerceAtLeast(0) makes an empty list give 0..0 rather than 0..-1, which would make coerceIn
    // throw.
    val groupIndex = selectedGroup.coerceIn(0, (emojiGroups.size - 1).coerceAtLeast(0))

    // The panel has a fixed 280dp height. The tab row takes its natural height, and the grid below
    // gets the rest through weight(1f).
    Column(modifier = modifier.fillMaxWidth().height(280.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no groups, no tab row is drawn, since index 0 would have no tab. The weighted
            // Box in the else branch keeps backspace pinned to the end.
            if (emojiGroups.isNotEmpty()) {
                PrimaryScrollableTabRow(
                    selectedTabIndex = groupIndex,
                    modifier = Modifier.weight(1f),
                    edgePadding = 0.dp,
                ) {
                    emojiGroups.forEachIndexed { index, group ->
                        Tab(
                            selected = index == groupIndex,
                            onClick = { selectedGroup = index },
                            text = { Text(group.emojis.firstOrNull()?.character ?: group.name, fontSize = 18.sp) },
                        )
                    }
                }
            } else {
                Box(modifier = Modifier.weight(1f))
            }
            IconButton(onClick = onBackspaceClick) {
                Icon(imageVector = Icons.AutoMirrored.Filled.Backspace, contentDescription = null)
            }
        }

        // getOrNull and orEmpty turn an empty group list into an empty grid instead of an
        // exception.
        val emojis = emojiGroups.getOrNull(groupIndex)?.emojis.orEmpty()
        // Adaptive fits as many 44dp-minimum columns as the width allows. For example, a 360dp
        // panel minus 8dp padding leaves 352dp, which gives 8 columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 44.dp),
            modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 4.dp),
        ) {
            // Items have no explicit keys, so they are tracked by position within the selected
            // group.
            items(emojis) { emoji ->
                Box(
                    modifier = Modifier.size(44.dp).clickable { onEmojiClick(emoji.character) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Each cell is a 44dp square, matching the grid's minimum column width.
                    Text(text = emoji.character, fontSize = 24.sp)
                }
            }
        }
    }
}
