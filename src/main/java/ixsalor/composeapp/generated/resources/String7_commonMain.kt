/*
 * Declares lazily built StringResource handles for a block of string keys and a function that
 * registers them all in a map the caller supplies. Each handle holds three things: an id of the
 * form "string:<key>", the bare key, and one ResourceItem. That item has an empty qualifier set, a
 * path made of MD plus "values/strings.commonMain.cvr", and two numbers giving the byte offset and
 * byte size of the entry inside that file. Nothing is read from the file here; the resources
 * library uses the path, offset and size later, when the text is requested. Reading a property,
 * directly or through the collector, builds its object, and the lazy delegate returns that same
 * instance on every later read.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Directory prefix shared by every ResourceItem path below, so changing it moves all of them at
 * once; it must match where the .cvr file actually sits among the packaged resources, or every
 * lookup here points at a missing file. Being private, it is visible only inside this file.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * The object is built on first read and cached by the lazy delegate, which by default synchronizes
 * initialization, so concurrent first reads still share one instance. The range starts at byte
 * 53642 and spans 55 bytes, ending before 53697.
 */
public val Res.string.send_login_code: StringResource by lazy {
      // The first argument is the typed id, the second the bare key. The collector at the bottom
      // repeats the key as a separate literal, so renaming one without the other leaves the map
      // key and the resource's own key out of step.
      StringResource("string:send_login_code", "send_login_code", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53642, 55)
      ))
    }

/**
 * This range begins at 53698, one byte past the end of send_login_code (53642 + 55 = 53697), so
 * one byte lies between the two ranges.
 */
public val Res.string.separator_dash: StringResource by lazy {
      StringResource("string:separator_dash", "separator_dash", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53698, 26)
      ))
    }

/**
 * The same one-byte gap appears here: separator_dash ends before 53724 (53698 + 26), and this
 * range starts at 53725. When editing offsets by hand, each start must be checked against the
 * previous entry's start plus size.
 */
public val Res.string.separator_vertical_bar: StringResource by lazy {
      StringResource("string:separator_vertical_bar", "separator_vertical_bar", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53725, 34)
      ))
    }

/**
 * There is only one ResourceItem with no qualifiers, so the library has just this single candidate
 * to choose when resolving the key.
 */
public val Res.string.service_free: StringResource by lazy {
      StringResource("string:service_free", "service_free", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53760, 36)
      ))
    }

/**
 * Declared right after service_free and stored right after it as well: 53760 + 36 = 53796, and
 * this range starts at 53797.
 */
public val Res.string.services: StringResource by lazy {
      StringResource("string:services", "services", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53797, 44)
      ))
    }

/**
 * The size is a byte count, not a character count, so it depends on how the text is encoded in the
 * file rather than on how many letters it shows.
 */
public val Res.string.setting_about_us: StringResource by lazy {
      StringResource("string:setting_about_us", "setting_about_us", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53842, 48)
      ))
    }

/**
 * This range ends before 53942 (53891 + 51). The next range in the file, at 53943, is
 * setting_add_contact_desc rather than setting_add_contact.
 */
public val Res.string.setting_account: StringResource by lazy {
      StringResource("string:setting_account", "setting_account", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53891, 51)
      ))
    }

/**
 * File order and declaration order differ here. This range starts at 54108, after
 * setting_add_contact_desc (53943 + 164 = 54107) in the file, even though it is declared first
 * below.
 */
public val Res.string.setting_add_contact: StringResource by lazy {
      StringResource("string:setting_add_contact", "setting_add_contact", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54108, 95)
      ))
    }

/**
 * This range sits just after setting_account in the file and before its shorter sibling key.
 * Reordering these declarations changes nothing, because each property carries its own absolute
 * offset.
 */
public val Res.string.setting_add_contact_desc: StringResource by lazy {
      StringResource("string:setting_add_contact_desc", "setting_add_contact_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53943, 164)
      ))
    }

/**
 * The same swap as the contact pair: this range starts at 54377, after
 * setting_add_support_contact_desc, which covers 54204 through 54375.
 */
