/*
 * Defines one hundred lazily built string resource handles and one function that registers all of
 * them in a caller's map. Each handle pairs a key with a byte range in one shared strings file.
 * Each handle is built on its first read and then reused. Building a handle only records the path,
 * offset and size that a later lookup will read, so nothing here opens the file. The registration
 * function reads every property in turn, so one call forces all hundred handles to exist. The map
 * it fills is keyed by the same names the properties use.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every entry below. Joined with "values/strings.commonMain.cvr" it gives
 * "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr". If
 * this folder or the file name changes, every ResourceItem here points at a missing file, while
 * each offset stays the same.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * Every property below follows this pattern. It is an extension property on Res.string, and its
 * lazy delegate lives in one top-level hidden field rather than in any receiver. As a result,
 * every access returns the same instance no matter which Res.string value it is called on.
 * Kotlin's lazy defaults to synchronized mode, so two threads reading it for the first time at
 * once still get a single object.
 */
internal val Res.string.label_sheba_number: StringResource by lazy {
      // The first argument is the id, which is "string:" followed by the key. The second is the
      // key that the registration function also uses. The item has an empty qualifier set, so it
      // is the default variant with no locale or theme condition. Offset 39907 and size 50 cover
      // bytes 39907 through 39956. The next stored record, lang_english_caption, starts at 39958,
      // which leaves one byte between the two records.
      StringResource("string:label_sheba_number", "label_sheba_number", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39907, 50),
      ))
    }

/**
 * Offset 39999 comes after lang_english_caption's range, which ends at 39958 + 40 - 1 = 39997. The
 * byte at 39998 is the usual one-byte gap. In storage, the longer key comes first even though
 * lang_english is declared first here, so offsets do not rise with declaration order.
 */
internal val Res.string.lang_english: StringResource by lazy {
      StringResource("string:lang_english", "lang_english", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39999, 32),
      ))
    }

/**
 * The stored record ends at byte 39997, and lang_english follows at 39999. A new string inserted
 * before this point in the strings file would shift this offset and every later one, so the
 * numbers must be regenerated together and never hand-edited one at a time.
 */
internal val Res.string.lang_english_caption: StringResource by lazy {
      StringResource("string:lang_english_caption", "lang_english_caption", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39958, 40),
      ))
    }

/**
 * The same storage order as the English pair appears here. lang_persian_caption occupies 40032
 * through 40079 (40032 + 48 = 40080 is its end bound), one byte is skipped, and this record starts
 * at 40081. It ends at 40116, and the following record starts at 40118.
 */
internal val Res.string.lang_persian: StringResource by lazy {
      StringResource("string:lang_persian", "lang_persian", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40081, 36),
      ))
    }

/**
 * This record is read before lang_persian within the strings file even though it is declared after
 * it. Its 48 bytes end one byte short of offset 40081.
 */
internal val Res.string.lang_persian_caption: StringResource by lazy {
      StringResource("string:lang_persian_caption", "lang_persian_caption", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40032, 48),
      ))
    }

/**
 * The range is 40118 to 40184, since 40118 + 67 = 40185. The next record in storage is
 * last_name_placeholder at 40186, which keeps the one-byte spacing seen throughout this block.
 */
internal val Res.string.last_activity_toast: StringResource by lazy {
      StringResource("string:last_activity_toast", "last_activity_toast", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40118, 67),
      ))
    }

/**
 * The offset 40308 follows last_name_placeholder, because 40186 + 121 = 40307. The pattern is the
 * same as before: of two keys where one is a prefix of the other, the longer one is stored first.
 */
internal val Res.string.last_name: StringResource by lazy {
      StringResource("string:last_name", "last_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40308, 53),
      ))
    }

/**
 * This record is 121 bytes, one of the larger ones in this group. Any change to its stored text
 * changes its size and moves every record after it, including last_name at 40308.
 */
internal val Res.string.last_name_placeholder: StringResource by lazy {
      StringResource("string:last_name_placeholder", "last_name_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40186, 121),
      ))
    }

