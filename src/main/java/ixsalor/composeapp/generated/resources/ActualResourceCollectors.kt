/*
 * Builds one name-keyed lookup map per resource kind by passing a single mutable map to per-chunk
 * collector functions. Each lazy delegate fills its map once, on first access, and later reads
 * reuse it.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Drawables come from two collectors, run 0 then 1, so the map holds the union of both chunks.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy { mutableMapOf<String, DrawableResource>().also { map -> 
            _collectCommonMainDrawable0Resources(map)
            _collectCommonMainDrawable1Resources(map)
} }

/**
 * Collectors run in order 0 to 9 into one map, so a key repeated across chunks keeps the value
 * from the later call.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allStringResources: Map<String, StringResource> by lazy { mutableMapOf<String, StringResource>().also { map -> 
            _collectCommonMainString0Resources(map)
            _collectCommonMainString1Resources(map)
            _collectCommonMainString2Resources(map)
            _collectCommonMainString3Resources(map)
            _collectCommonMainString4Resources(map)
            _collectCommonMainString5Resources(map)
            _collectCommonMainString6Resources(map)
            _collectCommonMainString7Resources(map)
            _collectCommonMainString8Resources(map)
            _collectCommonMainString9Resources(map)
} }

/**
 * No string arrays are registered here: the block ignores its map, so this map and the plural map
 * below stay empty.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy { mutableMapOf<String, StringArrayResource>().also { _ -> 
            
} }

@OptIn(InternalResourceApi::class)
internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy { mutableMapOf<String, PluralStringResource>().also { _ -> 
            
} }

/**
 * Fonts come from a single collector, whose keys are the bare names without the font: prefix.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allFontResources: Map<String, FontResource> by lazy { mutableMapOf<String, FontResource>().also { map -> 
            _collectCommonMainFont0Resources(map)
} }