public val Res.string.setting_add_support_contact: StringResource by lazy {
      StringResource("string:setting_add_support_contact", "setting_add_support_contact", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54377, 103)
      ))
    }

/**
 * Here the id and key arguments are split over two lines, but the values follow the same "string:"
 * plus key pattern as every other entry.
 */
public val Res.string.setting_add_support_contact_desc: StringResource by lazy {
      StringResource("string:setting_add_support_contact_desc",
      "setting_add_support_contact_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54204, 172)
      ))
    }

/**
 * Again the _desc entry comes first in the file: setting_animations_desc covers 54481 for 219
 * bytes, ending before 54700, and this range starts at 54701.
 */
public val Res.string.setting_animations: StringResource by lazy {
      StringResource("string:setting_animations", "setting_animations", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54701, 54)
      ))
    }

/**
 * At 219 bytes this is among the larger ranges in the block. A wrong size would cut the text short
 * or spill into the next entry, so size and offset have to change together.
 */
public val Res.string.setting_animations_desc: StringResource by lazy {
      StringResource("string:setting_animations_desc", "setting_animations_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54481, 219)
      ))
    }

/**
 * Ends before 54814 (54756 + 58), and setting_date_in_notif_desc begins right after at 54815,
 * keeping the one-byte spacing.
 */
public val Res.string.setting_contact_us: StringResource by lazy {
      StringResource("string:setting_contact_us", "setting_contact_us", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54756, 58)
      ))
    }

/**
 * Stored after its _desc sibling: 54815 + 186 = 55001, then this range starts at 55002.
 */
public val Res.string.setting_date_in_notif: StringResource by lazy {
      StringResource("string:setting_date_in_notif", "setting_date_in_notif", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55002, 93)
      ))
    }

/**
 * Declared after the shorter key but stored before it, the same arrangement every _desc pair in
 * this block follows.
 */
public val Res.string.setting_date_in_notif_desc: StringResource by lazy {
      StringResource("string:setting_date_in_notif_desc", "setting_date_in_notif_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54815, 186)
      ))
    }

/**
 * Ends before 55151 (55096 + 55); setting_font_extra_large follows at 55152.
 */
public val Res.string.setting_faq: StringResource by lazy {
      StringResource("string:setting_faq", "setting_faq", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55096, 55)
      ))
    }

/**
 * For the font-size keys, declaration order matches file order: extra_large at 55152, large at
 * 55209, medium at 55248, size at 55292, small at 55346.
 */
public val Res.string.setting_font_extra_large: StringResource by lazy {
      StringResource("string:setting_font_extra_large", "setting_font_extra_large", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55152, 56)
      ))
    }

/**
 * This range starts at 55209, which is 55152 + 56 + 1, one byte past the end of
 * setting_font_extra_large.
 */
public val Res.string.setting_font_large: StringResource by lazy {
      StringResource("string:setting_font_large", "setting_font_large", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55209, 38)
      ))
    }

public val Res.string.setting_font_medium: StringResource by lazy {
      StringResource("string:setting_font_medium", "setting_font_medium", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55248, 43)
      ))
    }

/**
 * Despite its position among the size options, this key gets its own independent range. Nothing
 * links it to the neighbouring font entries except the file offsets.
 */
public val Res.string.setting_font_size: StringResource by lazy {
      StringResource("string:setting_font_size", "setting_font_size", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55292, 53)
      ))
    }

public val Res.string.setting_font_small: StringResource by lazy {
      StringResource("string:setting_font_small", "setting_font_small", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55346, 34)
      ))
    }

/**
 * Ends before 55420 (55381 + 39). The next range in the file, at 55421, belongs to
 * setting_language_title, not setting_language.
 */
public val Res.string.setting_general: StringResource by lazy {
      StringResource("string:setting_general", "setting_general", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55381, 39)
      ))
    }

/**
 * Stored after setting_language_title, which covers 55421 for 42 bytes and ends before 55463; this
 * range starts at 55464.
 */