/**
 * Offset 40362 is last_name's end bound, 40308 + 53 = 40361, plus one. From here through
 * ledger_type_user_revenue, storage order matches declaration order.
 */
internal val Res.string.ledger_type_cost: StringResource by lazy {
      StringResource("string:ledger_type_cost", "ledger_type_cost", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40362, 52),
      ))
    }

internal val Res.string.ledger_type_escrow: StringResource by lazy {
      StringResource("string:ledger_type_escrow", "ledger_type_escrow", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40415, 58),
      ))
    }

/**
 * ledger_type_fee and ledger_type_tax both have size 39. Equal sizes do not mean equal text,
 * because the size only tells the reader how many bytes to take from the offset.
 */
internal val Res.string.ledger_type_fee: StringResource by lazy {
      StringResource("string:ledger_type_fee", "ledger_type_fee", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40474, 39),
      ))
    }

internal val Res.string.ledger_type_refund: StringResource by lazy {
      StringResource("string:ledger_type_refund", "ledger_type_refund", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40514, 50),
      ))
    }

/**
 * The range is 40565 to 40626. ledger_type_refund ends at 40514 + 50 - 1 = 40563, and the one-byte
 * gap explains the start at 40565.
 */
internal val Res.string.ledger_type_system_revenue: StringResource by lazy {
      StringResource("string:ledger_type_system_revenue", "ledger_type_system_revenue", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40565, 62),
      ))
    }

internal val Res.string.ledger_type_tax: StringResource by lazy {
      StringResource("string:ledger_type_tax", "ledger_type_tax", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40628, 39),
      ))
    }

internal val Res.string.ledger_type_user_revenue: StringResource by lazy {
      StringResource("string:ledger_type_user_revenue", "ledger_type_user_revenue", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40668, 56),
      ))
    }

/**
 * At 101 bytes, this record begins right after ledger_type_user_revenue, which ends at 40668 + 56
 * - 1 = 40723. The gap byte 40724 gives the offset 40725.
 */
internal val Res.string.license_plate_format_hint: StringResource by lazy {
      StringResource("string:license_plate_format_hint", "license_plate_format_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40725, 101),
      ))
    }

/**
 * With only 26 bytes, this is among the shortest records here. Its offset 40827 equals 40725 + 101
 * + 1, the end bound of license_plate_format_hint plus the gap.
 */
internal val Res.string.list_separator: StringResource by lazy {
      StringResource("string:list_separator", "list_separator", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40827, 26),
      ))
    }

internal val Res.string.loading_dots: StringResource by lazy {
      StringResource("string:loading_dots", "loading_dots", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40854, 64),
      ))
    }

internal val Res.string.loading_emojis: StringResource by lazy {
      StringResource("string:loading_emojis", "loading_emojis", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40919, 90),
      ))
    }

/**
 * The range runs from 41010 to 41131. loading_emojis ends at 40919 + 90 - 1 = 41008, and the next
 * record, loading_percentage, starts at 41133.
 */
internal val Res.string.loading_older_messages: StringResource by lazy {
      StringResource("string:loading_older_messages", "loading_older_messages", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41010, 122),
      ))
    }

internal val Res.string.loading_percentage: StringResource by lazy {
      StringResource("string:loading_percentage", "loading_percentage", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41133, 34),
      ))
    }

internal val Res.string.loading_provinces: StringResource by lazy {
      StringResource("string:loading_provinces", "loading_provinces", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41168, 93),
      ))
    }

internal val Res.string.logout_cancel: StringResource by lazy {
      StringResource("string:logout_cancel", "logout_cancel", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41262, 37),
      ))
    }

internal val Res.string.logout_confirm: StringResource by lazy {
      StringResource("string:logout_confirm", "logout_confirm", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41300, 54),
      ))
    }

internal val Res.string.logout_from_system: StringResource by lazy {
      StringResource("string:logout_from_system", "logout_from_system", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41355, 62),
      ))
    }

/**
 * At 198 bytes, this is one of the largest records in the first half of the block. It spans 41418
 * through 41615, and logout_title begins at 41617.
 */
