/*
 * Registers a block of string resources for the common source set, each built as a StringResource
 * that points at a byte range inside the shared strings.commonMain.cvr file under the MD prefix.
 * Each private lazy value is exposed through a public extension property on Res.string, so a read
 * such as Res.string.cd_back returns the same instance every time. The collector function at the
 * end reads every one of those properties and stores each result in a map supplied by the caller,
 * keyed by the resource's key. That read forces all the lazy values to be built. The file-wide
 * opt-in lets this code call the StringResource and ResourceItem constructors, which the library
 * marks as internal resource API.
 */
@file:OptIn(InternalResourceApi::class)

package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This directory prefix goes in front of every ResourceItem path below. Because it is a const,
 * each "${MD}values/strings.commonMain.cvr" template resolves to the same full path,
 * composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr. Changing
 * the prefix moves every lookup in this file at once, so it must match where the packaged .cvr
 * file sits.
 */
private const val MD: String =
    "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * The lazy delegate runs this block once, on first read, in its default synchronized mode, and
 * returns the cached StringResource after that. The first argument is the key with a "string:"
 * prefix and the second is the bare key. The set holds one ResourceItem, and its empty qualifier
 * set marks it as the default variant. The last two numbers are the byte offset and the byte
 * length inside the .cvr file, so this entry reads bytes 8424 through 8454.
 */
private val cdBackResource by lazy {
  StringResource("string:cd_back", "cd_back", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8424, 31),
    ))
}

/**
 * This public accessor returns the lazy value above with no extra logic, so every read after the
 * first returns the identical object.
 */
public val Res.string.cd_back: StringResource
  get() = cdBackResource

/**
 * Byte ranges do not follow declaration order here. This entry spans bytes 8383 to 8422, and
 * cd_back begins at 8424, one byte after this one ends, even though cd_back is declared first.
 * Never work out an offset from a neighbour's position in this file; take the offset and length
 * from the same pair.
 */
private val cdBackspaceResource by lazy {
  StringResource("string:cd_backspace", "cd_backspace", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8383, 40),
    ))
}

/**
 * An extension property cannot have a backing field, so this get() adds no state to Res.string.
 * All the state in this file lives in the private lazy values.
 */
public val Res.string.cd_backspace: StringResource
  get() = cdBackspaceResource

/**
 * Worked range: 8456 + 47 = 8503, and the next declared entry starts at 8504. Consecutive records
 * in the .cvr file leave one byte after each value's bytes. A length edited without that byte in
 * mind makes a read run into the next record.
 */
private val cdBorderColorResource by lazy {
  StringResource("string:cd_border_color", "cd_border_color", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8456, 47),
    ))
}

public val Res.string.cd_border_color: StringResource
  get() = cdBorderColorResource

/**
 * Lengths count bytes in the .cvr file, not characters of the text shown on screen. So the 79 here
 * cannot be checked by looking at how the string reads; only the file's own layout confirms it.
 */
private val cdChangeProfileImageResource by lazy {
  StringResource("string:cd_change_profile_image", "cd_change_profile_image", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8504, 79),
    ))
}

public val Res.string.cd_change_profile_image: StringResource
  get() = cdChangeProfileImageResource

private val cdClearTextResource by lazy {
  StringResource("string:cd_clear_text", "cd_clear_text", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8584, 53),
    ))
}

public val Res.string.cd_clear_text: StringResource
  get() = cdClearTextResource

/**
 * Short and long entries load the same way. The library reads from the offset for exactly the
 * given length, here bytes 8638 to 8665, and cd_copy starts at 8667.
 */
private val cdCloseResource by lazy {
  StringResource("string:cd_close", "cd_close", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8638, 28),
    ))
}

public val Res.string.cd_close: StringResource
  get() = cdCloseResource

private val cdCopyResource by lazy {
  StringResource("string:cd_copy", "cd_copy", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8667, 23),
    ))
}

public val Res.string.cd_copy: StringResource
  get() = cdCopyResource

/**
 * 8691 + 25 = 8716, so cd_demo_switch begins at 8717. From cd_border_color through
 * cd_scroll_forward, the offsets rise in the same order as the declarations, each one being the
 * previous offset plus its length plus one.
 */
private val cdDeleteResource by lazy {
  StringResource("string:cd_delete", "cd_delete", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8691, 25),
    ))
}

public val Res.string.cd_delete: StringResource
  get() = cdDeleteResource

private val cdDemoSwitchResource by lazy {
  StringResource("string:cd_demo_switch", "cd_demo_switch", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8717, 54),
    ))
}

public val Res.string.cd_demo_switch: StringResource
  get() = cdDemoSwitchResource

private val cdDigitAnimationResource by lazy {
  StringResource("string:cd_digit_animation", "cd_digit_animation", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8772, 54),
    ))
}

public val Res.string.cd_digit_animation: StringResource
  get() = cdDigitAnimationResource