public val Res.string.setting_language: StringResource by lazy {
      StringResource("string:setting_language", "setting_language", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55464, 36)
      ))
    }

/**
 * Declared after setting_language but stored before it in the file.
 */
public val Res.string.setting_language_title: StringResource by lazy {
      StringResource("string:setting_language_title", "setting_language_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55421, 42)
      ))
    }

/**
 * Resolving this resource only yields text; it performs no action itself, so whatever code
 * displays it decides what happens next.
 */
public val Res.string.setting_logout: StringResource by lazy {
      StringResource("string:setting_logout", "setting_logout", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55501, 54)
      ))
    }

public val Res.string.setting_support: StringResource by lazy {
      StringResource("string:setting_support", "setting_support", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55556, 47)
      ))
    }

public val Res.string.setting_terms: StringResource by lazy {
      StringResource("string:setting_terms", "setting_terms", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55604, 69)
      ))
    }

/**
 * Ends before 55715 (55674 + 41), and settings_biometric_faceid starts at 55716. Note the plural
 * "settings_" prefix on the next two keys: lookups by key must use it exactly.
 */
public val Res.string.setting_title: StringResource by lazy {
      StringResource("string:setting_title", "setting_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55674, 41)
      ))
    }

/**
 * Both biometric keys share the "settings_" prefix, unlike the "setting_" keys above, so any code
 * that builds key names by concatenation must use the right prefix.
 */
public val Res.string.settings_biometric_faceid: StringResource by lazy {
      StringResource("string:settings_biometric_faceid", "settings_biometric_faceid", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55716, 73)
      ))
    }

/**
 * Ends before 55872 (55790 + 82); the social_ keys follow from 55873.
 */
public val Res.string.settings_biometric_fingerprint: StringResource by lazy {
      StringResource("string:settings_biometric_fingerprint",
      "settings_biometric_fingerprint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55790, 82)
      ))
    }

/**
 * For the social_ keys, each *_channel entry is stored in the file before its shorter sibling key,
 * though it is declared after it.
 */
public val Res.string.social_bale: StringResource by lazy {
      StringResource("string:social_bale", "social_bale", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55873, 27)
      ))
    }

public val Res.string.social_eitaa: StringResource by lazy {
      StringResource("string:social_eitaa", "social_eitaa", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55901, 32)
      ))
    }

public val Res.string.social_instagram: StringResource by lazy {
      StringResource("string:social_instagram", "social_instagram", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55934, 52)
      ))
    }

public val Res.string.social_rubika: StringResource by lazy {
      StringResource("string:social_rubika", "social_rubika", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55987, 37)
      ))
    }

/**
 * Starts at 56089, after social_telegram_channel, which covers 56025 through 56087 (56025 + 63 =
 * 56088).
 */
public val Res.string.social_telegram: StringResource by lazy {
      StringResource("string:social_telegram", "social_telegram", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56089, 39)
      ))
    }

/**
 * Declared after the shorter key, but its offset (56025) is lower.
 */
public val Res.string.social_telegram_channel: StringResource by lazy {
      StringResource("string:social_telegram_channel", "social_telegram_channel", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56025, 63)
      ))
    }

/**
 * Same arrangement: social_whatsapp_channel covers 56129 for 63 bytes, ending before 56192, and
 * this range starts at 56193.
 */
public val Res.string.social_whatsapp: StringResource by lazy {
      StringResource("string:social_whatsapp", "social_whatsapp", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56193, 39)
      ))
    }

public val Res.string.social_whatsapp_channel: StringResource by lazy {
      StringResource("string:social_whatsapp_channel", "social_whatsapp_channel", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56129, 63)
      ))
    }

/**
 * Ends before 56261 (56233 + 28); splash_branch_prefix follows at 56262.
 */
public val Res.string.social_x: StringResource by lazy {
      StringResource("string:social_x", "social_x", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56233, 28)
      ))
    }

/**
 * A _prefix key is plain text like any other here. Whatever value is joined to it is added by the
 * caller, not by this resource.
 */
