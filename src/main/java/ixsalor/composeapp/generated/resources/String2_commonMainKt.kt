/*
 * Declares one lazily built string resource handle per key, and a function that registers all of
 * them in a caller's map by name. Each handle pairs an id made of "string:" plus the key, the key
 * itself, and exactly one ResourceItem that names a byte range inside the single file under the MD
 * prefix. Creating a property reads nothing from disk; the StringResource object is built on first
 * access and reused after that. The ranges here cover offsets 14293 up to 21006, with one byte
 * left between neighbours, so any change to one entry's size shifts the offsets of every later
 * entry in the file.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared prefix for every resource path in this file. Each entry appends
 * "values/strings.commonMain.cvr", which gives
 * "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr". If
 * the package or the resource directory is renamed, this prefix must change with it, or every
 * lookup below will point at a path that no longer matches.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * Range is bytes 14293 to 14357, since 14293 + 65 = 14358 is the exclusive end, and the next range
 * starts at 14359, so exactly one byte separates them. The id and the key are written out
 * separately, so a rename has to change both strings, along with the map key further down.
 */
public val Res.string.conversation_desc_unknown: StringResource by lazy {
      StringResource("string:conversation_desc_unknown", "conversation_desc_unknown", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14293, 65)
    ))
    }

/**
 * 14359 + 74 = 14433 exclusive. The next range in the file is not conversation_form_info but
 * conversation_form_info_subtitle_support at 14434. Declaration order therefore does not follow
 * file position, and no offset can be inferred from its neighbours in this listing.
 */
public val Res.string.conversation_file_number_label: StringResource by lazy {
      StringResource("string:conversation_file_number_label", "conversation_file_number_label", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14359, 74)
    ))
    }

/**
 * Declared before both subtitle entries, but its range comes after them: 14730 is one past 14729,
 * the exclusive end of conversation_form_info_subtitle, and it runs to 14788 exclusive.
 */
public val Res.string.conversation_form_info: StringResource by lazy {
      StringResource("string:conversation_form_info", "conversation_form_info", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14730, 58)
    ))
    }

/**
 * 14586 + 143 = 14729 exclusive, directly after conversation_form_info_subtitle_support, which
 * ends at 14585 exclusive, with the usual one-byte gap.
 */
public val Res.string.conversation_form_info_subtitle: StringResource by lazy {
      StringResource("string:conversation_form_info_subtitle", "conversation_form_info_subtitle", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14586, 143)
    ))
    }

/**
 * Lowest offset of the three form-info entries. It occupies 14434 to 14585 exclusive, so in the
 * file it sits before conversation_form_info_subtitle even though its key is longer.
 */
public val Res.string.conversation_form_info_subtitle_support: StringResource by lazy {
      StringResource("string:conversation_form_info_subtitle_support", "conversation_form_info_subtitle_support", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14434, 151)
    ))
    }

/**
 * The empty qualifier set on the item is the only variant offered for this key, so every
 * configuration resolves to the same bytes, 14789 to 14873 exclusive.
 */
public val Res.string.conversation_item_name_label: StringResource by lazy {
      StringResource("string:conversation_item_name_label", "conversation_item_name_label", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14789, 84)
    ))
    }

/**
 * At 410 bytes this is the largest range in the file: 14874 + 410 = 15284 exclusive, and
 * conversation_new_message begins at 15285.
 */
public val Res.string.conversation_item_placeholder_text: StringResource by lazy {
      StringResource("string:conversation_item_placeholder_text", "conversation_item_placeholder_text", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14874, 410)
    ))
    }

/**
 * 15285 + 56 = 15341 exclusive; the next entry, conversation_notice_body, starts at 15342.
 */
public val Res.string.conversation_new_message: StringResource by lazy {
      StringResource("string:conversation_new_message", "conversation_new_message", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15285, 56)
    ))
    }

/**
 * 15342 + 160 = 15502 exclusive. From here on, entries down to debug_action_clear_logs lie in the
 * file in the same order as they are declared.
 */
public val Res.string.conversation_notice_body: StringResource by lazy {
      StringResource("string:conversation_notice_body", "conversation_notice_body", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15342, 160)
    ))
    }

/**
 * Read separately from the body above; 15503 + 57 = 15560 exclusive, so resolving the title never
 * touches the body's bytes.
 */
public val Res.string.conversation_notice_title: StringResource by lazy {
      StringResource("string:conversation_notice_title", "conversation_notice_title", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15503, 57)
    ))
    }