private val cdDownloadResource by lazy {
  StringResource("string:cd_download", "cd_download", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8827, 35),
    ))
}

public val Res.string.cd_download: StringResource
  get() = cdDownloadResource

private val cdDrawerFooterBgResource by lazy {
  StringResource("string:cd_drawer_footer_bg", "cd_drawer_footer_bg", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8863, 63),
    ))
}

public val Res.string.cd_drawer_footer_bg: StringResource
  get() = cdDrawerFooterBgResource

private val cdDrawerHeaderBgResource by lazy {
  StringResource("string:cd_drawer_header_bg", "cd_drawer_header_bg", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8927, 59),
    ))
}

public val Res.string.cd_drawer_header_bg: StringResource
  get() = cdDrawerHeaderBgResource

/**
 * The private name of this backing value is visible only inside this file. Lookups by key depend
 * only on the key string passed to StringResource and the matching string given to the collector's
 * put.
 */
private val cdFastForward_15Resource by lazy {
  StringResource("string:cd_fast_forward_15", "cd_fast_forward_15", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 8987, 58),
    ))
}

public val Res.string.cd_fast_forward_15: StringResource
  get() = cdFastForward_15Resource

private val cdFileResource by lazy {
  StringResource("string:cd_file", "cd_file", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9046, 27),
    ))
}

public val Res.string.cd_file: StringResource
  get() = cdFileResource

private val cdFullscreenResource by lazy {
  StringResource("string:cd_fullscreen", "cd_fullscreen", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9074, 61),
    ))
}

public val Res.string.cd_fullscreen: StringResource
  get() = cdFullscreenResource

private val cdHelpResource by lazy {
  StringResource("string:cd_help", "cd_help", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9136, 31),
    ))
}

public val Res.string.cd_help: StringResource
  get() = cdHelpResource

/**
 * cd_icon_end is both declared and stored before cd_icon_start (9168 + 47 + 1 = 9216). Neither key
 * is a prefix of the other, so no swap happens in the stored order.
 */
private val cdIconEndResource by lazy {
  StringResource("string:cd_icon_end", "cd_icon_end", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9168, 47),
    ))
}

public val Res.string.cd_icon_end: StringResource
  get() = cdIconEndResource

private val cdIconStartResource by lazy {
  StringResource("string:cd_icon_start", "cd_icon_start", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9216, 49),
    ))
}

public val Res.string.cd_icon_start: StringResource
  get() = cdIconStartResource

private val cdImageResource by lazy {
  StringResource("string:cd_image", "cd_image", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9266, 32),
    ))
}

public val Res.string.cd_image: StringResource
  get() = cdImageResource

private val cdMessageResource by lazy {
  StringResource("string:cd_message", "cd_message", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9299, 30),
    ))
}

public val Res.string.cd_message: StringResource
  get() = cdMessageResource

private val cdMicResource by lazy {
  StringResource("string:cd_mic", "cd_mic", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9330, 38),
    ))
}

public val Res.string.cd_mic: StringResource
  get() = cdMicResource

private val cdOpenMenuResource by lazy {
  StringResource("string:cd_open_menu", "cd_open_menu", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9369, 52),
    ))
}

public val Res.string.cd_open_menu: StringResource
  get() = cdOpenMenuResource

private val cdOpenWithResource by lazy {
  StringResource("string:cd_open_with", "cd_open_with", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9422, 48),
    ))
}

public val Res.string.cd_open_with: StringResource
  get() = cdOpenWithResource

/**
 * The run cd_open_menu, cd_open_with, cd_operator_avatar shows the ordering: '_' sorts before 'r',
 * so cd_open_with comes before cd_operator_avatar in the declarations and in the offsets, 9422 +
 * 48 + 1 = 9471.
 */
private val cdOperatorAvatarResource by lazy {
  StringResource("string:cd_operator_avatar", "cd_operator_avatar", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9471, 62),
    ))
}

public val Res.string.cd_operator_avatar: StringResource
  get() = cdOperatorAvatarResource

private val cdOperatorIconResource by lazy {
  StringResource("string:cd_operator_icon", "cd_operator_icon", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9534, 60),
    ))
}

public val Res.string.cd_operator_icon: StringResource
  get() = cdOperatorIconResource

private val cdOrderRatingStarResource by lazy {
  StringResource("string:cd_order_rating_star", "cd_order_rating_star", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9595, 52),
    ))
}

public val Res.string.cd_order_rating_star: StringResource
  get() = cdOrderRatingStarResource

private val cdPauseResource by lazy {
  StringResource("string:cd_pause", "cd_pause", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9648, 28),
    ))
}

public val Res.string.cd_pause: StringResource
  get() = cdPauseResource

private val cdPlayResource by lazy {
  StringResource("string:cd_play", "cd_play", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9677, 23),
    ))
}