public val Res.string.splash_branch_prefix: StringResource by lazy {
      StringResource("string:splash_branch_prefix", "splash_branch_prefix", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56262, 48)
      ))
    }

public val Res.string.splash_connection_error: StringResource by lazy {
      StringResource("string:splash_connection_error", "splash_connection_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56311, 83)
      ))
    }

/**
 * Starts at 56395, one byte past splash_connection_error's end (56311 + 83 = 56394).
 */
public val Res.string.splash_version_prefix: StringResource by lazy {
      StringResource("string:splash_version_prefix", "splash_version_prefix", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56395, 49)
      ))
    }

/**
 * The 158-byte range runs from 56445 to before 56603, and start_date_format begins at 56604.
 */
public val Res.string.splash_vpn_warning: StringResource by lazy {
      StringResource("string:splash_vpn_warning", "splash_vpn_warning", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56445, 158)
      ))
    }

/**
 * The StringResource is the same shape as for plain text; any formatting arguments are supplied
 * when the string is fetched, not stored here.
 */
public val Res.string.start_date_format: StringResource by lazy {
      StringResource("string:start_date_format", "start_date_format", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56604, 45)
      ))
    }

public val Res.string.startup_loading_message: StringResource by lazy {
      StringResource("string:startup_loading_message", "startup_loading_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56650, 79)
      ))
    }

/**
 * For this pair, alphabetical order and file order agree: this _desc range ends before 56863
 * (56730 + 133), and the _title range starts at 56864.
 */
public val Res.string.startup_restart_required_desc: StringResource by lazy {
      StringResource("string:startup_restart_required_desc", "startup_restart_required_desc",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56730, 133)
      ))
    }

/**
 * The id and key are again wrapped onto two lines, but both still carry the exact property name.
 */
public val Res.string.startup_restart_required_title: StringResource by lazy {
      StringResource("string:startup_restart_required_title",
      "startup_restart_required_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56864, 98)
      ))
    }

/**
 * For the status_ keys, declaration order matches file order, each range starting one byte after
 * the previous one ends, for example 56963 + 43 = 57006 and then status_completed at 57007.
 */
public val Res.string.status_canceled: StringResource by lazy {
      StringResource("string:status_canceled", "status_canceled", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56963, 43)
      ))
    }

public val Res.string.status_completed: StringResource by lazy {
      StringResource("string:status_completed", "status_completed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57007, 48)
      ))
    }

public val Res.string.status_in_progress: StringResource by lazy {
      StringResource("string:status_in_progress", "status_in_progress", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57056, 46)
      ))
    }

public val Res.string.status_open: StringResource by lazy {
      StringResource("string:status_open", "status_open", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57103, 27)
      ))
    }

public val Res.string.status_pending: StringResource by lazy {
      StringResource("string:status_pending", "status_pending", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57131, 50)
      ))
    }

public val Res.string.status_refunded: StringResource by lazy {
      StringResource("string:status_refunded", "status_refunded", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57182, 47)
      ))
    }

public val Res.string.status_reserved: StringResource by lazy {
      StringResource("string:status_reserved", "status_reserved", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57230, 43)
      ))
    }

/**
 * Ends before 57312 (57274 + 38); subtitle_requests follows at 57313.
 */
public val Res.string.status_unknown: StringResource by lazy {
      StringResource("string:status_unknown", "status_unknown", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57274, 38)
      ))
    }

public val Res.string.subtitle_requests: StringResource by lazy {
      StringResource("string:subtitle_requests", "subtitle_requests", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57313, 89)
      ))
    }

/**
 * Stored after subtitle_support2: 57403 + 145 = 57548, and this range starts at 57549.
 */
public val Res.string.subtitle_support: StringResource by lazy {
      StringResource("string:subtitle_support", "subtitle_support", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57549, 100)
      ))
    }

/**
 * String sorting places "subtitle_support" before "subtitle_support2" in the declarations, yet the
 * file holds this one first, at 57403.
 */
public val Res.string.subtitle_support2: StringResource by lazy {
      StringResource("string:subtitle_support2", "subtitle_support2", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57403, 145)
      ))
    }