internal val Res.string.logout_message: StringResource by lazy {
      StringResource("string:logout_message", "logout_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41418, 198),
      ))
    }

internal val Res.string.logout_title: StringResource by lazy {
      StringResource("string:logout_title", "logout_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41617, 68),
      ))
    }

/**
 * At 20 bytes, this is the smallest record in the block alongside name. Its offset 41686 follows
 * logout_title, since 41617 + 68 = 41685 is that record's end bound.
 */
internal val Res.string.male: StringResource by lazy {
      StringResource("string:male", "male", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41686, 20),
      ))
    }

internal val Res.string.market_cafe_bazaar: StringResource by lazy {
      StringResource("string:market_cafe_bazaar", "market_cafe_bazaar", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41707, 54),
      ))
    }

/**
 * The offset is 41762 because market_cafe_bazaar ends at 41707 + 54 - 1 = 41760. Display order in
 * any market list is decided by the caller and is unrelated to these offsets.
 */
internal val Res.string.market_google_play: StringResource by lazy {
      StringResource("string:market_google_play", "market_google_play", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41762, 46),
      ))
    }

internal val Res.string.market_myket: StringResource by lazy {
      StringResource("string:market_myket", "market_myket", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41809, 36),
      ))
    }

internal val Res.string.market_selection_title: StringResource by lazy {
      StringResource("string:market_selection_title", "market_selection_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41846, 66),
      ))
    }

internal val Res.string.message_not_available: StringResource by lazy {
      StringResource("string:message_not_available", "message_not_available", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41913, 97),
      ))
    }

internal val Res.string.mobile_number_label: StringResource by lazy {
      StringResource("string:mobile_number_label", "mobile_number_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42011, 55),
      ))
    }

/**
 * The range is 42067 to 42094. mobile_number_label ends at 42011 + 55 - 1 = 42065, and the record
 * for more starts at 42096.
 */
internal val Res.string.month_suffix: StringResource by lazy {
      StringResource("string:month_suffix", "month_suffix", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42067, 28),
      ))
    }

internal val Res.string.more: StringResource by lazy {
      StringResource("string:more", "more", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42096, 32),
      ))
    }

internal val Res.string.msg_copied: StringResource by lazy {
      StringResource("string:msg_copied", "msg_copied", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42129, 34),
      ))
    }

internal val Res.string.msg_load_image_failed: StringResource by lazy {
      StringResource("string:msg_load_image_failed", "msg_load_image_failed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42164, 81),
      ))
    }

internal val Res.string.msg_retry: StringResource by lazy {
      StringResource("string:msg_retry", "msg_retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42246, 41),
      ))
    }

internal val Res.string.msg_type_card: StringResource by lazy {
      StringResource("string:msg_type_card", "msg_type_card", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42288, 33),
      ))
    }

internal val Res.string.msg_type_file: StringResource by lazy {
      StringResource("string:msg_type_file", "msg_type_file", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42322, 33),
      ))
    }

/**
 * Each msg_type entry has its own record. The sizes are 33, 33, 38, 40, 40, 38 and 30, read from
 * card through voice. Offsets follow declaration order, for example 42356 = 42322 + 33 + 1.
 */
internal val Res.string.msg_type_image: StringResource by lazy {
      StringResource("string:msg_type_image", "msg_type_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42356, 38),
      ))
    }

internal val Res.string.msg_type_invoice: StringResource by lazy {
      StringResource("string:msg_type_invoice", "msg_type_invoice", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42395, 40),
      ))
    }

internal val Res.string.msg_type_payment: StringResource by lazy {
      StringResource("string:msg_type_payment", "msg_type_payment", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42436, 40),
      ))
    }

internal val Res.string.msg_type_video: StringResource by lazy {
      StringResource("string:msg_type_video", "msg_type_video", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42477, 38),
      ))
    }

internal val Res.string.msg_type_voice: StringResource by lazy {
      StringResource("string:msg_type_voice", "msg_type_voice", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42516, 30),
      ))
    }

internal val Res.string.msg_uploading: StringResource by lazy {
      StringResource("string:msg_uploading", "msg_uploading", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42547, 57),
      ))
    }