/**
 * 15561 + 73 = 15634 exclusive, followed at 15635 by
 * conversation_status_waiting_operator_response.
 */
public val Res.string.conversation_service_untitled: StringResource by lazy {
      StringResource("string:conversation_service_untitled", "conversation_service_untitled", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15561, 73)
    ))
    }

/**
 * Has the longest key in the file, and its key is split over two lines in the registration
 * function below. Range: 15635 + 109 = 15744 exclusive.
 */
public val Res.string.conversation_status_waiting_operator_response: StringResource by lazy {
      StringResource("string:conversation_status_waiting_operator_response", "conversation_status_waiting_operator_response", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15635, 109)
    ))
    }

/**
 * Begins the five conversation_type_* entries, which sit back to back from 15745 to 15987
 * exclusive; this one covers 15745 + 42 = 15787.
 */
public val Res.string.conversation_type_file: StringResource by lazy {
      StringResource("string:conversation_type_file", "conversation_type_file", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15745, 42)
    ))
    }

/**
 * 15788 + 47 = 15835 exclusive.
 */
public val Res.string.conversation_type_image: StringResource by lazy {
      StringResource("string:conversation_type_image", "conversation_type_image", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15788, 47)
    ))
    }

/**
 * 15836 + 49 = 15885 exclusive.
 */
public val Res.string.conversation_type_invoice: StringResource by lazy {
      StringResource("string:conversation_type_invoice", "conversation_type_invoice", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15836, 49)
    ))
    }

/**
 * 15886 + 61 = 15947 exclusive.
 */
public val Res.string.conversation_type_payment: StringResource by lazy {
      StringResource("string:conversation_type_payment", "conversation_type_payment", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15886, 61)
    ))
    }

/**
 * Smallest of the type entries at 39 bytes; 15948 + 39 = 15987 exclusive.
 */
public val Res.string.conversation_type_voice: StringResource by lazy {
      StringResource("string:conversation_type_voice", "conversation_type_voice", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15948, 39)
    ))
    }

/**
 * Distinct from conversation_status_waiting_operator_response above, with its own key and bytes:
 * 15988 + 81 = 16069 exclusive.
 */
public val Res.string.conversation_waiting_operator: StringResource by lazy {
      StringResource("string:conversation_waiting_operator", "conversation_waiting_operator", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15988, 81)
    ))
    }

/**
 * Begins six conversations_empty_* entries, which share a prefix but keep separate ranges; 16070 +
 * 103 = 16173 exclusive.
 */
public val Res.string.conversations_empty_all: StringResource by lazy {
      StringResource("string:conversations_empty_all", "conversations_empty_all", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16070, 103)
    ))
    }

/**
 * 16174 + 116 = 16290 exclusive. It is the same size as conversations_empty_refunded, but the two
 * ranges are different bytes.
 */
public val Res.string.conversations_empty_canceled: StringResource by lazy {
      StringResource("string:conversations_empty_canceled", "conversations_empty_canceled", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16174, 116)
    ))
    }

/**
 * Largest of the empty-state entries: 16291 + 145 = 16436 exclusive.
 */
public val Res.string.conversations_empty_completed: StringResource by lazy {
      StringResource("string:conversations_empty_completed", "conversations_empty_completed", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16291, 145)
    ))
    }

/**
 * 16437 + 119 = 16556 exclusive.
 */
public val Res.string.conversations_empty_pending: StringResource by lazy {
      StringResource("string:conversations_empty_pending", "conversations_empty_pending", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16437, 119)
    ))
    }

/**
 * 16557 + 116 = 16673 exclusive.
 */
public val Res.string.conversations_empty_refunded: StringResource by lazy {
      StringResource("string:conversations_empty_refunded", "conversations_empty_refunded", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16557, 116)
    ))
    }

/**
 * 16674 + 108 = 16782 exclusive.
 */
public val Res.string.conversations_empty_reserved: StringResource by lazy {
      StringResource("string:conversations_empty_reserved", "conversations_empty_reserved", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16674, 108)
    ))
    }

/**
 * 16783 + 36 = 16819 exclusive.
 */
public val Res.string.country_iran: StringResource by lazy {
      StringResource("string:country_iran", "country_iran", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16783, 36)
    ))
    }

/**
 * 16820 + 38 = 16858 exclusive. This entry and currency_toman are each 38 bytes and sit next to
 * each other.
 */
public val Res.string.currency_rial_long: StringResource by lazy {
      StringResource("string:currency_rial_long", "currency_rial_long", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16820, 38)
    ))
    }

