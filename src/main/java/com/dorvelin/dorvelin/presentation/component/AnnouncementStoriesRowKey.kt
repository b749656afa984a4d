/*
 * Maps a list index to the key computed from the item at that index.
 */
package com.dorvelin.dorvelin.presentation.component

class AnnouncementStoriesRowKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