/**
 * Although declared before support2, this key's range (58491) lies well beyond it. It directly
 * follows support_ticket_subject (58424 + 66 = 58490), so its offset cannot be inferred from its
 * neighbours in this source.
 */
public val Res.string.support: StringResource by lazy {
      StringResource("string:support", "support", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58491, 51)
      ))
    }

/**
 * Starts at 57650, immediately after subtitle_support ends (57549 + 100 = 57649), far earlier in
 * the file than support.
 */
public val Res.string.support2: StringResource by lazy {
      StringResource("string:support2", "support2", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57650, 68)
      ))
    }

/**
 * Starts at 57719, which is 57650 + 68 + 1, right after support2.
 */
public val Res.string.support_active_conversations_format: StringResource by lazy {
      StringResource("string:support_active_conversations_format",
      "support_active_conversations_format", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57719, 79)
      ))
    }

public val Res.string.support_added_success: StringResource by lazy {
      StringResource("string:support_added_success", "support_added_success", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57799, 113)
      ))
    }

public val Res.string.support_archived: StringResource by lazy {
      StringResource("string:support_archived", "support_archived", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57913, 48)
      ))
    }

public val Res.string.support_conversations_empty: StringResource by lazy {
      StringResource("string:support_conversations_empty", "support_conversations_empty", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57962, 131)
      ))
    }

/**
 * A _format key still holds a single undivided text range. Any arguments it expects must be passed
 * by the caller when formatting, and a mismatch in count would show up only at display time.
 */
public val Res.string.support_new_messages_format: StringResource by lazy {
      StringResource("string:support_new_messages_format", "support_new_messages_format", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58094, 67)
      ))
    }

public val Res.string.support_new_ticket_button: StringResource by lazy {
      StringResource("string:support_new_ticket_button", "support_new_ticket_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58162, 65)
      ))
    }

/**
 * Ends before 58316 (58228 + 88); the next range in the file, at 58317, is
 * support_ticket_subject_placeholder.
 */
public val Res.string.support_new_ticket_title: StringResource by lazy {
      StringResource("string:support_new_ticket_title", "support_new_ticket_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58228, 88)
      ))
    }

/**
 * Stored after its _placeholder sibling, which covers 58317 for 106 bytes and ends before 58423;
 * this range starts at 58424.
 */
public val Res.string.support_ticket_subject: StringResource by lazy {
      StringResource("string:support_ticket_subject", "support_ticket_subject", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58424, 66)
      ))
    }

public val Res.string.support_ticket_subject_placeholder: StringResource by lazy {
      StringResource("string:support_ticket_subject_placeholder",
      "support_ticket_subject_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58317, 106)
      ))
    }

/**
 * Stored after tab_all_orders, which covers 58543 through 58596 (58543 + 54 = 58597); this range
 * starts at 58598. tab_all_orders itself begins right after support ends (58491 + 51 = 58542).
 */
public val Res.string.tab_all: StringResource by lazy {
      StringResource("string:tab_all", "tab_all", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58598, 23)
      ))
    }

public val Res.string.tab_all_orders: StringResource by lazy {
      StringResource("string:tab_all_orders", "tab_all_orders", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58543, 54)
      ))
    }

/**
 * For the remaining tab_ keys, declaration order matches file order, with the one-byte spacing:
 * 58622 + 36 = 58658, then tab_closed_orders at 58659.
 */
public val Res.string.tab_canceled: StringResource by lazy {
      StringResource("string:tab_canceled", "tab_canceled", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58622, 36)
      ))
    }

public val Res.string.tab_closed_orders: StringResource by lazy {
      StringResource("string:tab_closed_orders", "tab_closed_orders", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58659, 73)
      ))
    }

public val Res.string.tab_completed: StringResource by lazy {
      StringResource("string:tab_completed", "tab_completed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58733, 37)
      ))
    }

public val Res.string.tab_open_orders: StringResource by lazy {
      StringResource("string:tab_open_orders", "tab_open_orders", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58771, 59)
      ))
    }