/**
 * 16859 + 38 = 16897 exclusive.
 */
public val Res.string.currency_toman: StringResource by lazy {
      StringResource("string:currency_toman", "currency_toman", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16859, 38)
    ))
    }

/**
 * Smallest range in the file at 23 bytes: 16898 + 23 = 16921 exclusive.
 */
public val Res.string.dash_symbol: StringResource by lazy {
      StringResource("string:dash_symbol", "dash_symbol", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16898, 23)
    ))
    }

/**
 * 16922 + 41 = 16963 exclusive.
 */
public val Res.string.date_picker_today: StringResource by lazy {
      StringResource("string:date_picker_today", "date_picker_today", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16922, 41)
    ))
    }

/**
 * 16964 + 91 = 17055 exclusive.
 */
public val Res.string.date_picker_warning: StringResource by lazy {
      StringResource("string:date_picker_warning", "date_picker_warning", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16964, 91)
    ))
    }

/**
 * Resolves to text like any other entry here. Any use of it as a pattern happens in the code that
 * reads it. Range: 17056 + 45 = 17101 exclusive.
 */
public val Res.string.date_time_pattern: StringResource by lazy {
      StringResource("string:date_time_pattern", "date_time_pattern", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17056, 45)
    ))
    }

/**
 * 17102 + 49 = 17151 exclusive; the next bytes, at 17152, belong to debug_action_clear_logs, not
 * debug_action_clear.
 */
public val Res.string.dear_user: StringResource by lazy {
      StringResource("string:dear_user", "dear_user", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17102, 49)
    ))
    }

/**
 * Declared before debug_action_clear_logs but stored after it: 17224 is one past that entry's
 * exclusive end of 17223, and this range runs to 17270 exclusive.
 */
public val Res.string.debug_action_clear: StringResource by lazy {
      StringResource("string:debug_action_clear", "debug_action_clear", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17224, 46)
    ))
    }

/**
 * 17152 + 71 = 17223 exclusive. This is another place where declaration order and file order
 * disagree.
 */
public val Res.string.debug_action_clear_logs: StringResource by lazy {
      StringResource("string:debug_action_clear_logs", "debug_action_clear_logs", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17152, 71)
    ))
    }

/**
 * 17271 + 38 = 17309 exclusive.
 */
public val Res.string.debug_action_close: StringResource by lazy {
      StringResource("string:debug_action_close", "debug_action_close", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17271, 38)
    ))
    }

/**
 * 17310 + 36 = 17346 exclusive.
 */
public val Res.string.debug_cancel: StringResource by lazy {
      StringResource("string:debug_cancel", "debug_cancel", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17310, 36)
    ))
    }

/**
 * 17347 + 44 = 17391 exclusive.
 */
public val Res.string.debug_chat_title: StringResource by lazy {
      StringResource("string:debug_chat_title", "debug_chat_title", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17347, 44)
    ))
    }

/**
 * Second-largest range at 217 bytes: 17392 + 217 = 17609 exclusive. The matching title follows
 * immediately at 17610.
 */
public val Res.string.debug_clear_database_confirm_desc: StringResource by lazy {
      StringResource("string:debug_clear_database_confirm_desc", "debug_clear_database_confirm_desc", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17392, 217)
    ))
    }

/**
 * 17610 + 82 = 17692 exclusive.
 */
public val Res.string.debug_clear_database_confirm_title: StringResource by lazy {
      StringResource("string:debug_clear_database_confirm_title", "debug_clear_database_confirm_title", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17610, 82)
    ))
    }

/**
 * 17693 + 37 = 17730 exclusive.
 */
public val Res.string.debug_confirm: StringResource by lazy {
      StringResource("string:debug_confirm", "debug_confirm", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17693, 37)
    ))
    }

/**
 * 17731 + 58 = 17789 exclusive.
 */
public val Res.string.debug_copied_toast: StringResource by lazy {
      StringResource("string:debug_copied_toast", "debug_copied_toast", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17731, 58)
    ))
    }

/**
 * 17790 + 58 = 17848 exclusive.
 */
public val Res.string.debug_copy_all: StringResource by lazy {
      StringResource("string:debug_copy_all", "debug_copy_all", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17790, 58)
    ))
    }

/**
 * 17849 + 47 = 17896 exclusive.
 */
public val Res.string.debug_copy_filtered: StringResource by lazy {
      StringResource("string:debug_copy_filtered", "debug_copy_filtered", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17849, 47)
    ))
    }