public val Res.string.cd_play: StringResource
  get() = cdPlayResource

/**
 * This entry's 75 bytes at 9701 run to 9775, and cd_retry starts at 9777. If a stored value's
 * length changes, every later offset shifts by the difference. Correcting one pair by hand
 * therefore leaves every pair after it pointing at the wrong bytes.
 */
private val cdProvinceCitySwitchResource by lazy {
  StringResource("string:cd_province_city_switch", "cd_province_city_switch", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9701, 75),
    ))
}

public val Res.string.cd_province_city_switch: StringResource
  get() = cdProvinceCitySwitchResource

private val cdRetryResource by lazy {
  StringResource("string:cd_retry", "cd_retry", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9777, 40),
    ))
}

public val Res.string.cd_retry: StringResource
  get() = cdRetryResource

private val cdRewind_15Resource by lazy {
  StringResource("string:cd_rewind_15", "cd_rewind_15", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9818, 52),
    ))
}

public val Res.string.cd_rewind_15: StringResource
  get() = cdRewind_15Resource

private val cdScrollBackwardResource by lazy {
  StringResource("string:cd_scroll_backward", "cd_scroll_backward", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9871, 58),
    ))
}

public val Res.string.cd_scroll_backward: StringResource
  get() = cdScrollBackwardResource

/**
 * This range ends at byte 9986. The record stored right after it, at 9988, belongs to
 * cd_scroll_to_latest_new_messages, not to cd_scroll_to_latest, which is declared next but stored
 * after the longer key's 120 bytes.
 */
private val cdScrollForwardResource by lazy {
  StringResource("string:cd_scroll_forward", "cd_scroll_forward", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9930, 57),
    ))
}

public val Res.string.cd_scroll_forward: StringResource
  get() = cdScrollForwardResource

/**
 * This entry starts at 10109 = 9988 + 120 + 1, the byte after cd_scroll_to_latest_new_messages
 * ends. It is the same swap seen with cd_back and cd_backspace: the key that is a prefix of a
 * longer one is declared first here but stored after it in the file.
 */
private val cdScrollToLatestResource by lazy {
  StringResource("string:cd_scroll_to_latest", "cd_scroll_to_latest", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10109, 71),
    ))
}

public val Res.string.cd_scroll_to_latest: StringResource
  get() = cdScrollToLatestResource

/**
 * This 120-byte record spans bytes 9988 to 10107. The constructor call wraps onto more lines only
 * because the key is long; it takes the same id, key and item arguments as the one-line entries.
 */
private val cdScrollToLatestNewMessagesResource by lazy {
  StringResource("string:cd_scroll_to_latest_new_messages", "cd_scroll_to_latest_new_messages",
      setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 9988, 120),
    ))
}

public val Res.string.cd_scroll_to_latest_new_messages: StringResource
  get() = cdScrollToLatestNewMessagesResource

/**
 * From here the offsets rise in declaration order again. 10181 = 10109 + 71 + 1, and each entry
 * through chat_file_desc follows the same rule of previous offset plus previous length plus one.
 */
private val cdSearchResource by lazy {
  StringResource("string:cd_search", "cd_search", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10181, 33),
    ))
}

public val Res.string.cd_search: StringResource
  get() = cdSearchResource

private val cdServiceIconResource by lazy {
  StringResource("string:cd_service_icon", "cd_service_icon", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10215, 51),
    ))
}

public val Res.string.cd_service_icon: StringResource
  get() = cdServiceIconResource

private val cdShowNotificationsResource by lazy {
  StringResource("string:cd_show_notifications", "cd_show_notifications", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10267, 69),
    ))
}

public val Res.string.cd_show_notifications: StringResource
  get() = cdShowNotificationsResource

private val cdStarRateResource by lazy {
  StringResource("string:cd_star_rate", "cd_star_rate", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10337, 60),
    ))
}

public val Res.string.cd_star_rate: StringResource
  get() = cdStarRateResource

private val cdSupportBannerResource by lazy {
  StringResource("string:cd_support_banner", "cd_support_banner", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10398, 57),
    ))
}

public val Res.string.cd_support_banner: StringResource
  get() = cdSupportBannerResource

private val cdSupportIconResource by lazy {
  StringResource("string:cd_support_icon", "cd_support_icon", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10456, 59),
    ))
}

public val Res.string.cd_support_icon: StringResource
  get() = cdSupportIconResource

private val cdUserAvatarResource by lazy {
  StringResource("string:cd_user_avatar", "cd_user_avatar", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10516, 50),
    ))
}

public val Res.string.cd_user_avatar: StringResource
  get() = cdUserAvatarResource

private val cdVideoResource by lazy {
  StringResource("string:cd_video", "cd_video", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10567, 32),
    ))
}

public val Res.string.cd_video: StringResource
  get() = cdVideoResource