/**
 * Offset 42698 comes after name_placeholder, because 42605 + 92 = 42697. Here again the longer of
 * two prefix-related keys is stored first. This record's 20 bytes end at 42717, one byte before
 * new_message_notification at 42719.
 */
internal val Res.string.name: StringResource by lazy {
      StringResource("string:name", "name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42698, 20),
      ))
    }

/**
 * Stored before name, this record spans 42605 through 42696. It begins right after msg_uploading,
 * which ends at 42547 + 57 - 1 = 42603.
 */
internal val Res.string.name_placeholder: StringResource by lazy {
      StringResource("string:name_placeholder", "name_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42605, 92),
      ))
    }

internal val Res.string.new_message_notification: StringResource by lazy {
      StringResource("string:new_message_notification", "new_message_notification", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42719, 88),
      ))
    }

internal val Res.string.no_city_match: StringResource by lazy {
      StringResource("string:no_city_match", "no_city_match", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42808, 85),
      ))
    }

internal val Res.string.no_province_found: StringResource by lazy {
      StringResource("string:no_province_found", "no_province_found", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42894, 65),
      ))
    }

internal val Res.string.no_province_match: StringResource by lazy {
      StringResource("string:no_province_match", "no_province_match", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42960, 93),
      ))
    }

internal val Res.string.notification_banner_action: StringResource by lazy {
      StringResource("string:notification_banner_action", "notification_banner_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43054, 62),
      ))
    }

internal val Res.string.notification_banner_desc: StringResource by lazy {
      StringResource("string:notification_banner_desc", "notification_banner_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43117, 192),
      ))
    }

internal val Res.string.notification_banner_title: StringResource by lazy {
      StringResource("string:notification_banner_title", "notification_banner_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43310, 85),
      ))
    }

/**
 * The range runs from 43396 to 43434. notification_banner_title ends at 43310 + 85 - 1 = 43394,
 * and notifications_back_desc starts at 43436.
 */
internal val Res.string.notification_count_overflow: StringResource by lazy {
      StringResource("string:notification_count_overflow", "notification_count_overflow", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43396, 39),
      ))
    }

internal val Res.string.notifications_back_desc: StringResource by lazy {
      StringResource("string:notifications_back_desc", "notifications_back_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43436, 47),
      ))
    }

/**
 * Offset 43616 follows notifications_empty_description, because 43484 + 131 = 43615. This record
 * ends at 43686, and notifications_error_prefix starts at 43688.
 */
internal val Res.string.notifications_empty: StringResource by lazy {
      StringResource("string:notifications_empty", "notifications_empty", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43616, 71),
      ))
    }

/**
 * Declared after notifications_empty but stored before it, this record covers 43484 through 43614.
 * It starts right after notifications_back_desc, which ends at 43436 + 47 - 1 = 43482.
 */
internal val Res.string.notifications_empty_description: StringResource by lazy {
      StringResource("string:notifications_empty_description", "notifications_empty_description", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43484, 131),
      ))
    }

internal val Res.string.notifications_error_prefix: StringResource by lazy {
      StringResource("string:notifications_error_prefix", "notifications_error_prefix", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43688, 94),
      ))
    }

internal val Res.string.notifications_title: StringResource by lazy {
      StringResource("string:notifications_title", "notifications_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43783, 51),
      ))
    }

internal val Res.string.offline_banner_description: StringResource by lazy {
      StringResource("string:offline_banner_description", "offline_banner_description", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43835, 110),
      ))
    }

internal val Res.string.offline_banner_retry: StringResource by lazy {
      StringResource("string:offline_banner_retry", "offline_banner_retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43946, 56),
      ))
    }

internal val Res.string.offline_banner_title: StringResource by lazy {
      StringResource("string:offline_banner_title", "offline_banner_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44003, 80),
      ))
    }

internal val Res.string.old_plate_design: StringResource by lazy {
      StringResource("string:old_plate_design", "old_plate_design", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44084, 56),
      ))
    }

/**
 * The range is 44141 to 44172. old_plate_design ends at 44084 + 56 - 1 = 44139, and
 * operator_full_name starts at 44174.
 */