/**
 * 17897 + 54 = 17951 exclusive. The next bytes belong to debug_direction_incoming, not
 * debug_direction.
 */
public val Res.string.debug_copy_section: StringResource by lazy {
      StringResource("string:debug_copy_section", "debug_copy_section", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17897, 54)
    ))
    }

/**
 * Declared before its four debug_direction_* variants but stored after all of them: 18147 is one
 * past debug_direction_response's exclusive end of 18146, and this range runs to 18178 exclusive.
 */
public val Res.string.debug_direction: StringResource by lazy {
      StringResource("string:debug_direction", "debug_direction", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18147, 31)
    ))
    }

/**
 * Lowest offset of the direction group: 17952 + 48 = 18000 exclusive.
 */
public val Res.string.debug_direction_incoming: StringResource by lazy {
      StringResource("string:debug_direction_incoming", "debug_direction_incoming", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17952, 48)
    ))
    }

/**
 * 18001 + 48 = 18049 exclusive.
 */
public val Res.string.debug_direction_outgoing: StringResource by lazy {
      StringResource("string:debug_direction_outgoing", "debug_direction_outgoing", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18001, 48)
    ))
    }

/**
 * 18050 + 51 = 18101 exclusive.
 */
public val Res.string.debug_direction_request: StringResource by lazy {
      StringResource("string:debug_direction_request", "debug_direction_request", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18050, 51)
    ))
    }

/**
 * 18102 + 44 = 18146 exclusive; debug_direction follows at 18147.
 */
public val Res.string.debug_direction_response: StringResource by lazy {
      StringResource("string:debug_direction_response", "debug_direction_response", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18102, 44)
    ))
    }

/**
 * 18179 + 42 = 18221 exclusive. It is separate from debug_log_duration, which has its own 86-byte
 * range at 19038.
 */
public val Res.string.debug_duration: StringResource by lazy {
      StringResource("string:debug_duration", "debug_duration", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18179, 42)
    ))
    }

/**
 * 18222 + 32 = 18254 exclusive. This is separate from debug_filter_chip_all, so changing one does
 * not change the other.
 */
public val Res.string.debug_filter_all: StringResource by lazy {
      StringResource("string:debug_filter_all", "debug_filter_all", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18222, 32)
    ))
    }

/**
 * 18255 + 37 = 18292 exclusive.
 */
public val Res.string.debug_filter_chip_all: StringResource by lazy {
      StringResource("string:debug_filter_chip_all", "debug_filter_chip_all", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18255, 37)
    ))
    }

/**
 * 18293 + 43 = 18336 exclusive.
 */
public val Res.string.debug_filter_errors: StringResource by lazy {
      StringResource("string:debug_filter_errors", "debug_filter_errors", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18293, 43)
    ))
    }

/**
 * Begins the four debug_filter_group_* entries, stored back to back from 18337 to 18542 exclusive;
 * this one ends at 18381.
 */
public val Res.string.debug_filter_group_direction: StringResource by lazy {
      StringResource("string:debug_filter_group_direction", "debug_filter_group_direction", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18337, 44)
    ))
    }

/**
 * 18382 + 61 = 18443 exclusive.
 */
public val Res.string.debug_filter_group_method: StringResource by lazy {
      StringResource("string:debug_filter_group_method", "debug_filter_group_method", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18382, 61)
    ))
    }

/**
 * 18444 + 44 = 18488 exclusive.
 */
public val Res.string.debug_filter_group_other: StringResource by lazy {
      StringResource("string:debug_filter_group_other", "debug_filter_group_other", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18444, 44)
    ))
    }

/**
 * 18489 + 53 = 18542 exclusive.
 */
public val Res.string.debug_filter_group_status: StringResource by lazy {
      StringResource("string:debug_filter_group_status", "debug_filter_group_status", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18489, 53)
    ))
    }

/**
 * 18543 + 33 = 18576 exclusive.
 */
public val Res.string.debug_filter_http: StringResource by lazy {
      StringResource("string:debug_filter_http", "debug_filter_http", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18543, 33)
    ))
    }

/**
 * 18577 + 89 = 18666 exclusive.
 */
public val Res.string.debug_filter_slow: StringResource by lazy {
      StringResource("string:debug_filter_slow", "debug_filter_slow", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18577, 89)
    ))
    }

/**
 * 18667 + 39 = 18706 exclusive; the next bytes belong to debug_filters_reset, not debug_filters.
 */
