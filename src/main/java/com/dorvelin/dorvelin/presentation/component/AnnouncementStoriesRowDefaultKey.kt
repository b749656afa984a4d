/*
 * Key function that returns null for every item, whatever item it is given.
 */
package com.dorvelin.dorvelin.presentation.component

object AnnouncementStoriesRowDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any) = null
}