internal val Res.string.open: StringResource by lazy {
      StringResource("string:open", "open", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44141, 32),
      ))
    }

internal val Res.string.operator_full_name: StringResource by lazy {
      StringResource("string:operator_full_name", "operator_full_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44174, 38),
      ))
    }

/**
 * Offset 44352 is the end bound of operator_profile_about_placeholder, 44213 + 138 = 44351, plus
 * one. The next record, operator_profile_contact_section, starts at 44352 + 66 + 1 = 44419.
 */
internal val Res.string.operator_profile_about: StringResource by lazy {
      StringResource("string:operator_profile_about", "operator_profile_about", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44352, 66),
      ))
    }

/**
 * This 138-byte record is stored before operator_profile_about. It spans 44213 through 44350 and
 * follows operator_full_name, which ends at 44174 + 38 - 1 = 44211.
 */
internal val Res.string.operator_profile_about_placeholder: StringResource by lazy {
      StringResource("string:operator_profile_about_placeholder", "operator_profile_about_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44213, 138),
      ))
    }

internal val Res.string.operator_profile_contact_section: StringResource by lazy {
      StringResource("string:operator_profile_contact_section", "operator_profile_contact_section", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44419, 80),
      ))
    }

internal val Res.string.operator_profile_email: StringResource by lazy {
      StringResource("string:operator_profile_email", "operator_profile_email", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44500, 46),
      ))
    }

internal val Res.string.operator_profile_error_hint: StringResource by lazy {
      StringResource("string:operator_profile_error_hint", "operator_profile_error_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44547, 159),
      ))
    }

internal val Res.string.operator_profile_error_title: StringResource by lazy {
      StringResource("string:operator_profile_error_title", "operator_profile_error_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44707, 96),
      ))
    }

/**
 * Offset 44863 comes after operator_profile_last_seen_unknown, because 44804 + 58 = 44862. This
 * record ends at 44928, and operator_profile_loading starts at 44930.
 */
internal val Res.string.operator_profile_last_seen: StringResource by lazy {
      StringResource("string:operator_profile_last_seen", "operator_profile_last_seen", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44863, 66),
      ))
    }

/**
 * Stored ahead of operator_profile_last_seen, this record covers 44804 through 44861. It starts
 * right after operator_profile_error_title, which ends at 44707 + 96 - 1 = 44802.
 */
internal val Res.string.operator_profile_last_seen_unknown: StringResource by lazy {
      StringResource("string:operator_profile_last_seen_unknown", "operator_profile_last_seen_unknown", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44804, 58),
      ))
    }

internal val Res.string.operator_profile_loading: StringResource by lazy {
      StringResource("string:operator_profile_loading", "operator_profile_loading", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44930, 108),
      ))
    }

/**
 * At 217 bytes, this is the second largest record in the block. It spans 45039 through 45255, and
 * operator_profile_online_hint starts at 45257.
 */
internal val Res.string.operator_profile_offline_hint: StringResource by lazy {
      StringResource("string:operator_profile_offline_hint", "operator_profile_offline_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45039, 217),
      ))
    }

internal val Res.string.operator_profile_online_hint: StringResource by lazy {
      StringResource("string:operator_profile_online_hint", "operator_profile_online_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45257, 156),
      ))
    }

internal val Res.string.operator_profile_role: StringResource by lazy {
      StringResource("string:operator_profile_role", "operator_profile_role", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45414, 49),
      ))
    }

internal val Res.string.operator_profile_subtitle: StringResource by lazy {
      StringResource("string:operator_profile_subtitle", "operator_profile_subtitle", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45464, 117),
      ))
    }

internal val Res.string.operator_profile_tap_avatar_hint: StringResource by lazy {
      StringResource("string:operator_profile_tap_avatar_hint", "operator_profile_tap_avatar_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45582, 172),
      ))
    }

internal val Res.string.operator_profile_title: StringResource by lazy {
      StringResource("string:operator_profile_title", "operator_profile_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45755, 70),
      ))
    }