public val Res.string.debug_filter_socket: StringResource by lazy {
      StringResource("string:debug_filter_socket", "debug_filter_socket", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18667, 39)
    ))
    }

/**
 * Stored after debug_filters_reset, although it is declared first: 18775 follows that entry's
 * exclusive end of 18774, and this range ends at 18816 exclusive.
 */
public val Res.string.debug_filters: StringResource by lazy {
      StringResource("string:debug_filters", "debug_filters", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18775, 41)
    ))
    }

/**
 * 18707 + 67 = 18774 exclusive.
 */
public val Res.string.debug_filters_reset: StringResource by lazy {
      StringResource("string:debug_filters_reset", "debug_filters_reset", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18707, 67)
    ))
    }

/**
 * 18817 + 62 = 18879 exclusive.
 */
public val Res.string.debug_general_info: StringResource by lazy {
      StringResource("string:debug_general_info", "debug_general_info", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18817, 62)
    ))
    }

/**
 * 18880 + 53 = 18933 exclusive.
 */
public val Res.string.debug_http_status: StringResource by lazy {
      StringResource("string:debug_http_status", "debug_http_status", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18880, 53)
    ))
    }

/**
 * 18934 + 59 = 18993 exclusive.
 */
public val Res.string.debug_log_details_title: StringResource by lazy {
      StringResource("string:debug_log_details_title", "debug_log_details_title", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18934, 59)
    ))
    }

/**
 * 18994 + 43 = 19037 exclusive.
 */
public val Res.string.debug_log_direction: StringResource by lazy {
      StringResource("string:debug_log_direction", "debug_log_direction", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18994, 43)
    ))
    }

/**
 * 19038 + 86 = 19124 exclusive.
 */
public val Res.string.debug_log_duration: StringResource by lazy {
      StringResource("string:debug_log_duration", "debug_log_duration", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19038, 86)
    ))
    }

/**
 * 19125 + 35 = 19160 exclusive.
 */
public val Res.string.debug_log_error: StringResource by lazy {
      StringResource("string:debug_log_error", "debug_log_error", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19125, 35)
    ))
    }

/**
 * 19161 + 41 = 19202 exclusive.
 */
public val Res.string.debug_log_headers: StringResource by lazy {
      StringResource("string:debug_log_headers", "debug_log_headers", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19161, 41)
    ))
    }

/**
 * A key named as a format is still stored and looked up like a plain entry here; any argument
 * substitution happens in the code that reads it. Range: 19203 + 62 = 19265 exclusive.
 */
public val Res.string.debug_log_item_headline_format: StringResource by lazy {
      StringResource("string:debug_log_item_headline_format", "debug_log_item_headline_format", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19203, 62)
    ))
    }

/**
 * 19266 + 57 = 19323 exclusive.
 */
public val Res.string.debug_log_item_support_format: StringResource by lazy {
      StringResource("string:debug_log_item_support_format", "debug_log_item_support_format", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19266, 57)
    ))
    }

/**
 * 19324 + 60 = 19384 exclusive.
 */
public val Res.string.debug_log_method: StringResource by lazy {
      StringResource("string:debug_log_method", "debug_log_method", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19324, 60)
    ))
    }

/**
 * 19385 + 41 = 19426 exclusive.
 */
public val Res.string.debug_log_payload: StringResource by lazy {
      StringResource("string:debug_log_payload", "debug_log_payload", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19385, 41)
    ))
    }

/**
 * 19427 + 74 = 19501 exclusive; debug_log_status_message follows at 19502, before
 * debug_log_status.
 */
public val Res.string.debug_log_query_params: StringResource by lazy {
      StringResource("string:debug_log_query_params", "debug_log_query_params", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19427, 74)
    ))
    }

/**
 * Stored after debug_log_status_message: 19551 is one past 19550, and this range ends at 19599
 * exclusive.
 */
public val Res.string.debug_log_status: StringResource by lazy {
      StringResource("string:debug_log_status", "debug_log_status", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19551, 48)
    ))
    }

/**
 * 19502 + 48 = 19550 exclusive.
 */
public val Res.string.debug_log_status_message: StringResource by lazy {
      StringResource("string:debug_log_status_message", "debug_log_status_message", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19502, 48)
    ))
    }

/**
 * 19600 + 42 = 19642 exclusive; debug_log_type_label follows at 19643, before debug_log_type.
 */
public val Res.string.debug_log_time: StringResource by lazy {
      StringResource("string:debug_log_time", "debug_log_time", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19600, 42)
    ))
    }