public val Res.string.tab_pending: StringResource by lazy {
      StringResource("string:tab_pending", "tab_pending", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58831, 39)
      ))
    }

public val Res.string.tab_refunded: StringResource by lazy {
      StringResource("string:tab_refunded", "tab_refunded", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58871, 36)
      ))
    }

/**
 * Ends before 58940 (58908 + 32); terms_and_conditions starts at 58941.
 */
public val Res.string.tab_reserved: StringResource by lazy {
      StringResource("string:tab_reserved", "tab_reserved", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58908, 32)
      ))
    }

public val Res.string.terms_and_conditions: StringResource by lazy {
      StringResource("string:terms_and_conditions", "terms_and_conditions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58941, 64)
      ))
    }

/**
 * Starts at 59006, after terms_and_conditions (58941 + 64 = 59005); test_tf_10 follows at 59170,
 * since 59006 + 163 = 59169.
 */
public val Res.string.terms_full_text: StringResource by lazy {
      StringResource("string:terms_full_text", "terms_full_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59006, 163)
      ))
    }

/**
 * Stored after test_tf_10 through test_tf_19, which come first in the file as string sorting
 * dictates. test_tf_19 ends before 60427 (60329 + 98), so this range starts at 60428.
 */
public val Res.string.test_tf_1: StringResource by lazy {
      StringResource("string:test_tf_1", "test_tf_1", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60428, 77)
      ))
    }

/**
 * The test_tf_ declarations are sorted as strings, so "10" sorts before "2". This range is the
 * first of the group in the file, at 59170.
 */
public val Res.string.test_tf_10: StringResource by lazy {
      StringResource("string:test_tf_10", "test_tf_10", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59170, 114)
      ))
    }

public val Res.string.test_tf_11: StringResource by lazy {
      StringResource("string:test_tf_11", "test_tf_11", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59285, 110)
      ))
    }

public val Res.string.test_tf_12: StringResource by lazy {
      StringResource("string:test_tf_12", "test_tf_12", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59396, 106)
      ))
    }

public val Res.string.test_tf_13: StringResource by lazy {
      StringResource("string:test_tf_13", "test_tf_13", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59503, 150)
      ))
    }

public val Res.string.test_tf_14: StringResource by lazy {
      StringResource("string:test_tf_14", "test_tf_14", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59654, 146)
      ))
    }

public val Res.string.test_tf_15: StringResource by lazy {
      StringResource("string:test_tf_15", "test_tf_15", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59801, 130)
      ))
    }

public val Res.string.test_tf_16: StringResource by lazy {
      StringResource("string:test_tf_16", "test_tf_16", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59932, 150)
      ))
    }

public val Res.string.test_tf_17: StringResource by lazy {
      StringResource("string:test_tf_17", "test_tf_17", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60083, 146)
      ))
    }

public val Res.string.test_tf_18: StringResource by lazy {
      StringResource("string:test_tf_18", "test_tf_18", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60230, 98)
      ))
    }

/**
 * Ends before 60427, just before test_tf_1 at 60428, closing the run of two-digit suffixes.
 */
public val Res.string.test_tf_19: StringResource by lazy {
      StringResource("string:test_tf_19", "test_tf_19", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60329, 98)
      ))
    }

/**
 * Resumes after test_tf_1 ends (60428 + 77 = 60505), and test_tf_3 through test_tf_9 continue in
 * order from here.
 */
public val Res.string.test_tf_2: StringResource by lazy {
      StringResource("string:test_tf_2", "test_tf_2", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60506, 93)
      ))
    }

public val Res.string.test_tf_3: StringResource by lazy {
      StringResource("string:test_tf_3", "test_tf_3", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60600, 89)
      ))
    }

public val Res.string.test_tf_4: StringResource by lazy {
      StringResource("string:test_tf_4", "test_tf_4", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60690, 97)
      ))
    }

public val Res.string.test_tf_5: StringResource by lazy {
      StringResource("string:test_tf_5", "test_tf_5", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60788, 93)
      ))
    }