private val cdViewTransitionResource by lazy {
  StringResource("string:cd_view_transition", "cd_view_transition", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10600, 58),
    ))
}

public val Res.string.cd_view_transition: StringResource
  get() = cdViewTransitionResource

/**
 * The declarations are in ascending order of key, so cd_view_transition and change_phone_number
 * are neighbours ('d' sorts before 'h'). They are neighbours in the byte layout too: 10600 + 58 +
 * 1 = 10659.
 */
private val changePhoneNumberResource by lazy {
  StringResource("string:change_phone_number", "change_phone_number", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10659, 55),
    ))
}

public val Res.string.change_phone_number: StringResource
  get() = changePhoneNumberResource

private val chatAddMoreFilesResource by lazy {
  StringResource("string:chat_add_more_files", "chat_add_more_files", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10715, 55),
    ))
}

public val Res.string.chat_add_more_files: StringResource
  get() = chatAddMoreFilesResource

private val chatAttachmentDescResource by lazy {
  StringResource("string:chat_attachment_desc", "chat_attachment_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10771, 44),
    ))
}

public val Res.string.chat_attachment_desc: StringResource
  get() = chatAttachmentDescResource

private val chatAttachmentFileResource by lazy {
  StringResource("string:chat_attachment_file", "chat_attachment_file", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10816, 56),
    ))
}

public val Res.string.chat_attachment_file: StringResource
  get() = chatAttachmentFileResource

private val chatAvatarDescResource by lazy {
  StringResource("string:chat_avatar_desc", "chat_avatar_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10873, 40),
    ))
}

public val Res.string.chat_avatar_desc: StringResource
  get() = chatAvatarDescResource

private val chatBackDescResource by lazy {
  StringResource("string:chat_back_desc", "chat_back_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10914, 38),
    ))
}

public val Res.string.chat_back_desc: StringResource
  get() = chatBackDescResource

private val chatCancelDescResource by lazy {
  StringResource("string:chat_cancel_desc", "chat_cancel_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10953, 32),
    ))
}

public val Res.string.chat_cancel_desc: StringResource
  get() = chatCancelDescResource

private val chatCloseConversationResource by lazy {
  StringResource("string:chat_close_conversation", "chat_close_conversation", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 10986, 55),
    ))
}

public val Res.string.chat_close_conversation: StringResource
  get() = chatCloseConversationResource

private val chatCloseDescResource by lazy {
  StringResource("string:chat_close_desc", "chat_close_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11042, 35),
    ))
}

public val Res.string.chat_close_desc: StringResource
  get() = chatCloseDescResource

private val chatDeleteDescResource by lazy {
  StringResource("string:chat_delete_desc", "chat_delete_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11078, 32),
    ))
}

public val Res.string.chat_delete_desc: StringResource
  get() = chatDeleteDescResource

/**
 * This 106-byte record spans 11111 to 11216. A longer value changes only the length argument; the
 * entry is built the same way as the short labels, and chat_emoji_desc follows at 11218.
 */
private val chatDragHintResource by lazy {
  StringResource("string:chat_drag_hint", "chat_drag_hint", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11111, 106),
    ))
}

public val Res.string.chat_drag_hint: StringResource
  get() = chatDragHintResource

private val chatEmojiDescResource by lazy {
  StringResource("string:chat_emoji_desc", "chat_emoji_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11218, 39),
    ))
}

public val Res.string.chat_emoji_desc: StringResource
  get() = chatEmojiDescResource

private val chatFileCountResource by lazy {
  StringResource("string:chat_file_count", "chat_file_count", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11258, 43),
    ))
}

public val Res.string.chat_file_count: StringResource
  get() = chatFileCountResource

private val chatFileDescResource by lazy {
  StringResource("string:chat_file_desc", "chat_file_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11302, 34),
    ))
}

public val Res.string.chat_file_desc: StringResource
  get() = chatFileDescResource

/**
 * This entry is stored at 11428, after its longer sibling, even though it is declared first.
 * chat_file_downloading_progress fills 11337 to 11426, directly after chat_file_desc (11302 + 34 +
 * 1 = 11337).
 */
private val chatFileDownloadingResource by lazy {
  StringResource("string:chat_file_downloading", "chat_file_downloading", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11428, 65),
    ))
}

public val Res.string.chat_file_downloading: StringResource
  get() = chatFileDownloadingResource

/**
 * This range ends at 11426, and the shorter chat_file_downloading record starts two bytes later at
 * 11428. That is the same single separator byte found between the other records.
 */
private val chatFileDownloadingProgressResource by lazy {
  StringResource("string:chat_file_downloading_progress", "chat_file_downloading_progress",
      setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11337, 90),
    ))
}

public val Res.string.chat_file_downloading_progress: StringResource
  get() = chatFileDownloadingProgressResource

/**
 * 11494 = 11428 + 65 + 1. After the swapped pair, the layout goes back to one record after another
 * in declaration order.
 */