/**
 * Stored after debug_log_type_label: 19692 is one past 19691, and this range ends at 19730
 * exclusive.
 */
public val Res.string.debug_log_type: StringResource by lazy {
      StringResource("string:debug_log_type", "debug_log_type", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19692, 38)
    ))
    }

/**
 * 19643 + 48 = 19691 exclusive.
 */
public val Res.string.debug_log_type_label: StringResource by lazy {
      StringResource("string:debug_log_type_label", "debug_log_type_label", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19643, 48)
    ))
    }

/**
 * 19731 + 41 = 19772 exclusive.
 */
public val Res.string.debug_log_url: StringResource by lazy {
      StringResource("string:debug_log_url", "debug_log_url", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19731, 41)
    ))
    }

/**
 * 19773 + 54 = 19827 exclusive.
 */
public val Res.string.debug_method_event: StringResource by lazy {
      StringResource("string:debug_method_event", "debug_method_event", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19773, 54)
    ))
    }

/**
 * 19828 + 66 = 19894 exclusive.
 */
public val Res.string.debug_more_actions: StringResource by lazy {
      StringResource("string:debug_more_actions", "debug_more_actions", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19828, 66)
    ))
    }

/**
 * 19895 + 89 = 19984 exclusive.
 */
public val Res.string.debug_network_history: StringResource by lazy {
      StringResource("string:debug_network_history", "debug_network_history", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19895, 89)
    ))
    }

/**
 * 19985 + 59 = 20044 exclusive.
 */
public val Res.string.debug_network_title: StringResource by lazy {
      StringResource("string:debug_network_title", "debug_network_title", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19985, 59)
    ))
    }

/**
 * Separate from conversation_new_message, which has its own 56-byte range at 15285. Range: 20045 +
 * 61 = 20106 exclusive.
 */
public val Res.string.debug_new_message: StringResource by lazy {
      StringResource("string:debug_new_message", "debug_new_message", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20045, 61)
    ))
    }

/**
 * 20107 + 59 = 20166 exclusive.
 */
public val Res.string.debug_no_logs_found: StringResource by lazy {
      StringResource("string:debug_no_logs_found", "debug_no_logs_found", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20107, 59)
    ))
    }

/**
 * 20167 + 98 = 20265 exclusive.
 */
public val Res.string.debug_no_search_result: StringResource by lazy {
      StringResource("string:debug_no_search_result", "debug_no_search_result", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20167, 98)
    ))
    }

/**
 * 20266 + 38 = 20304 exclusive.
 */
public val Res.string.debug_platform: StringResource by lazy {
      StringResource("string:debug_platform", "debug_platform", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20266, 38)
    ))
    }

/**
 * 20305 + 42 = 20347 exclusive.
 */
public val Res.string.debug_recorder: StringResource by lazy {
      StringResource("string:debug_recorder", "debug_recorder", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20305, 42)
    ))
    }

/**
 * 20348 + 46 = 20394 exclusive.
 */
public val Res.string.debug_result_count: StringResource by lazy {
      StringResource("string:debug_result_count", "debug_result_count", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20348, 46)
    ))
    }

/**
 * 20395 + 62 = 20457 exclusive.
 */
public val Res.string.debug_search_clear: StringResource by lazy {
      StringResource("string:debug_search_clear", "debug_search_clear", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20395, 62)
    ))
    }

/**
 * 20458 + 109 = 20567 exclusive.
 */
public val Res.string.debug_search_hint: StringResource by lazy {
      StringResource("string:debug_search_hint", "debug_search_hint", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20458, 109)
    ))
    }

/**
 * 20568 + 51 = 20619 exclusive.
 */
public val Res.string.debug_send_file: StringResource by lazy {
      StringResource("string:debug_send_file", "debug_send_file", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20568, 51)
    ))
    }

/**
 * 20620 + 52 = 20672 exclusive; debug_send_text_msg follows at 20673, before debug_send_text.
 */
public val Res.string.debug_send_image: StringResource by lazy {
      StringResource("string:debug_send_image", "debug_send_image", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20620, 52)
    ))
    }

/**
 * Stored after debug_send_text_msg: 20753 is one past that entry's exclusive end of 20752, and
 * this range ends at 20800 exclusive.
 */
public val Res.string.debug_send_text: StringResource by lazy {
      StringResource("string:debug_send_text", "debug_send_text", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20753, 47)
    ))
    }

/**
 * 20673 + 79 = 20752 exclusive.
 */