public val Res.string.test_tf_6: StringResource by lazy {
      StringResource("string:test_tf_6", "test_tf_6", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60882, 109)
      ))
    }

public val Res.string.test_tf_7: StringResource by lazy {
      StringResource("string:test_tf_7", "test_tf_7", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60992, 109)
      ))
    }

public val Res.string.test_tf_8: StringResource by lazy {
      StringResource("string:test_tf_8", "test_tf_8", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61102, 109)
      ))
    }

/**
 * Last range in this block: it covers 61212 for 81 bytes and ends before 61293.
 */
public val Res.string.test_tf_9: StringResource by lazy {
      StringResource("string:test_tf_9", "test_tf_9", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61212, 81)
      ))
    }

@InternalResourceApi
public fun _collectCommonMainString7Resources(map: MutableMap<String, StringResource>) {
  // The map key is a separate literal from the resource's own key argument. Both read
  // "send_login_code" today, and they must keep matching for lookups by name to stay consistent.
  map.put("send_login_code", Res.string.send_login_code)
  map.put("separator_dash", Res.string.separator_dash)
  map.put("separator_vertical_bar", Res.string.separator_vertical_bar)
  map.put("service_free", Res.string.service_free)
  map.put("services", Res.string.services)
  map.put("setting_about_us", Res.string.setting_about_us)
  map.put("setting_account", Res.string.setting_account)
  map.put("setting_add_contact", Res.string.setting_add_contact)
  map.put("setting_add_contact_desc", Res.string.setting_add_contact_desc)
  map.put("setting_add_support_contact", Res.string.setting_add_support_contact)
  map.put("setting_add_support_contact_desc", Res.string.setting_add_support_contact_desc)
  map.put("setting_animations", Res.string.setting_animations)
  map.put("setting_animations_desc", Res.string.setting_animations_desc)
  map.put("setting_contact_us", Res.string.setting_contact_us)
  map.put("setting_date_in_notif", Res.string.setting_date_in_notif)
  map.put("setting_date_in_notif_desc", Res.string.setting_date_in_notif_desc)
  map.put("setting_faq", Res.string.setting_faq)
  map.put("setting_font_extra_large", Res.string.setting_font_extra_large)
  map.put("setting_font_large", Res.string.setting_font_large)
  map.put("setting_font_medium", Res.string.setting_font_medium)
  map.put("setting_font_size", Res.string.setting_font_size)
  map.put("setting_font_small", Res.string.setting_font_small)
  map.put("setting_general", Res.string.setting_general)
  map.put("setting_language", Res.string.setting_language)
  map.put("setting_language_title", Res.string.setting_language_title)
  map.put("setting_logout", Res.string.setting_logout)
  map.put("setting_support", Res.string.setting_support)
  map.put("setting_terms", Res.string.setting_terms)
  map.put("setting_title", Res.string.setting_title)
  map.put("settings_biometric_faceid", Res.string.settings_biometric_faceid)
  // Like the two-line declarations above, this entry follows the same key-to-property pattern;
  // only the formatting differs.
  map.put("settings_biometric_fingerprint", Res.string.settings_biometric_fingerprint)
  map.put("social_bale", Res.string.social_bale)
  map.put("social_eitaa", Res.string.social_eitaa)
  map.put("social_instagram", Res.string.social_instagram)
  map.put("social_rubika", Res.string.social_rubika)
  map.put("social_telegram", Res.string.social_telegram)
  map.put("social_telegram_channel", Res.string.social_telegram_channel)
  map.put("social_whatsapp", Res.string.social_whatsapp)
  map.put("social_whatsapp_channel", Res.string.social_whatsapp_channel)
  map.put("social_x", Res.string.social_x)
  map.put("splash_branch_prefix", Res.string.splash_branch_prefix)
  map.put("splash_connection_error", Res.string.splash_connection_error)
  map.put("splash_version_prefix", Res.string.splash_version_prefix)
  map.put("splash_vpn_warning", Res.string.splash_vpn_warning)
  map.put("start_date_format", Res.string.start_date_format)
  map.put("startup_loading_message", Res.string.startup_loading_message)
  map.put("startup_restart_required_desc", Res.string.startup_restart_required_desc)
  map.put("startup_restart_required_title", Res.string.startup_restart_required_title)
  map.put("status_canceled", Res.string.status_canceled)
  map.put("status_completed", Res.string.status_completed)
  map.put("status_in_progress", Res.string.status_in_progress)
  map.put("status_open", Res.string.status_open)
  map.put("status_pending", Res.string.status_pending)
  map.put("status_refunded", Res.string.status_refunded)
  map.put("status_reserved", Res.string.status_reserved)
  map.put("status_unknown", Res.string.status_unknown)
  map.put("subtitle_requests", Res.string.subtitle_requests)
  map.put("subtitle_support", Res.string.subtitle_support)
  map.put("subtitle_support2", Res.string.subtitle_support2)
  map.put("support", Res.string.support)
  map.put("support2", Res.string.support2)
  // The longest keys fit on one line here, so no wrapping is needed. Each key string must still
  // exactly equal the property name it maps to.
  map.put("support_active_conversations_format", Res.string.support_active_conversations_format)
  map.put("support_added_success", Res.string.support_added_success)
  map.put("support_archived", Res.string.support_archived)
  map.put("support_conversations_empty", Res.string.support_conversations_empty)
  map.put("support_new_messages_format", Res.string.support_new_messages_format)
  map.put("support_new_ticket_button", Res.string.support_new_ticket_button)
  map.put("support_new_ticket_title", Res.string.support_new_ticket_title)
  map.put("support_ticket_subject", Res.string.support_ticket_subject)
  map.put("support_ticket_subject_placeholder", Res.string.support_ticket_subject_placeholder)
  map.put("tab_all", Res.string.tab_all)
  map.put("tab_all_orders", Res.string.tab_all_orders)
  map.put("tab_canceled", Res.string.tab_canceled)
  map.put("tab_closed_orders", Res.string.tab_closed_orders)
  map.put("tab_completed", Res.string.tab_completed)
  map.put("tab_open_orders", Res.string.tab_open_orders)
  map.put("tab_pending", Res.string.tab_pending)
  map.put("tab_refunded", Res.string.tab_refunded)
  map.put("tab_reserved", Res.string.tab_reserved)
  map.put("terms_and_conditions", Res.string.terms_and_conditions)
  map.put("terms_full_text", Res.string.terms_full_text)
  // The test_tf_ keys are inserted in declaration order, 1 then 10 through 19, then 2 through 9.
  // Map iteration order depends on the map implementation the caller passes, not on this sequence.
  map.put("test_tf_1", Res.string.test_tf_1)
  map.put("test_tf_10", Res.string.test_tf_10)
  map.put("test_tf_11", Res.string.test_tf_11)
  map.put("test_tf_12", Res.string.test_tf_12)
  map.put("test_tf_13", Res.string.test_tf_13)
  map.put("test_tf_14", Res.string.test_tf_14)
  map.put("test_tf_15", Res.string.test_tf_15)
  map.put("test_tf_16", Res.string.test_tf_16)
  map.put("test_tf_17", Res.string.test_tf_17)
  map.put("test_tf_18", Res.string.test_tf_18)
  map.put("test_tf_19", Res.string.test_tf_19)
  map.put("test_tf_2", Res.string.test_tf_2)
  map.put("test_tf_3", Res.string.test_tf_3)
  map.put("test_tf_4", Res.string.test_tf_4)
  map.put("test_tf_5", Res.string.test_tf_5)
  map.put("test_tf_6", Res.string.test_tf_6)
  map.put("test_tf_7", Res.string.test_tf_7)
  map.put("test_tf_8", Res.string.test_tf_8)
  // Last insertion. After this call, the map holds one entry per property declared above, unless
  // the map's own put rules differ from a standard MutableMap.
  map.put("test_tf_9", Res.string.test_tf_9)
}
