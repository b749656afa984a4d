/*
 * Renders categories as CategoryItem rows, either inside a plain Column or as full-width items of
 * a lazy grid. Both paths take per-item keys from uniqueKeys, so categories with missing or
 * repeated ids still get distinct keys. Both pass the click callbacks through unchanged.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.presentation.component.fastEntrance
import com.dorvelin.dorvelin.presentation.feature.categories.component.CategoryItem

import kotlinx.collections.immutable.ImmutableList

@Composable
fun HomeCategoriesList(
  list: ImmutableCategoryList,
  onCategoryClick: (String, String) -> Unit,
  onServiceClick: (String) -> Unit
) {
  val categories = list.categories
  // Keys are rebuilt only when list changes, so recompositions with the same list reuse them.
  val keys = remember(list) { uniqueKeys(categories) }
  Column {
    // Keying each item keeps its composition state with its category when the order changes.
    categories.forEachIndexed { index, category ->
      key(keys[index]) {
        Box(
          modifier = Modifier.fastEntrance(),
          contentAlignment = Alignment.TopStart
        ) {
          CategoryItem(
            category = category,
            index = index,
            onCategoryClick = onCategoryClick,
            onServiceClick = onServiceClick
          )
        }
      }
    }
  }
}

fun LazyGridScope.homeCategoriesSection(
  categoryList: ImmutableCategoryList,
  onCategoryClick: (String, String) -> Unit,
  onServiceClick: (String) -> Unit
) {
  val categories = categoryList.categories
  // Recomputed each time the section is built; lazy grids reject duplicate keys, which uniqueKeys
  // prevents.
  val keys = uniqueKeys(categories)
  // Each category spans the whole grid row, and the shared content type lets the grid reuse item
  // compositions.
  itemsIndexed(
    items = categories,
    key = { index, _ -> keys[index] },
    span = { _, _ -> GridItemSpan(maxLineSpan) },
    contentType = { _, _ -> "category" }
  ) { index, category ->
    Box(
      modifier = Modifier.fastEntrance(),
      contentAlignment = Alignment.TopStart
    ) {
      CategoryItem(
        category = category,
        index = index,
        onCategoryClick = onCategoryClick,
        onServiceClick = onServiceClick
      )
    }
  }
}

// Builds stable item keys; missing ids fall back to the position, repeated ids get a "#n" suffix.
private fun uniqueKeys(categories: ImmutableList<Category>): List<String> {
  val seen = mutableMapOf<String, Int>()
  return categories.mapIndexed { position, category ->
    val base = category.id ?: "category_$position"
    // merge returns the updated count, so minus one counts earlier items with this base: ids a,
    // null, a give keys a, category_1, a#1.
    val occurrence = seen.merge(base, 1, Int::plus)!! - 1
    if (occurrence == 0) base else "$base#$occurrence"
  }
}