private val chatFileSizeMbResource by lazy {
  StringResource("string:chat_file_size_mb", "chat_file_size_mb", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11494, 53),
    ))
}

public val Res.string.chat_file_size_mb: StringResource
  get() = chatFileSizeMbResource

private val chatImagePreviewDescResource by lazy {
  StringResource("string:chat_image_preview_desc", "chat_image_preview_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11548, 71),
    ))
}

public val Res.string.chat_image_preview_desc: StringResource
  get() = chatImagePreviewDescResource

/**
 * The chat_last_seen_ entries are plain StringResource values, not plural resources. Each holds a
 * single default item, and nothing here chooses among them by a count.
 */
private val chatLastSeenDaysAgoResource by lazy {
  StringResource("string:chat_last_seen_days_ago", "chat_last_seen_days_ago", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11620, 87),
    ))
}

public val Res.string.chat_last_seen_days_ago: StringResource
  get() = chatLastSeenDaysAgoResource

private val chatLastSeenHoursAgoResource by lazy {
  StringResource("string:chat_last_seen_hours_ago", "chat_last_seen_hours_ago", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11708, 92),
    ))
}

public val Res.string.chat_last_seen_hours_ago: StringResource
  get() = chatLastSeenHoursAgoResource

private val chatLastSeenLongAgoResource by lazy {
  StringResource("string:chat_last_seen_long_ago", "chat_last_seen_long_ago", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11801, 95),
    ))
}

public val Res.string.chat_last_seen_long_ago: StringResource
  get() = chatLastSeenLongAgoResource

private val chatLastSeenMinutesAgoResource by lazy {
  StringResource("string:chat_last_seen_minutes_ago", "chat_last_seen_minutes_ago", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11897, 98),
    ))
}

public val Res.string.chat_last_seen_minutes_ago: StringResource
  get() = chatLastSeenMinutesAgoResource

private val chatLastSeenMomentsAgoResource by lazy {
  StringResource("string:chat_last_seen_moments_ago", "chat_last_seen_moments_ago", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 11996, 94),
    ))
}

public val Res.string.chat_last_seen_moments_ago: StringResource
  get() = chatLastSeenMomentsAgoResource

/**
 * This 30-byte record at 12091 follows chat_last_seen_moments_ago, whose 94 bytes start at 11996.
 * The whole chat_last_seen_ run is contiguous and in key order, from 11620 through 12089.
 */
private val chatMenuDescResource by lazy {
  StringResource("string:chat_menu_desc", "chat_menu_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12091, 30),
    ))
}

public val Res.string.chat_menu_desc: StringResource
  get() = chatMenuDescResource

private val chatMicDescResource by lazy {
  StringResource("string:chat_mic_desc", "chat_mic_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12122, 45),
    ))
}

public val Res.string.chat_mic_desc: StringResource
  get() = chatMicDescResource

private val chatPdfDescResource by lazy {
  StringResource("string:chat_pdf_desc", "chat_pdf_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12168, 25),
    ))
}

public val Res.string.chat_pdf_desc: StringResource
  get() = chatPdfDescResource

private val chatPhotoDescResource by lazy {
  StringResource("string:chat_photo_desc", "chat_photo_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12194, 31),
    ))
}

public val Res.string.chat_photo_desc: StringResource
  get() = chatPhotoDescResource

private val chatPlaceholderResource by lazy {
  StringResource("string:chat_placeholder", "chat_placeholder", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12226, 76),
    ))
}

public val Res.string.chat_placeholder: StringResource
  get() = chatPlaceholderResource

private val chatSelectedFilesResource by lazy {
  StringResource("string:chat_selected_files", "chat_selected_files", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12303, 79),
    ))
}

public val Res.string.chat_selected_files: StringResource
  get() = chatSelectedFilesResource

private val chatSendAudioDescResource by lazy {
  StringResource("string:chat_send_audio_desc", "chat_send_audio_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12383, 52),
    ))
}

public val Res.string.chat_send_audio_desc: StringResource
  get() = chatSendAudioDescResource

private val chatSendDescResource by lazy {
  StringResource("string:chat_send_desc", "chat_send_desc", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12436, 38),
    ))
}

public val Res.string.chat_send_desc: StringResource
  get() = chatSendDescResource

private val chatSendPdfResource by lazy {
  StringResource("string:chat_send_pdf", "chat_send_pdf", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12475, 53),
    ))
}

public val Res.string.chat_send_pdf: StringResource
  get() = chatSendPdfResource

private val chatSendPhotoResource by lazy {
  StringResource("string:chat_send_photo", "chat_send_photo", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12529, 47),
    ))
}

public val Res.string.chat_send_photo: StringResource
  get() = chatSendPhotoResource

private val chatSendVideoResource by lazy {
  StringResource("string:chat_send_video", "chat_send_video", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12577, 51),
    ))
}