internal val Res.string.operator_status_available: StringResource by lazy {
      StringResource("string:operator_status_available", "operator_status_available", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45826, 61),
      ))
    }

internal val Res.string.operator_status_unavailable: StringResource by lazy {
      StringResource("string:operator_status_unavailable", "operator_status_unavailable", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45888, 79),
      ))
    }

internal val Res.string.order_operator_guide_action: StringResource by lazy {
      StringResource("string:order_operator_guide_action", "order_operator_guide_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45968, 59),
      ))
    }

/**
 * The range is 46028 to 46134. The next stored record is order_operator_guide_message_no_operator
 * at 46136, not order_operator_guide_message, because the longer key is stored first.
 */
internal val Res.string.order_operator_guide_auto_close: StringResource by lazy {
      StringResource("string:order_operator_guide_auto_close", "order_operator_guide_auto_close", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46028, 107),
      ))
    }

/**
 * Offset 46421 is the end bound of the no_operator variant, 46136 + 284 = 46420, plus one. This
 * record's 196 bytes end at 46616, and order_operator_guide_title follows at 46618.
 */
internal val Res.string.order_operator_guide_message: StringResource by lazy {
      StringResource("string:order_operator_guide_message", "order_operator_guide_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46421, 196),
      ))
    }

/**
 * At 284 bytes, this is the largest record in the block. It is stored before
 * order_operator_guide_message, at 46136 through 46419. Lengthening it moves every later offset in
 * the strings file.
 */
internal val Res.string.order_operator_guide_message_no_operator: StringResource by lazy {
      StringResource("string:order_operator_guide_message_no_operator", "order_operator_guide_message_no_operator", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46136, 284),
      ))
    }

internal val Res.string.order_operator_guide_title: StringResource by lazy {
      StringResource("string:order_operator_guide_title", "order_operator_guide_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46618, 54),
      ))
    }

internal val Res.string.order_rating_comment_placeholder: StringResource by lazy {
      StringResource("string:order_rating_comment_placeholder", "order_rating_comment_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46673, 124),
      ))
    }

internal val Res.string.order_rating_comment_title: StringResource by lazy {
      StringResource("string:order_rating_comment_title", "order_rating_comment_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46798, 82),
      ))
    }

internal val Res.string.order_rating_desc: StringResource by lazy {
      StringResource("string:order_rating_desc", "order_rating_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46881, 105),
      ))
    }

internal val Res.string.order_rating_message_comment: StringResource by lazy {
      StringResource("string:order_rating_message_comment", "order_rating_message_comment", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46987, 84),
      ))
    }

internal val Res.string.order_rating_message_score: StringResource by lazy {
      StringResource("string:order_rating_message_score", "order_rating_message_score", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47072, 110),
      ))
    }

/**
 * The range runs from 47183 to 47237. order_rating_message_score ends at 47072 + 110 - 1 = 47181,
 * and order_rating_thanks starts at 47239.
 */
internal val Res.string.order_rating_submit: StringResource by lazy {
      StringResource("string:order_rating_submit", "order_rating_submit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47183, 55),
      ))
    }

internal val Res.string.order_rating_thanks: StringResource by lazy {
      StringResource("string:order_rating_thanks", "order_rating_thanks", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47239, 91),
      ))
    }

internal val Res.string.order_rating_title: StringResource by lazy {
      StringResource("string:order_rating_title", "order_rating_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47331, 86),
      ))
    }

internal val Res.string.orders_chat: StringResource by lazy {
      StringResource("string:orders_chat", "orders_chat", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47418, 51),
      ))
    }

/**
 * This has the highest offset in the block. Its record spans 47470 through 47501, directly after
 * orders_chat, which ends at 47418 + 51 - 1 = 47468.
 */
internal val Res.string.otp_measurement_char: StringResource by lazy {
      StringResource("string:otp_measurement_char", "otp_measurement_char", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47470, 32),
      ))
    }

