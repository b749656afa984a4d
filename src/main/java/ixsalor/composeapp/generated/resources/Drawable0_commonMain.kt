/*
 * Registers 74 image resources for the common source set, pairing each short name with a lazily
 * built DrawableResource that points at one file under a shared resource folder. The collector
 * function reads every Res.drawable extension property declared below and puts it into a map the
 * caller supplies, keyed by the bare name, so filling the map builds each object on first read.
 * Every property builds its object the same way: an id of the form "drawable:<name>" and one
 * ResourceItem with no qualifiers, whose path is MD, then "drawable/", then the file name. Nothing
 * checks that map keys, property names, ids and paths agree, so they must be edited together.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Fills the given map in place and returns nothing. Each put replaces any value already stored
 * under the same key, so calling this twice on one map still leaves 74 entries, not 148. Keys are
 * written in alphabetical order, so a caller that passes an insertion-ordered map, such as the one
 * mutableMapOf returns, iterates the drawables in that order. The marker annotation makes every
 * caller opt in to the library's internal API before calling this function.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the resource name without the "drawable:" prefix used in the id and without the
  // file extension. For example, the key app_icon maps to the object whose id is
  // "drawable:app_icon" and whose path ends in drawable/app_icon.png. Reading
  // Res.drawable.app_icon here runs its lazy initializer if nothing has read it before.
  map.put("app_icon", Res.drawable.app_icon)
  map.put("app_name", Res.drawable.app_name)
  map.put("arrow", Res.drawable.arrow)
  map.put("arrow_down", Res.drawable.arrow_down)
  map.put("arrow_left_1", Res.drawable.arrow_left_1)
  map.put("blog", Res.drawable.blog)
  map.put("camera", Res.drawable.camera)
  map.put("cancel_24dp", Res.drawable.cancel_24dp)
  map.put("category_2", Res.drawable.category_2)
  map.put("chat_bg_pattern", Res.drawable.chat_bg_pattern)
  map.put("check", Res.drawable.check)
  map.put("check_circle_24dp", Res.drawable.check_circle_24dp)
  map.put("check_double", Res.drawable.check_double)
  map.put("close_24px", Res.drawable.close_24px)
  // The key and property name use an underscore, but the path below ends in
  // compose-multiplatform.xml. A hyphen cannot appear in a plain Kotlin identifier, so only the
  // path keeps the file's own name. Deriving a path from the key would therefore miss this one
  // file.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("curve_arrow_icon", Res.drawable.curve_arrow_icon)
  map.put("default_user_avatar", Res.drawable.default_user_avatar)
  map.put("direction_right", Res.drawable.direction_right)
  map.put("drawer_bottom_pattern_bg", Res.drawable.drawer_bottom_pattern_bg)
  map.put("drawer_top_bg", Res.drawable.drawer_top_bg)
  map.put("header_bg", Res.drawable.header_bg)
  map.put("hello_icon", Res.drawable.hello_icon)
  map.put("home", Res.drawable.home)
  map.put("ic_attachment", Res.drawable.ic_attachment)
  map.put("ic_bale", Res.drawable.ic_bale)
  map.put("ic_date", Res.drawable.ic_date)
  map.put("ic_eitaa", Res.drawable.ic_eitaa)
  map.put("ic_emoji", Res.drawable.ic_emoji)
  map.put("ic_free_ribbon", Res.drawable.ic_free_ribbon)
  map.put("ic_instagram", Res.drawable.ic_instagram)
  map.put("ic_location", Res.drawable.ic_location)
  map.put("ic_mic", Res.drawable.ic_mic)
  map.put("ic_mobile", Res.drawable.ic_mobile)
  map.put("ic_rubika", Res.drawable.ic_rubika)
  map.put("ic_telegram", Res.drawable.ic_telegram)
  map.put("ic_whatsapp", Res.drawable.ic_whatsapp)
  map.put("ic_x", Res.drawable.ic_x)
  map.put("info_circle", Res.drawable.info_circle)
  map.put("iran_text_logo", Res.drawable.iran_text_logo)
  map.put("landscape", Res.drawable.landscape)
  map.put("like_dislike", Res.drawable.like_dislike)
  map.put("login_background", Res.drawable.login_background)
  map.put("logo", Res.drawable.logo)
  map.put("logout_1", Res.drawable.logout_1)
  map.put("medal_star", Res.drawable.medal_star)
  map.put("menu_24dp", Res.drawable.menu_24dp)
  map.put("message_question", Res.drawable.message_question)
  map.put("messages", Res.drawable.messages)
  map.put("messages_1", Res.drawable.messages_1)
  map.put("motor_left_side_image", Res.drawable.motor_left_side_image)
  map.put("notifications_24dp", Res.drawable.notifications_24dp)
  map.put("outline_arrow_back_24", Res.drawable.outline_arrow_back_24)
  map.put("outline_percent_discount_24", Res.drawable.outline_percent_discount_24)
  map.put("plate_left_section", Res.drawable.plate_left_section)
  map.put("plate_new_transit_left_section", Res.drawable.plate_new_transit_left_section)
  map.put("plate_old_transit_left_section", Res.drawable.plate_old_transit_left_section)
  map.put("play_cricle", Res.drawable.play_cricle)
  map.put("profile", Res.drawable.profile)
  map.put("ptrn", Res.drawable.ptrn)
  map.put("refresh_circle", Res.drawable.refresh_circle)
  map.put("remove_this", Res.drawable.remove_this)
  map.put("requests_icon", Res.drawable.requests_icon)
  map.put("search_24dp", Res.drawable.search_24dp)
  map.put("setting_2", Res.drawable.setting_2)
  map.put("smileys", Res.drawable.smileys)
  map.put("splash_logo", Res.drawable.splash_logo)
  map.put("support_banner", Res.drawable.support_banner)
  map.put("support_bg2", Res.drawable.support_bg2)
  map.put("support_card_pattern_bg", Res.drawable.support_card_pattern_bg)
  map.put("support_icon", Res.drawable.support_icon)
  map.put("target", Res.drawable.target)
  map.put("topbar", Res.drawable.topbar)
  map.put("transaction", Res.drawable.transaction)
  // This is the last of the 74 put calls, one for each property declared below. A drawable with a
  // property but no put line can be reached through Res.drawable but is absent from any map filled
  // here.
  map.put("view_comfy_alt", Res.drawable.view_comfy_alt)
}

/**
 * This prefix is joined to every item's relative path. For example, MD followed by
 * "drawable/app_icon.png" gives
 * "composeResources/ixsalor.composeapp.generated.resources/drawable/app_icon.png". The constant is
 * private to this file, and editing it changes all 74 paths at once.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"
/**
 * All 74 properties follow this pattern. The lazy delegate builds the DrawableResource once, on
 * first read, and returns the same instance afterwards. Kotlin's default lazy mode synchronizes
 * that first build, so two threads reading at once still get one instance. The empty qualifier set
 * makes the single item apply whatever the locale, theme or density. The two -1 arguments are the
 * offset and size, which the library reads as the whole file rather than a slice of it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.app_icon: DrawableResource by lazy {
      DrawableResource("drawable:app_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/app_icon.png", -1, -1),
      ))
    }

/**
 * The name app_name is used as it stands. Like app_icon, it points at a .png under the same
 * folder, so only the text after "drawable/" tells the two items apart.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.app_name: DrawableResource by lazy {
      DrawableResource("drawable:app_name", setOf(
        ResourceItem(setOf(), "${MD}drawable/app_name.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.arrow: DrawableResource by lazy {
      DrawableResource("drawable:arrow", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow.png", -1, -1),
      ))
    }

/**
 * File extensions vary across this set: png, xml and one jpg. The id and the map key both omit the
 * extension, so it is recorded only in the path string. Switching a file from .png to .xml means
 * editing this path, while the id and key stay the same.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.arrow_down: DrawableResource by lazy {
      DrawableResource("drawable:arrow_down", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_down.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.arrow_left_1: DrawableResource by lazy {
      DrawableResource("drawable:arrow_left_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_left_1.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.blog: DrawableResource by lazy {
      DrawableResource("drawable:blog", setOf(
        ResourceItem(setOf(), "${MD}drawable/blog.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.camera: DrawableResource by lazy {
      DrawableResource("drawable:camera", setOf(
        ResourceItem(setOf(), "${MD}drawable/camera.xml", -1, -1),
      ))
    }

/**
 * The 24dp suffix here is part of the name only. The qualifier set is empty and the size argument
 * is -1, as in every other item, so nothing in this entry records a density or a pixel size.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.cancel_24dp: DrawableResource by lazy {
      DrawableResource("drawable:cancel_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/cancel_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.category_2: DrawableResource by lazy {
      DrawableResource("drawable:category_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_2.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.chat_bg_pattern: DrawableResource by lazy {
      DrawableResource("drawable:chat_bg_pattern", setOf(
        ResourceItem(setOf(), "${MD}drawable/chat_bg_pattern.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.check: DrawableResource by lazy {
      DrawableResource("drawable:check", setOf(
        ResourceItem(setOf(), "${MD}drawable/check.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.check_circle_24dp: DrawableResource by lazy {
      DrawableResource("drawable:check_circle_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/check_circle_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.check_double: DrawableResource by lazy {
      DrawableResource("drawable:check_double", setOf(
        ResourceItem(setOf(), "${MD}drawable/check_double.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.close_24px: DrawableResource by lazy {
      DrawableResource("drawable:close_24px", setOf(
        ResourceItem(setOf(), "${MD}drawable/close_24px.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource("drawable:compose_multiplatform", setOf(
        ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.curve_arrow_icon: DrawableResource by lazy {
      DrawableResource("drawable:curve_arrow_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/curve_arrow_icon.png", -1, -1),
      ))
    }

/**
 * This is the only .jpg in the set. As with every entry here, the set holds one ResourceItem, so
 * one file serves every configuration. Adding a variant, for example for a dark theme, would mean
 * adding a second item with a non-empty qualifier set to this same set.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.default_user_avatar: DrawableResource by lazy {
      DrawableResource("drawable:default_user_avatar", setOf(
        ResourceItem(setOf(), "${MD}drawable/default_user_avatar.jpg", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.direction_right: DrawableResource by lazy {
      DrawableResource("drawable:direction_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/direction_right.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.drawer_bottom_pattern_bg: DrawableResource by lazy {
      DrawableResource("drawable:drawer_bottom_pattern_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/drawer_bottom_pattern_bg.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.drawer_top_bg: DrawableResource by lazy {
      DrawableResource("drawable:drawer_top_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/drawer_top_bg.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.header_bg: DrawableResource by lazy {
      DrawableResource("drawable:header_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/header_bg.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.hello_icon: DrawableResource by lazy {
      DrawableResource("drawable:hello_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/hello_icon.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.home: DrawableResource by lazy {
      DrawableResource("drawable:home", setOf(
        ResourceItem(setOf(), "${MD}drawable/home.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_attachment: DrawableResource by lazy {
      DrawableResource("drawable:ic_attachment", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_attachment.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_bale: DrawableResource by lazy {
      DrawableResource("drawable:ic_bale", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_bale.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_date: DrawableResource by lazy {
      DrawableResource("drawable:ic_date", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_date.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_eitaa: DrawableResource by lazy {
      DrawableResource("drawable:ic_eitaa", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_eitaa.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_emoji: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_free_ribbon: DrawableResource by lazy {
      DrawableResource("drawable:ic_free_ribbon", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_free_ribbon.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_instagram: DrawableResource by lazy {
      DrawableResource("drawable:ic_instagram", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_instagram.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_location: DrawableResource by lazy {
      DrawableResource("drawable:ic_location", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_location.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_mic: DrawableResource by lazy {
      DrawableResource("drawable:ic_mic", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_mobile: DrawableResource by lazy {
      DrawableResource("drawable:ic_mobile", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mobile.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_rubika: DrawableResource by lazy {
      DrawableResource("drawable:ic_rubika", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_rubika.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_telegram: DrawableResource by lazy {
      DrawableResource("drawable:ic_telegram", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_telegram.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_whatsapp: DrawableResource by lazy {
      DrawableResource("drawable:ic_whatsapp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_whatsapp.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_x: DrawableResource by lazy {
      DrawableResource("drawable:ic_x", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_x.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.info_circle: DrawableResource by lazy {
      DrawableResource("drawable:info_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/info_circle.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.iran_text_logo: DrawableResource by lazy {
      DrawableResource("drawable:iran_text_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/iran_text_logo.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.landscape: DrawableResource by lazy {
      DrawableResource("drawable:landscape", setOf(
        ResourceItem(setOf(), "${MD}drawable/landscape.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.like_dislike: DrawableResource by lazy {
      DrawableResource("drawable:like_dislike", setOf(
        ResourceItem(setOf(), "${MD}drawable/like_dislike.xml", -1, -1),
      ))
    }

/**
 * The lazy block only constructs a descriptor from an id string and a path string. Nothing in this
 * file opens, reads or checks the image file itself, so a wrong path is not detected when this
 * property is built.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.login_background: DrawableResource by lazy {
      DrawableResource("drawable:login_background", setOf(
        ResourceItem(setOf(), "${MD}drawable/login_background.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.logo: DrawableResource by lazy {
      DrawableResource("drawable:logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.logout_1: DrawableResource by lazy {
      DrawableResource("drawable:logout_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/logout_1.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.medal_star: DrawableResource by lazy {
      DrawableResource("drawable:medal_star", setOf(
        ResourceItem(setOf(), "${MD}drawable/medal_star.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.menu_24dp: DrawableResource by lazy {
      DrawableResource("drawable:menu_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/menu_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.message_question: DrawableResource by lazy {
      DrawableResource("drawable:message_question", setOf(
        ResourceItem(setOf(), "${MD}drawable/message_question.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.messages: DrawableResource by lazy {
      DrawableResource("drawable:messages", setOf(
        ResourceItem(setOf(), "${MD}drawable/messages.xml", -1, -1),
      ))
    }

/**
 * messages and messages_1 have separate ids and separate files. The suffix is part of the name,
 * not a variant. Variants of one drawable would share a single id and differ only in the
 * qualifiers of their ResourceItems.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.messages_1: DrawableResource by lazy {
      DrawableResource("drawable:messages_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/messages_1.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.motor_left_side_image: DrawableResource by lazy {
      DrawableResource("drawable:motor_left_side_image", setOf(
        ResourceItem(setOf(), "${MD}drawable/motor_left_side_image.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.notifications_24dp: DrawableResource by lazy {
      DrawableResource("drawable:notifications_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/notifications_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.outline_arrow_back_24: DrawableResource by lazy {
      DrawableResource("drawable:outline_arrow_back_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/outline_arrow_back_24.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.outline_percent_discount_24: DrawableResource by lazy {
      DrawableResource("drawable:outline_percent_discount_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/outline_percent_discount_24.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.plate_left_section: DrawableResource by lazy {
      DrawableResource("drawable:plate_left_section", setOf(
        ResourceItem(setOf(), "${MD}drawable/plate_left_section.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.plate_new_transit_left_section: DrawableResource by lazy {
      DrawableResource("drawable:plate_new_transit_left_section", setOf(
        ResourceItem(setOf(), "${MD}drawable/plate_new_transit_left_section.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.plate_old_transit_left_section: DrawableResource by lazy {
      DrawableResource("drawable:plate_old_transit_left_section", setOf(
        ResourceItem(setOf(), "${MD}drawable/plate_old_transit_left_section.png", -1, -1),
      ))
    }

/**
 * The key, property name, id and file name all use the same spelling, play_cricle. Changing any
 * one of them alone would leave the map key, the id or the path out of step with the others.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.play_cricle: DrawableResource by lazy {
      DrawableResource("drawable:play_cricle", setOf(
        ResourceItem(setOf(), "${MD}drawable/play_cricle.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.profile: DrawableResource by lazy {
      DrawableResource("drawable:profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/profile.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ptrn: DrawableResource by lazy {
      DrawableResource("drawable:ptrn", setOf(
        ResourceItem(setOf(), "${MD}drawable/ptrn.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.refresh_circle: DrawableResource by lazy {
      DrawableResource("drawable:refresh_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/refresh_circle.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.remove_this: DrawableResource by lazy {
      DrawableResource("drawable:remove_this", setOf(
        ResourceItem(setOf(), "${MD}drawable/remove_this.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.requests_icon: DrawableResource by lazy {
      DrawableResource("drawable:requests_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/requests_icon.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.search_24dp: DrawableResource by lazy {
      DrawableResource("drawable:search_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/search_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.setting_2: DrawableResource by lazy {
      DrawableResource("drawable:setting_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/setting_2.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.smileys: DrawableResource by lazy {
      DrawableResource("drawable:smileys", setOf(
        ResourceItem(setOf(), "${MD}drawable/smileys.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.splash_logo: DrawableResource by lazy {
      DrawableResource("drawable:splash_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/splash_logo.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.support_banner: DrawableResource by lazy {
      DrawableResource("drawable:support_banner", setOf(
        ResourceItem(setOf(), "${MD}drawable/support_banner.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.support_bg2: DrawableResource by lazy {
      DrawableResource("drawable:support_bg2", setOf(
        ResourceItem(setOf(), "${MD}drawable/support_bg2.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.support_card_pattern_bg: DrawableResource by lazy {
      DrawableResource("drawable:support_card_pattern_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/support_card_pattern_bg.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.support_icon: DrawableResource by lazy {
      DrawableResource("drawable:support_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/support_icon.png", -1, -1),
      ))
    }

/**
 * These are top-level read-only vals, and a lazy delegate cannot be reset. Once built, each
 * DrawableResource stays referenced from its delegate for as long as this file's class stays
 * loaded.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.target: DrawableResource by lazy {
      DrawableResource("drawable:target", setOf(
        ResourceItem(setOf(), "${MD}drawable/target.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.topbar: DrawableResource by lazy {
      DrawableResource("drawable:topbar", setOf(
        ResourceItem(setOf(), "${MD}drawable/topbar.png", -1, -1),
      ))
    }

/**
 * The trailing comma after the single ResourceItem is valid Kotlin. A further item can be appended
 * to the set without editing this line.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.transaction: DrawableResource by lazy {
      DrawableResource("drawable:transaction", setOf(
        ResourceItem(setOf(), "${MD}drawable/transaction.xml", -1, -1),
      ))
    }

/**
 * This is the last property and matches the last put in the collector above. A new drawable needs
 * both a property here and a put line there, written with the same name, id and path.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.view_comfy_alt: DrawableResource by lazy {
      DrawableResource("drawable:view_comfy_alt", setOf(
        ResourceItem(setOf(), "${MD}drawable/view_comfy_alt.xml", -1, -1),
      ))
    }