public val Res.string.debug_send_text_msg: StringResource by lazy {
      StringResource("string:debug_send_text_msg", "debug_send_text_msg", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20673, 79)
    ))
    }

/**
 * 20801 + 52 = 20853 exclusive.
 */
public val Res.string.debug_send_video: StringResource by lazy {
      StringResource("string:debug_send_video", "debug_send_video", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20801, 52)
    ))
    }

/**
 * 20854 + 48 = 20902 exclusive.
 */
public val Res.string.debug_send_voice: StringResource by lazy {
      StringResource("string:debug_send_voice", "debug_send_voice", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20854, 48)
    ))
    }

/**
 * 20903 + 49 = 20952 exclusive.
 */
public val Res.string.debug_sort_newest: StringResource by lazy {
      StringResource("string:debug_sort_newest", "debug_sort_newest", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20903, 49)
    ))
    }

/**
 * Last range in the file: 20953 + 53 = 21006 exclusive, which is the highest offset any entry here
 * reaches.
 */
public val Res.string.debug_sort_oldest: StringResource by lazy {
      StringResource("string:debug_sort_oldest", "debug_sort_oldest", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20953, 53)
    ))
    }

/**
 * Puts 100 entries into the caller's map, one for each property above, with the bare key as the
 * map key and the property's cached StringResource as the value. Reading each property here runs
 * its lazy initializer, so after one call every handle in this file has been built. The map is
 * changed in place and nothing is returned; put replaces any value already stored under the same
 * key. Callers must opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Each map key must equal the key argument passed to the StringResource it maps to. A mismatch
  // would register the handle under a name that lookups by its real key would never find.
  map.put("conversation_desc_unknown", Res.string.conversation_desc_unknown)
  map.put("conversation_file_number_label", Res.string.conversation_file_number_label)
  map.put("conversation_form_info", Res.string.conversation_form_info)
  map.put("conversation_form_info_subtitle", Res.string.conversation_form_info_subtitle)
  map.put("conversation_form_info_subtitle_support", Res.string.conversation_form_info_subtitle_support)
  map.put("conversation_item_name_label", Res.string.conversation_item_name_label)
  map.put("conversation_item_placeholder_text", Res.string.conversation_item_placeholder_text)
  map.put("conversation_new_message", Res.string.conversation_new_message)
  map.put("conversation_notice_body", Res.string.conversation_notice_body)
  map.put("conversation_notice_title", Res.string.conversation_notice_title)
  map.put("conversation_service_untitled", Res.string.conversation_service_untitled)
  // Only split across two lines; like every other call here, it maps the bare key to the
  // property's handle.
  map.put("conversation_status_waiting_operator_response",
      Res.string.conversation_status_waiting_operator_response)
  map.put("conversation_type_file", Res.string.conversation_type_file)
  map.put("conversation_type_image", Res.string.conversation_type_image)
  map.put("conversation_type_invoice", Res.string.conversation_type_invoice)
  map.put("conversation_type_payment", Res.string.conversation_type_payment)
  map.put("conversation_type_voice", Res.string.conversation_type_voice)
  map.put("conversation_waiting_operator", Res.string.conversation_waiting_operator)
  map.put("conversations_empty_all", Res.string.conversations_empty_all)
  map.put("conversations_empty_canceled", Res.string.conversations_empty_canceled)
  map.put("conversations_empty_completed", Res.string.conversations_empty_completed)
  map.put("conversations_empty_pending", Res.string.conversations_empty_pending)
  map.put("conversations_empty_refunded", Res.string.conversations_empty_refunded)
  map.put("conversations_empty_reserved", Res.string.conversations_empty_reserved)
  map.put("country_iran", Res.string.country_iran)
  map.put("currency_rial_long", Res.string.currency_rial_long)
  map.put("currency_toman", Res.string.currency_toman)
  map.put("dash_symbol", Res.string.dash_symbol)
  map.put("date_picker_today", Res.string.date_picker_today)
  map.put("date_picker_warning", Res.string.date_picker_warning)
  map.put("date_time_pattern", Res.string.date_time_pattern)
  map.put("dear_user", Res.string.dear_user)
  map.put("debug_action_clear", Res.string.debug_action_clear)
  map.put("debug_action_clear_logs", Res.string.debug_action_clear_logs)
  map.put("debug_action_close", Res.string.debug_action_close)
  map.put("debug_cancel", Res.string.debug_cancel)
  map.put("debug_chat_title", Res.string.debug_chat_title)
  map.put("debug_clear_database_confirm_desc", Res.string.debug_clear_database_confirm_desc)
  map.put("debug_clear_database_confirm_title", Res.string.debug_clear_database_confirm_title)
  map.put("debug_confirm", Res.string.debug_confirm)
  map.put("debug_copied_toast", Res.string.debug_copied_toast)
  map.put("debug_copy_all", Res.string.debug_copy_all)
  map.put("debug_copy_filtered", Res.string.debug_copy_filtered)
  map.put("debug_copy_section", Res.string.debug_copy_section)
  map.put("debug_direction", Res.string.debug_direction)
  map.put("debug_direction_incoming", Res.string.debug_direction_incoming)
  map.put("debug_direction_outgoing", Res.string.debug_direction_outgoing)
  map.put("debug_direction_request", Res.string.debug_direction_request)
  map.put("debug_direction_response", Res.string.debug_direction_response)
  map.put("debug_duration", Res.string.debug_duration)
  map.put("debug_filter_all", Res.string.debug_filter_all)
  map.put("debug_filter_chip_all", Res.string.debug_filter_chip_all)
  map.put("debug_filter_errors", Res.string.debug_filter_errors)
  map.put("debug_filter_group_direction", Res.string.debug_filter_group_direction)
  map.put("debug_filter_group_method", Res.string.debug_filter_group_method)
  map.put("debug_filter_group_other", Res.string.debug_filter_group_other)
  map.put("debug_filter_group_status", Res.string.debug_filter_group_status)
  map.put("debug_filter_http", Res.string.debug_filter_http)
  map.put("debug_filter_slow", Res.string.debug_filter_slow)
  map.put("debug_filter_socket", Res.string.debug_filter_socket)
  map.put("debug_filters", Res.string.debug_filters)
  map.put("debug_filters_reset", Res.string.debug_filters_reset)
  map.put("debug_general_info", Res.string.debug_general_info)
  map.put("debug_http_status", Res.string.debug_http_status)
  map.put("debug_log_details_title", Res.string.debug_log_details_title)
  map.put("debug_log_direction", Res.string.debug_log_direction)
  map.put("debug_log_duration", Res.string.debug_log_duration)
  map.put("debug_log_error", Res.string.debug_log_error)
  map.put("debug_log_headers", Res.string.debug_log_headers)
  map.put("debug_log_item_headline_format", Res.string.debug_log_item_headline_format)
  map.put("debug_log_item_support_format", Res.string.debug_log_item_support_format)
  map.put("debug_log_method", Res.string.debug_log_method)
  map.put("debug_log_payload", Res.string.debug_log_payload)
  map.put("debug_log_query_params", Res.string.debug_log_query_params)
  map.put("debug_log_status", Res.string.debug_log_status)
  map.put("debug_log_status_message", Res.string.debug_log_status_message)
  map.put("debug_log_time", Res.string.debug_log_time)
  map.put("debug_log_type", Res.string.debug_log_type)
  map.put("debug_log_type_label", Res.string.debug_log_type_label)
  map.put("debug_log_url", Res.string.debug_log_url)
  map.put("debug_method_event", Res.string.debug_method_event)
  map.put("debug_more_actions", Res.string.debug_more_actions)
  map.put("debug_network_history", Res.string.debug_network_history)
  map.put("debug_network_title", Res.string.debug_network_title)
  map.put("debug_new_message", Res.string.debug_new_message)
  map.put("debug_no_logs_found", Res.string.debug_no_logs_found)
  map.put("debug_no_search_result", Res.string.debug_no_search_result)
  map.put("debug_platform", Res.string.debug_platform)
  map.put("debug_recorder", Res.string.debug_recorder)
  map.put("debug_result_count", Res.string.debug_result_count)
  map.put("debug_search_clear", Res.string.debug_search_clear)
  map.put("debug_search_hint", Res.string.debug_search_hint)
  map.put("debug_send_file", Res.string.debug_send_file)
  map.put("debug_send_image", Res.string.debug_send_image)
  map.put("debug_send_text", Res.string.debug_send_text)
  map.put("debug_send_text_msg", Res.string.debug_send_text_msg)
  map.put("debug_send_video", Res.string.debug_send_video)
  map.put("debug_send_voice", Res.string.debug_send_voice)
  map.put("debug_sort_newest", Res.string.debug_sort_newest)
  // Final put. The count of put calls, 100, matches the count of properties above, so a new
  // property also needs a line here, or lookups through the map will miss it.
  map.put("debug_sort_oldest", Res.string.debug_sort_oldest)
}