public val Res.string.chat_send_video: StringResource
  get() = chatSendVideoResource

private val chatStatusOfflineResource by lazy {
  StringResource("string:chat_status_offline", "chat_status_offline", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12629, 43),
    ))
}

public val Res.string.chat_status_offline: StringResource
  get() = chatStatusOfflineResource

private val chatStatusOnlineResource by lazy {
  StringResource("string:chat_status_online", "chat_status_online", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12673, 42),
    ))
}

public val Res.string.chat_status_online: StringResource
  get() = chatStatusOnlineResource

private val chatYourMessageResource by lazy {
  StringResource("string:chat_your_message", "chat_your_message", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12716, 45),
    ))
}

public val Res.string.chat_your_message: StringResource
  get() = chatYourMessageResource

/**
 * A locale-specific copy of this string would need another ResourceItem with a non-empty qualifier
 * set, added to this same set. With only the default item present, every locale and theme resolves
 * to these 52 bytes at 12762.
 */
private val checkingResource by lazy {
  StringResource("string:checking", "checking", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12762, 52),
    ))
}

public val Res.string.checking: StringResource
  get() = checkingResource

private val citySearchPlaceholderResource by lazy {
  StringResource("string:city_search_placeholder", "city_search_placeholder", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12815, 91),
    ))
}

public val Res.string.city_search_placeholder: StringResource
  get() = citySearchPlaceholderResource

private val cityTitleResource by lazy {
  StringResource("string:city_title", "city_title", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12907, 26),
    ))
}

public val Res.string.city_title: StringResource
  get() = cityTitleResource

/**
 * This entry has 62 bytes and ends at 12995. The next stored record, at 12997, is close_symbol,
 * not close: another pair where the longer key is stored first.
 */
private val clearDatabaseResource by lazy {
  StringResource("string:clear_database", "clear_database", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12934, 62),
    ))
}

public val Res.string.clear_database: StringResource
  get() = clearDatabaseResource

/**
 * The offset 13022 is 12997 + 24 + 1, the byte after close_symbol ends. coming_soon then starts at
 * 13048 = 13022 + 25 + 1. Edits around this pair must follow the stored order, not the declared
 * one.
 */
private val closeResource by lazy {
  StringResource("string:close", "close", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13022, 25),
    ))
}

public val Res.string.close: StringResource
  get() = closeResource

private val closeSymbolResource by lazy {
  StringResource("string:close_symbol", "close_symbol", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 12997, 24),
    ))
}

public val Res.string.close_symbol: StringResource
  get() = closeSymbolResource

private val comingSoonResource by lazy {
  StringResource("string:coming_soon", "coming_soon", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13048, 43),
    ))
}

public val Res.string.coming_soon: StringResource
  get() = comingSoonResource

private val confirmResource by lazy {
  StringResource("string:confirm", "confirm", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13092, 31),
    ))
}

public val Res.string.confirm: StringResource
  get() = confirmResource

/**
 * This entry is declared before conversation_closed_cannot_send_attachment because '_' sorts
 * before 'd'. The stored order agrees here: 13124 + 76 + 1 = 13201.
 */
private val conversationCloseErrorResource by lazy {
  StringResource("string:conversation_close_error", "conversation_close_error", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13124, 76),
    ))
}

public val Res.string.conversation_close_error: StringResource
  get() = conversationCloseErrorResource

/**
 * At 166 bytes, from 13201 to 13366, this is the largest record in the file. Its key is long
 * enough that the id and key arguments sit on separate lines.
 */
private val conversationClosedCannotSendAttachmentResource by lazy {
  StringResource("string:conversation_closed_cannot_send_attachment",
      "conversation_closed_cannot_send_attachment", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13201, 166),
    ))
}

public val Res.string.conversation_closed_cannot_send_attachment: StringResource
  get() = conversationClosedCannotSendAttachmentResource

private val conversationClosedSuccessResource by lazy {
  StringResource("string:conversation_closed_success", "conversation_closed_success", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13368, 91),
    ))
}

public val Res.string.conversation_closed_success: StringResource
  get() = conversationClosedSuccessResource

private val conversationDateLabelResource by lazy {
  StringResource("string:conversation_date_label", "conversation_date_label", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13460, 79),
    ))
}

public val Res.string.conversation_date_label: StringResource
  get() = conversationDateLabelResource

/**
 * The conversation_desc_ entries carry some of the longest records here, from 95 to 157 bytes.
 * That matters only for their length arguments; they load the same way as the short cd_ labels.
 */
private val conversationDescCanceledResource by lazy {
  StringResource("string:conversation_desc_canceled", "conversation_desc_canceled", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13540, 110),
    ))
}

public val Res.string.conversation_desc_canceled: StringResource
  get() = conversationDescCanceledResource

