/*
 * Declares one lazily built font resource per Vazirmatn weight file, plus a collector that
 * registers them all by name. On first read, each property wraps one .ttf path under the shared
 * prefix in a FontResource whose id is font: plus the name. The collector reads every property,
 * which builds any not yet created, and stores each under its bare name in the map passed in from
 * the font lookup-map builder.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Res prepends this same prefix in readBytes and getUri, so font/vazirmatn_bold.ttf names the same
 * file through either route.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * Each font has a single item with an empty qualifier set, so no qualifier-based choice between
 * files takes place; the other eight properties follow this same pattern.
 */
@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_black: FontResource by lazy {
      FontResource("font:vazirmatn_black", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_black.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_bold: FontResource by lazy {
      FontResource("font:vazirmatn_bold", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_bold.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_extra_bold: FontResource by lazy {
      FontResource("font:vazirmatn_extra_bold", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_extra_bold.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_extra_light: FontResource by lazy {
      FontResource("font:vazirmatn_extra_light", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_extra_light.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_light: FontResource by lazy {
      FontResource("font:vazirmatn_light", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_light.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_medium: FontResource by lazy {
      FontResource("font:vazirmatn_medium", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_medium.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_regular: FontResource by lazy {
      FontResource("font:vazirmatn_regular", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_regular.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_semi_bold: FontResource by lazy {
      FontResource("font:vazirmatn_semi_bold", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_semi_bold.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.font.vazirmatn_thin: FontResource by lazy {
      FontResource("font:vazirmatn_thin", setOf(
        ResourceItem(setOf(), "${MD}font/vazirmatn_thin.ttf", -1, -1),
      ))
    }

/**
 * Keys drop the font: prefix used in the ids. For example, vazirmatn_bold maps to the resource
 * with id font:vazirmatn_bold. Putting the same key twice would keep the later value.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("vazirmatn_black", Res.font.vazirmatn_black)
  map.put("vazirmatn_bold", Res.font.vazirmatn_bold)
  map.put("vazirmatn_extra_bold", Res.font.vazirmatn_extra_bold)
  map.put("vazirmatn_extra_light", Res.font.vazirmatn_extra_light)
  map.put("vazirmatn_light", Res.font.vazirmatn_light)
  map.put("vazirmatn_medium", Res.font.vazirmatn_medium)
  map.put("vazirmatn_regular", Res.font.vazirmatn_regular)
  map.put("vazirmatn_semi_bold", Res.font.vazirmatn_semi_bold)
  map.put("vazirmatn_thin", Res.font.vazirmatn_thin)
}
