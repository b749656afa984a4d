/*
 * Declares three drawable resources, each built on first access and pointing at one XML file under
 * MD with no qualifiers, and registers them by name in a map.
 */
package ixsalor.composeapp.generated.resources

import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

internal val Res.drawable.camera_fa: DrawableResource by lazy {
      // An offset and size of -1 mean the whole file is read.
      DrawableResource("drawable:camera_fa", setOf(
        ResourceItem(setOf(), "${MD}drawable/camera_fa.xml", -1, -1),
      ))
    }

internal val Res.drawable.gallery_fa: DrawableResource by lazy {
      DrawableResource("drawable:gallery_fa", setOf(
        ResourceItem(setOf(), "${MD}drawable/gallery_fa.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_dawg: DrawableResource by lazy {
      DrawableResource("drawable:ic_dawg", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_dawg.xml", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are the names without the drawable: prefix used in the resource ids.
  map.put("camera_fa", Res.drawable.camera_fa)
  map.put("gallery_fa", Res.drawable.gallery_fa)
  map.put("ic_dawg", Res.drawable.ic_dawg)
}