private val conversationDescCompletedResource by lazy {
  StringResource("string:conversation_desc_completed", "conversation_desc_completed", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13651, 95),
    ))
}

public val Res.string.conversation_desc_completed: StringResource
  get() = conversationDescCompletedResource

private val conversationDescInProgressResource by lazy {
  StringResource("string:conversation_desc_in_progress", "conversation_desc_in_progress", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13747, 133),
    ))
}

public val Res.string.conversation_desc_in_progress: StringResource
  get() = conversationDescInProgressResource

private val conversationDescPendingResource by lazy {
  StringResource("string:conversation_desc_pending", "conversation_desc_pending", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 13881, 157),
    ))
}

public val Res.string.conversation_desc_pending: StringResource
  get() = conversationDescPendingResource

private val conversationDescRefundedResource by lazy {
  StringResource("string:conversation_desc_refunded", "conversation_desc_refunded", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 14039, 126),
    ))
}

public val Res.string.conversation_desc_refunded: StringResource
  get() = conversationDescRefundedResource

/**
 * This is the last record registered here, bytes 14166 through 14291. Together, the entries in
 * this file cover 8383 to 14291 of the .cvr file without overlapping.
 */
private val conversationDescReservedResource by lazy {
  StringResource("string:conversation_desc_reserved", "conversation_desc_reserved", setOf(
      ResourceItem(setOf(),
          "${MD}values/strings.commonMain.cvr", 14166, 126),
    ))
}

public val Res.string.conversation_desc_reserved: StringResource
  get() = conversationDescReservedResource

/**
 * Fills the caller's map with every resource declared above, keyed by the bare key string, and
 * returns nothing. Each value comes from reading the extension property, which forces that lazy
 * value, so one call builds all these StringResource objects instead of leaving each for its first
 * use. MutableMap.put replaces any value already stored under the same key, so if the map already
 * holds one of these keys, the entry from this call wins. Callers must opt in to
 * InternalResourceApi to call this function.
 */