/**
 * Callers must opt in to InternalResourceApi to call this. The function returns nothing and only
 * writes into the given map. It reads each property above, so every lazy handle is created during
 * the call if it did not already exist. MutableMap.put replaces any value already stored under the
 * same key, so a key filled earlier by another call is overwritten. The previous value returned by
 * each put is discarded.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // Each key passed to put matches both the property name and the second StringResource argument.
  // A lookup by this name therefore returns the handle whose key is the same string. If a key is
  // misspelled here, a lookup by the correct name finds nothing.
  map.put("label_sheba_number", Res.string.label_sheba_number)
  map.put("lang_english", Res.string.lang_english)
  map.put("lang_english_caption", Res.string.lang_english_caption)
  // The insertion order follows declaration order, not storage order. For example, lang_persian is
  // inserted before lang_persian_caption even though it sits later in the strings file. For a map
  // keyed by name, this order only matters if the map's own type preserves insertion.
  map.put("lang_persian", Res.string.lang_persian)
  map.put("lang_persian_caption", Res.string.lang_persian_caption)
  map.put("last_activity_toast", Res.string.last_activity_toast)
  map.put("last_name", Res.string.last_name)
  map.put("last_name_placeholder", Res.string.last_name_placeholder)
  map.put("ledger_type_cost", Res.string.ledger_type_cost)
  map.put("ledger_type_escrow", Res.string.ledger_type_escrow)
  map.put("ledger_type_fee", Res.string.ledger_type_fee)
  map.put("ledger_type_refund", Res.string.ledger_type_refund)
  map.put("ledger_type_system_revenue", Res.string.ledger_type_system_revenue)
  map.put("ledger_type_tax", Res.string.ledger_type_tax)
  map.put("ledger_type_user_revenue", Res.string.ledger_type_user_revenue)
  map.put("license_plate_format_hint", Res.string.license_plate_format_hint)
  map.put("list_separator", Res.string.list_separator)
  map.put("loading_dots", Res.string.loading_dots)
  map.put("loading_emojis", Res.string.loading_emojis)
  map.put("loading_older_messages", Res.string.loading_older_messages)
  map.put("loading_percentage", Res.string.loading_percentage)
  map.put("loading_provinces", Res.string.loading_provinces)
  map.put("logout_cancel", Res.string.logout_cancel)
  map.put("logout_confirm", Res.string.logout_confirm)
  map.put("logout_from_system", Res.string.logout_from_system)
  map.put("logout_message", Res.string.logout_message)
  map.put("logout_title", Res.string.logout_title)
  // Reading Res.string.male here is the first access if nothing touched it earlier. That first
  // access builds the StringResource with offset 41686 and size 20. Later reads, from here or
  // anywhere else, get the same instance.
  map.put("male", Res.string.male)
  map.put("market_cafe_bazaar", Res.string.market_cafe_bazaar)
  map.put("market_google_play", Res.string.market_google_play)
  map.put("market_myket", Res.string.market_myket)
  map.put("market_selection_title", Res.string.market_selection_title)
  map.put("message_not_available", Res.string.message_not_available)
  map.put("mobile_number_label", Res.string.mobile_number_label)
  map.put("month_suffix", Res.string.month_suffix)
  map.put("more", Res.string.more)
  map.put("msg_copied", Res.string.msg_copied)
  map.put("msg_load_image_failed", Res.string.msg_load_image_failed)
  map.put("msg_retry", Res.string.msg_retry)
  map.put("msg_type_card", Res.string.msg_type_card)
  map.put("msg_type_file", Res.string.msg_type_file)
  map.put("msg_type_image", Res.string.msg_type_image)
  map.put("msg_type_invoice", Res.string.msg_type_invoice)
  map.put("msg_type_payment", Res.string.msg_type_payment)
  map.put("msg_type_video", Res.string.msg_type_video)
  map.put("msg_type_voice", Res.string.msg_type_voice)
  map.put("msg_uploading", Res.string.msg_uploading)
  map.put("name", Res.string.name)
  // Storing name before name_placeholder matches their declaration order. Their offsets, 42698 and
  // 42605, run the other way, which has no effect on the map.
  map.put("name_placeholder", Res.string.name_placeholder)
  map.put("new_message_notification", Res.string.new_message_notification)
  map.put("no_city_match", Res.string.no_city_match)
  map.put("no_province_found", Res.string.no_province_found)
  map.put("no_province_match", Res.string.no_province_match)
  map.put("notification_banner_action", Res.string.notification_banner_action)
  map.put("notification_banner_desc", Res.string.notification_banner_desc)
  map.put("notification_banner_title", Res.string.notification_banner_title)
  map.put("notification_count_overflow", Res.string.notification_count_overflow)
  map.put("notifications_back_desc", Res.string.notifications_back_desc)
  map.put("notifications_empty", Res.string.notifications_empty)
  map.put("notifications_empty_description", Res.string.notifications_empty_description)
  map.put("notifications_error_prefix", Res.string.notifications_error_prefix)
  map.put("notifications_title", Res.string.notifications_title)
  map.put("offline_banner_description", Res.string.offline_banner_description)
  map.put("offline_banner_retry", Res.string.offline_banner_retry)
  map.put("offline_banner_title", Res.string.offline_banner_title)
  map.put("old_plate_design", Res.string.old_plate_design)
  map.put("open", Res.string.open)
  map.put("operator_full_name", Res.string.operator_full_name)
  map.put("operator_profile_about", Res.string.operator_profile_about)
  map.put("operator_profile_about_placeholder", Res.string.operator_profile_about_placeholder)
  map.put("operator_profile_contact_section", Res.string.operator_profile_contact_section)
  map.put("operator_profile_email", Res.string.operator_profile_email)
  map.put("operator_profile_error_hint", Res.string.operator_profile_error_hint)
  map.put("operator_profile_error_title", Res.string.operator_profile_error_title)
  map.put("operator_profile_last_seen", Res.string.operator_profile_last_seen)
  map.put("operator_profile_last_seen_unknown", Res.string.operator_profile_last_seen_unknown)
  // Each put adds one entry. The map grows by one hundred entries from this function unless some
  // keys were already present, in which case those entries are replaced.
  map.put("operator_profile_loading", Res.string.operator_profile_loading)
  map.put("operator_profile_offline_hint", Res.string.operator_profile_offline_hint)
  map.put("operator_profile_online_hint", Res.string.operator_profile_online_hint)
  map.put("operator_profile_role", Res.string.operator_profile_role)
  map.put("operator_profile_subtitle", Res.string.operator_profile_subtitle)
  map.put("operator_profile_tap_avatar_hint", Res.string.operator_profile_tap_avatar_hint)
  map.put("operator_profile_title", Res.string.operator_profile_title)
  map.put("operator_status_available", Res.string.operator_status_available)
  map.put("operator_status_unavailable", Res.string.operator_status_unavailable)
  map.put("order_operator_guide_action", Res.string.order_operator_guide_action)
  map.put("order_operator_guide_auto_close", Res.string.order_operator_guide_auto_close)
  map.put("order_operator_guide_message", Res.string.order_operator_guide_message)
  // The longest key in the block maps to the largest record, 284 bytes at offset 46136. The map
  // stores only the handle, so no bytes are read at this point.
  map.put("order_operator_guide_message_no_operator", Res.string.order_operator_guide_message_no_operator)
  map.put("order_operator_guide_title", Res.string.order_operator_guide_title)
  map.put("order_rating_comment_placeholder", Res.string.order_rating_comment_placeholder)
  map.put("order_rating_comment_title", Res.string.order_rating_comment_title)
  map.put("order_rating_desc", Res.string.order_rating_desc)
  map.put("order_rating_message_comment", Res.string.order_rating_message_comment)
  map.put("order_rating_message_score", Res.string.order_rating_message_score)
  map.put("order_rating_submit", Res.string.order_rating_submit)
  map.put("order_rating_thanks", Res.string.order_rating_thanks)
  map.put("order_rating_title", Res.string.order_rating_title)
  map.put("orders_chat", Res.string.orders_chat)
  // This is the last of the one hundred puts, which pair one to one with the one hundred
  // properties above. A property added without a matching put here cannot be found through this
  // map by its key.
  map.put("otp_measurement_char", Res.string.otp_measurement_char)
}