@InternalResourceApi
public fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // The string given to put matches the key argument of the StringResource it stores, cd_back
  // here. Lookups by key through this map rely on the two staying identical when a resource is
  // renamed.
  map.put("cd_back", Res.string.cd_back)
  map.put("cd_backspace", Res.string.cd_backspace)
  map.put("cd_border_color", Res.string.cd_border_color)
  map.put("cd_change_profile_image", Res.string.cd_change_profile_image)
  map.put("cd_clear_text", Res.string.cd_clear_text)
  map.put("cd_close", Res.string.cd_close)
  map.put("cd_copy", Res.string.cd_copy)
  map.put("cd_delete", Res.string.cd_delete)
  map.put("cd_demo_switch", Res.string.cd_demo_switch)
  map.put("cd_digit_animation", Res.string.cd_digit_animation)
  map.put("cd_download", Res.string.cd_download)
  map.put("cd_drawer_footer_bg", Res.string.cd_drawer_footer_bg)
  map.put("cd_drawer_header_bg", Res.string.cd_drawer_header_bg)
  map.put("cd_fast_forward_15", Res.string.cd_fast_forward_15)
  map.put("cd_file", Res.string.cd_file)
  map.put("cd_fullscreen", Res.string.cd_fullscreen)
  map.put("cd_help", Res.string.cd_help)
  map.put("cd_icon_end", Res.string.cd_icon_end)
  map.put("cd_icon_start", Res.string.cd_icon_start)
  map.put("cd_image", Res.string.cd_image)
  map.put("cd_message", Res.string.cd_message)
  map.put("cd_mic", Res.string.cd_mic)
  map.put("cd_open_menu", Res.string.cd_open_menu)
  map.put("cd_open_with", Res.string.cd_open_with)
  map.put("cd_operator_avatar", Res.string.cd_operator_avatar)
  map.put("cd_operator_icon", Res.string.cd_operator_icon)
  map.put("cd_order_rating_star", Res.string.cd_order_rating_star)
  map.put("cd_pause", Res.string.cd_pause)
  map.put("cd_play", Res.string.cd_play)
  map.put("cd_province_city_switch", Res.string.cd_province_city_switch)
  map.put("cd_retry", Res.string.cd_retry)
  map.put("cd_rewind_15", Res.string.cd_rewind_15)
  map.put("cd_scroll_backward", Res.string.cd_scroll_backward)
  map.put("cd_scroll_forward", Res.string.cd_scroll_forward)
  map.put("cd_scroll_to_latest", Res.string.cd_scroll_to_latest)
  map.put("cd_scroll_to_latest_new_messages", Res.string.cd_scroll_to_latest_new_messages)
  map.put("cd_search", Res.string.cd_search)
  map.put("cd_service_icon", Res.string.cd_service_icon)
  map.put("cd_show_notifications", Res.string.cd_show_notifications)
  map.put("cd_star_rate", Res.string.cd_star_rate)
  map.put("cd_support_banner", Res.string.cd_support_banner)
  map.put("cd_support_icon", Res.string.cd_support_icon)
  map.put("cd_user_avatar", Res.string.cd_user_avatar)
  map.put("cd_video", Res.string.cd_video)
  map.put("cd_view_transition", Res.string.cd_view_transition)
  map.put("change_phone_number", Res.string.change_phone_number)
  map.put("chat_add_more_files", Res.string.chat_add_more_files)
  map.put("chat_attachment_desc", Res.string.chat_attachment_desc)
  map.put("chat_attachment_file", Res.string.chat_attachment_file)
  map.put("chat_avatar_desc", Res.string.chat_avatar_desc)
  map.put("chat_back_desc", Res.string.chat_back_desc)
  map.put("chat_cancel_desc", Res.string.chat_cancel_desc)
  map.put("chat_close_conversation", Res.string.chat_close_conversation)
  map.put("chat_close_desc", Res.string.chat_close_desc)
  map.put("chat_delete_desc", Res.string.chat_delete_desc)
  map.put("chat_drag_hint", Res.string.chat_drag_hint)
  map.put("chat_emoji_desc", Res.string.chat_emoji_desc)
  map.put("chat_file_count", Res.string.chat_file_count)
  map.put("chat_file_desc", Res.string.chat_file_desc)
  map.put("chat_file_downloading", Res.string.chat_file_downloading)
  // This entry is put after chat_file_downloading, although its bytes come first in the .cvr file.
  // Insertion order follows the declarations and does not depend on the byte layout.
  map.put("chat_file_downloading_progress", Res.string.chat_file_downloading_progress)
  map.put("chat_file_size_mb", Res.string.chat_file_size_mb)
  map.put("chat_image_preview_desc", Res.string.chat_image_preview_desc)
  map.put("chat_last_seen_days_ago", Res.string.chat_last_seen_days_ago)
  map.put("chat_last_seen_hours_ago", Res.string.chat_last_seen_hours_ago)
  map.put("chat_last_seen_long_ago", Res.string.chat_last_seen_long_ago)
  map.put("chat_last_seen_minutes_ago", Res.string.chat_last_seen_minutes_ago)
  map.put("chat_last_seen_moments_ago", Res.string.chat_last_seen_moments_ago)
  map.put("chat_menu_desc", Res.string.chat_menu_desc)
  map.put("chat_mic_desc", Res.string.chat_mic_desc)
  map.put("chat_pdf_desc", Res.string.chat_pdf_desc)
  map.put("chat_photo_desc", Res.string.chat_photo_desc)
  map.put("chat_placeholder", Res.string.chat_placeholder)
  map.put("chat_selected_files", Res.string.chat_selected_files)
  map.put("chat_send_audio_desc", Res.string.chat_send_audio_desc)
  map.put("chat_send_desc", Res.string.chat_send_desc)
  map.put("chat_send_pdf", Res.string.chat_send_pdf)
  map.put("chat_send_photo", Res.string.chat_send_photo)
  map.put("chat_send_video", Res.string.chat_send_video)
  map.put("chat_status_offline", Res.string.chat_status_offline)
  map.put("chat_status_online", Res.string.chat_status_online)
  map.put("chat_your_message", Res.string.chat_your_message)
  map.put("checking", Res.string.checking)
  map.put("city_search_placeholder", Res.string.city_search_placeholder)
  map.put("city_title", Res.string.city_title)
  map.put("clear_database", Res.string.clear_database)
  // close and close_symbol are separate keys even though one is a prefix of the other. The map
  // compares whole strings, so neither put replaces the other.
  map.put("close", Res.string.close)
  map.put("close_symbol", Res.string.close_symbol)
  map.put("coming_soon", Res.string.coming_soon)
  map.put("confirm", Res.string.confirm)
  map.put("conversation_close_error", Res.string.conversation_close_error)
  // This put wraps onto two lines only because the key is long; it still stores a single entry
  // under the full key.
  map.put("conversation_closed_cannot_send_attachment",
      Res.string.conversation_closed_cannot_send_attachment)
  map.put("conversation_closed_success", Res.string.conversation_closed_success)
  map.put("conversation_date_label", Res.string.conversation_date_label)
  map.put("conversation_desc_canceled", Res.string.conversation_desc_canceled)
  map.put("conversation_desc_completed", Res.string.conversation_desc_completed)
  map.put("conversation_desc_in_progress", Res.string.conversation_desc_in_progress)
  map.put("conversation_desc_pending", Res.string.conversation_desc_pending)
  map.put("conversation_desc_refunded", Res.string.conversation_desc_refunded)
  // After this last put, the map holds one entry for each resource declared above, plus whatever
  // it held before the call, since nothing here clears it.
  map.put("conversation_desc_reserved", Res.string.conversation_desc_reserved)
}
