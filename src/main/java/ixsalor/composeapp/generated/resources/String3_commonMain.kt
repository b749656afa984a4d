/*
 * Registers a block of string resources, with keys running from debug_time_recorded to
 * faq_cat_technical, as lazily built StringResource descriptors, and lets a caller gather them
 * into a map keyed by name. Each extension property on Res.`string` builds, on first read, a
 * StringResource whose single ResourceItem points at a byte span of one shared
 * strings.commonMain.cvr file. The collector function reads every such property to fill a map that
 * the caller supplies. No text is read here: the descriptors only record where the text lives, and
 * the map and the properties hand out the same lazily created instances.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Marks the collector as requiring opt-in to InternalResourceApi from its callers, so code that
 * fills a lookup map from it must declare that opt-in.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // Each entry maps the bare key, which is the same text that follows "string:" in the
  // descriptor's id, to that property's descriptor. Reading the property here runs its lazy
  // initializer, so one call to this function creates all 100 descriptors of this file at once.
  // MutableMap.put replaces any value already stored under the same key, so a later call that
  // reuses a key overwrites this entry. Within this function every key is distinct.
  map.put("debug_time_recorded", Res.`string`.debug_time_recorded)
  map.put("debug_url", Res.`string`.debug_url)
  map.put("debug_value_na", Res.`string`.debug_value_na)
  map.put("debug_value_none", Res.`string`.debug_value_none)
  map.put("default_image_name", Res.`string`.default_image_name)
  map.put("default_pdf_name", Res.`string`.default_pdf_name)
  map.put("default_services_title", Res.`string`.default_services_title)
  map.put("default_time", Res.`string`.default_time)
  map.put("developer_mode_activated", Res.`string`.developer_mode_activated)
  map.put("development_mode", Res.`string`.development_mode)
  map.put("dialog_delete_message_text", Res.`string`.dialog_delete_message_text)
  map.put("dialog_delete_message_title", Res.`string`.dialog_delete_message_title)
  map.put("disabled_content_description_format", Res.`string`.disabled_content_description_format)
  map.put("discount_applied_success", Res.`string`.discount_applied_success)
  map.put("discount_apply_error", Res.`string`.discount_apply_error)
  map.put("drawer_about_us", Res.`string`.drawer_about_us)
  map.put("drawer_app_tutorial", Res.`string`.drawer_app_tutorial)
  map.put("drawer_blog", Res.`string`.drawer_blog)
  map.put("drawer_check_update", Res.`string`.drawer_check_update)
  map.put("drawer_faq", Res.`string`.drawer_faq)
  map.put("drawer_logout", Res.`string`.drawer_logout)
  map.put("drawer_profile", Res.`string`.drawer_profile)
  map.put("drawer_rate_us", Res.`string`.drawer_rate_us)
  map.put("drawer_settings", Res.`string`.drawer_settings)
  map.put("drawer_support_history", Res.`string`.drawer_support_history)
  map.put("drawer_track_orders", Res.`string`.drawer_track_orders)
  map.put("drawer_transactions", Res.`string`.drawer_transactions)
  map.put("duplicate_orders_item_date", Res.`string`.duplicate_orders_item_date)
  map.put("duplicate_orders_item_status", Res.`string`.duplicate_orders_item_status)
  map.put("duplicate_orders_message", Res.`string`.duplicate_orders_message)
  map.put("duplicate_orders_new_order", Res.`string`.duplicate_orders_new_order)
  map.put("duplicate_orders_title", Res.`string`.duplicate_orders_title)
  map.put("duration_format", Res.`string`.duration_format)
  map.put("editing_message_label", Res.`string`.editing_message_label)
  // Keys are listed alphabetically, which is also the order of the property declarations below.
  // Whether the filled map keeps that order depends on the map implementation the caller passes
  // in.
  map.put("emoji_group_activities", Res.`string`.emoji_group_activities)
  map.put("emoji_group_animals", Res.`string`.emoji_group_animals)
  map.put("emoji_group_flags", Res.`string`.emoji_group_flags)
  map.put("emoji_group_food", Res.`string`.emoji_group_food)
  map.put("emoji_group_objects", Res.`string`.emoji_group_objects)
  map.put("emoji_group_people", Res.`string`.emoji_group_people)
  map.put("emoji_group_smileys", Res.`string`.emoji_group_smileys)
  map.put("emoji_group_symbols", Res.`string`.emoji_group_symbols)
  map.put("emoji_group_travel", Res.`string`.emoji_group_travel)
  map.put("empty_phone_number", Res.`string`.empty_phone_number)
  map.put("end_date_format", Res.`string`.end_date_format)
  map.put("enter", Res.`string`.enter)
  map.put("enter_license_plate", Res.`string`.enter_license_plate)
  map.put("enter_phone_number", Res.`string`.enter_phone_number)
  map.put("enter_received_code", Res.`string`.enter_received_code)
  map.put("entertainments", Res.`string`.entertainments)
  // Lookups through the collected map must use the exact key text. A key with no put here is
  // absent from the map, and get returns null for it rather than a descriptor.
  map.put("error_connection", Res.`string`.error_connection)
  map.put("error_connection_server", Res.`string`.error_connection_server)
  map.put("error_cors_blocked", Res.`string`.error_cors_blocked)
  map.put("error_data_not_found", Res.`string`.error_data_not_found)
  map.put("error_download_failed", Res.`string`.error_download_failed)
  map.put("error_duplicate_order_check_unknown", Res.`string`.error_duplicate_order_check_unknown)
  map.put("error_emoji_load_failed", Res.`string`.error_emoji_load_failed)
  map.put("error_empty_access_token", Res.`string`.error_empty_access_token)
  map.put("error_empty_refresh_token", Res.`string`.error_empty_refresh_token)
  map.put("error_fetch_data", Res.`string`.error_fetch_data)
  map.put("error_finalize_download", Res.`string`.error_finalize_download)
  map.put("error_incomplete_download", Res.`string`.error_incomplete_download)
  map.put("error_invalid_otp", Res.`string`.error_invalid_otp)
  map.put("error_no_refresh_token_found", Res.`string`.error_no_refresh_token_found)
  map.put("error_not_found", Res.`string`.error_not_found)
  map.put("error_occurred", Res.`string`.error_occurred)
  map.put("error_occurred_default", Res.`string`.error_occurred_default)
  map.put("error_occurred_retry", Res.`string`.error_occurred_retry)
  map.put("error_order_not_submitted", Res.`string`.error_order_not_submitted)
  map.put("error_problem_occurred", Res.`string`.error_problem_occurred)
  map.put("error_request_failed", Res.`string`.error_request_failed)
  map.put("error_server_response", Res.`string`.error_server_response)
  map.put("error_service_not_found", Res.`string`.error_service_not_found)
  map.put("error_stream_failure", Res.`string`.error_stream_failure)
  map.put("error_submit_order", Res.`string`.error_submit_order)
  map.put("error_title", Res.`string`.error_title)
  map.put("error_unauthorized", Res.`string`.error_unauthorized)
  map.put("error_unknown", Res.`string`.error_unknown)
  map.put("error_unknown_with_msg", Res.`string`.error_unknown_with_msg)
  map.put("error_upload_code", Res.`string`.error_upload_code)
  map.put("exit", Res.`string`.exit)
  map.put("fake_main_price", Res.`string`.fake_main_price)
  map.put("fake_marriage_loan_request", Res.`string`.fake_marriage_loan_request)
  map.put("fake_reply_message_content", Res.`string`.fake_reply_message_content)
  map.put("fake_service_title", Res.`string`.fake_service_title)
  // The faq_a_* and faq_cat_* keys are registered the same way as the short labels. The collector
  // treats every entry alike, whatever the length of the stored text.
  map.put("faq_a_cancel_order", Res.`string`.faq_a_cancel_order)
  map.put("faq_a_delete_account", Res.`string`.faq_a_delete_account)
  map.put("faq_a_failed_transaction", Res.`string`.faq_a_failed_transaction)
  map.put("faq_a_how_to_order", Res.`string`.faq_a_how_to_order)
  map.put("faq_a_login_issue", Res.`string`.faq_a_login_issue)
  map.put("faq_a_order_time", Res.`string`.faq_a_order_time)
  map.put("faq_a_otp_issue", Res.`string`.faq_a_otp_issue)
  map.put("faq_a_payment_methods", Res.`string`.faq_a_payment_methods)
  map.put("faq_a_payment_security", Res.`string`.faq_a_payment_security)
  map.put("faq_a_track_order", Res.`string`.faq_a_track_order)
  map.put("faq_cat_account", Res.`string`.faq_cat_account)
  map.put("faq_cat_order_tracking", Res.`string`.faq_cat_order_tracking)
  map.put("faq_cat_other", Res.`string`.faq_cat_other)
  map.put("faq_cat_payment", Res.`string`.faq_cat_payment)
  // This is the last of the 100 entries. The puts and the property declarations must stay in step.
  // A property with no put here can still be used by direct reference but cannot be found by key
  // through the collected map, and a put whose property is removed no longer compiles.
  map.put("faq_cat_technical", Res.`string`.faq_cat_technical)
}

/**
 * Delegating to lazy builds the StringResource on the first read and returns the same instance
 * afterwards. Kotlin's default lazy mode synchronizes that first build, so concurrent first reads
 * still yield one instance. Its item covers 47 bytes starting at offset 21007, which is bytes
 * 21007 through 21053 of the .cvr file.
 */
internal val Res.`string`.debug_time_recorded: StringResource
  by lazy {
    // The arguments are the id (always "string:" followed by the key), then the key itself, then
    // the set of file locations that may hold the text. Building the descriptor does not open the
    // file. The bytes are read only when a caller resolves it, for example through stringResource
    // or getString.
    StringResource(
  "string:debug_time_recorded", "debug_time_recorded",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21007, 47),
    )
)
  }

/**
 * This span starts at 21055, one byte after the previous span ends (21007 + 47 = 21054 is its
 * exclusive end). That one-byte gap recurs between neighbouring entries. This span covers 21055
 * through 21087.
 */
internal val Res.`string`.debug_url: StringResource
  by lazy {
    StringResource(
  "string:debug_url", "debug_url",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21055, 33),
    )
)
  }

/**
 * The qualifier set is empty, so this is the unqualified variant. Because it is the only item,
 * there is no other variant to choose, and every locale, theme and density reads the same bytes,
 * 21089 through 21126.
 */
internal val Res.`string`.debug_value_na: StringResource
  by lazy {
    StringResource(
  "string:debug_value_na", "debug_value_na",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21089, 38),
    )
)
  }

/**
 * This span covers 32 bytes from 21128, right after debug_value_na ends (21089 + 38 = 21127) plus
 * the gap. Size counts bytes of the stored entry in the .cvr file, not characters of the displayed
 * text, so it must not be used as a text length.
 */
internal val Res.`string`.debug_value_none: StringResource
  by lazy {
    StringResource(
  "string:debug_value_none", "debug_value_none",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21128, 32),
    )
)
  }

/**
 * Every item here repeats the same literal path rather than sharing a constant. If the .cvr file
 * is renamed or moved, each of the 100 path literals in this file must change with it.
 */
internal val Res.`string`.default_image_name: StringResource
  by lazy {
    StringResource(
  "string:default_image_name", "default_image_name",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21161, 38),
    )
)
  }

/**
 * This span covers 21200 through 21235. default_services_title follows at 21237, so declaration
 * order and file order still agree here.
 */
internal val Res.`string`.default_pdf_name: StringResource
  by lazy {
    StringResource(
  "string:default_pdf_name", "default_pdf_name",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21200, 36),
    )
)
  }

internal val Res.`string`.default_services_title: StringResource
  by lazy {
    StringResource(
  "string:default_services_title", "default_services_title",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21237, 46),
    )
)
  }

/**
 * At 28 bytes this is one of the shortest spans. 21284 + 28 = 21312 is its exclusive end, and
 * developer_mode_activated starts one byte later, at 21313.
 */
internal val Res.`string`.default_time: StringResource
  by lazy {
    StringResource(
  "string:default_time", "default_time",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21284, 28),
    )
)
  }

/**
 * This span covers 96 bytes, 21313 through 21408. development_mode follows at 21410 after the
 * usual gap.
 */
internal val Res.`string`.developer_mode_activated: StringResource
  by lazy {
    StringResource(
  "string:developer_mode_activated", "developer_mode_activated",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21313, 96),
    )
)
  }

/**
 * This span covers 116 bytes, ending at 21410 + 116 = 21526 exclusive. dialog_delete_message_text
 * begins at 21527.
 */
internal val Res.`string`.development_mode: StringResource
  by lazy {
    StringResource(
  "string:development_mode", "development_mode",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21410, 116),
    )
)
  }

/**
 * The 118 bytes from 21527 end at 21644. dialog_delete_message_title, declared next, starts at
 * 21646, so file and declaration order still match in this stretch.
 */
internal val Res.`string`.dialog_delete_message_text: StringResource
  by lazy {
    StringResource(
  "string:dialog_delete_message_text", "dialog_delete_message_text",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21527, 118),
    )
)
  }

internal val Res.`string`.dialog_delete_message_title: StringResource
  by lazy {
    StringResource(
  "string:dialog_delete_message_title", "dialog_delete_message_title",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21646, 55),
    )
)
  }

/**
 * Whether the stored text contains format placeholders is set by the .cvr contents, not here. The
 * descriptor has the same shape either way, and any format arguments are supplied by the caller
 * when it resolves the string.
 */
internal val Res.`string`.disabled_content_description_format: StringResource
  by lazy {
    StringResource(
  "string:disabled_content_description_format", "disabled_content_description_format",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21702, 59),
    )
)
  }

/**
 * Like every property in this file it is internal, so it is visible within this module only.
 */
internal val Res.`string`.discount_applied_success: StringResource
  by lazy {
    StringResource(
  "string:discount_applied_success", "discount_applied_success",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21762, 100),
    )
)
  }

internal val Res.`string`.discount_apply_error: StringResource
  by lazy {
    StringResource(
  "string:discount_apply_error", "discount_apply_error",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21863, 80),
    )
)
  }

/**
 * This span covers 47 bytes, 21944 through 21990. The drawer_* entries that follow run
 * contiguously up to drawer_transactions.
 */
internal val Res.`string`.drawer_about_us: StringResource
  by lazy {
    StringResource(
  "string:drawer_about_us", "drawer_about_us",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21944, 47),
    )
)
  }

internal val Res.`string`.drawer_app_tutorial: StringResource
  by lazy {
    StringResource(
  "string:drawer_app_tutorial", "drawer_app_tutorial",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 21992, 83),
    )
)
  }

internal val Res.`string`.drawer_blog: StringResource
  by lazy {
    StringResource(
  "string:drawer_blog", "drawer_blog",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22076, 31),
    )
)
  }

internal val Res.`string`.drawer_check_update: StringResource
  by lazy {
    StringResource(
  "string:drawer_check_update", "drawer_check_update",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22108, 87),
    )
)
  }

/**
 * This span covers 70 bytes from 22196. 22196 + 70 = 22266 is its exclusive end, and drawer_logout
 * starts at 22267.
 */
internal val Res.`string`.drawer_faq: StringResource
  by lazy {
    StringResource(
  "string:drawer_faq", "drawer_faq",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22196, 70),
    )
)
  }

internal val Res.`string`.drawer_logout: StringResource
  by lazy {
    StringResource(
  "string:drawer_logout", "drawer_logout",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22267, 33),
    )
)
  }

internal val Res.`string`.drawer_profile: StringResource
  by lazy {
    StringResource(
  "string:drawer_profile", "drawer_profile",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22301, 42),
    )
)
  }

internal val Res.`string`.drawer_rate_us: StringResource
  by lazy {
    StringResource(
  "string:drawer_rate_us", "drawer_rate_us",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22344, 66),
    )
)
  }

internal val Res.`string`.drawer_settings: StringResource
  by lazy {
    StringResource(
  "string:drawer_settings", "drawer_settings",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22411, 43),
    )
)
  }

/**
 * This span covers 22455 through 22520. drawer_track_orders starts at 22522.
 */
internal val Res.`string`.drawer_support_history: StringResource
  by lazy {
    StringResource(
  "string:drawer_support_history", "drawer_support_history",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22455, 66),
    )
)
  }

internal val Res.`string`.drawer_track_orders: StringResource
  by lazy {
    StringResource(
  "string:drawer_track_orders", "drawer_track_orders",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22522, 67),
    )
)
  }

/**
 * This span covers 22590 through 22648 and closes the drawer_* run. duplicate_orders_item_date
 * begins at 22650.
 */
internal val Res.`string`.drawer_transactions: StringResource
  by lazy {
    StringResource(
  "string:drawer_transactions", "drawer_transactions",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22590, 59),
    )
)
  }

internal val Res.`string`.duplicate_orders_item_date: StringResource
  by lazy {
    StringResource(
  "string:duplicate_orders_item_date", "duplicate_orders_item_date",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22650, 66),
    )
)
  }

internal val Res.`string`.duplicate_orders_item_status: StringResource
  by lazy {
    StringResource(
  "string:duplicate_orders_item_status", "duplicate_orders_item_status",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22717, 60),
    )
)
  }

/**
 * At 156 bytes this is longer than the other duplicate_orders_* spans. It covers 22778 through
 * 22933, with duplicate_orders_new_order at 22935.
 */
internal val Res.`string`.duplicate_orders_message: StringResource
  by lazy {
    StringResource(
  "string:duplicate_orders_message", "duplicate_orders_message",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22778, 156),
    )
)
  }

internal val Res.`string`.duplicate_orders_new_order: StringResource
  by lazy {
    StringResource(
  "string:duplicate_orders_new_order", "duplicate_orders_new_order",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 22935, 70),
    )
)
  }

internal val Res.`string`.duplicate_orders_title: StringResource
  by lazy {
    StringResource(
  "string:duplicate_orders_title", "duplicate_orders_title",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23006, 78),
    )
)
  }

/**
 * A plain descriptor like the rest, covering 23085 through 23127. Nothing in it distinguishes a
 * format string from a fixed label.
 */
internal val Res.`string`.duration_format: StringResource
  by lazy {
    StringResource(
  "string:duration_format", "duration_format",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23085, 43),
    )
)
  }

/**
 * This span covers 23129 through 23201. The emoji_group_* run begins at 23203.
 */
internal val Res.`string`.editing_message_label: StringResource
  by lazy {
    StringResource(
  "string:editing_message_label", "editing_message_label",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23129, 73),
    )
)
  }

/**
 * The nine emoji_group_* spans run in declaration order from 23203 to 23709. That end is travel's
 * 23648 + 62 = 23710, exclusive.
 */
internal val Res.`string`.emoji_group_activities: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_activities", "emoji_group_activities",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23203, 58),
    )
)
  }

internal val Res.`string`.emoji_group_animals: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_animals", "emoji_group_animals",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23262, 67),
    )
)
  }

internal val Res.`string`.emoji_group_flags: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_flags", "emoji_group_flags",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23330, 45),
    )
)
  }

internal val Res.`string`.emoji_group_food: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_food", "emoji_group_food",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23376, 56),
    )
)
  }

internal val Res.`string`.emoji_group_objects: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_objects", "emoji_group_objects",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23433, 43),
    )
)
  }

internal val Res.`string`.emoji_group_people: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_people", "emoji_group_people",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23477, 50),
    )
)
  }

internal val Res.`string`.emoji_group_smileys: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_smileys", "emoji_group_smileys",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23528, 75),
    )
)
  }

internal val Res.`string`.emoji_group_symbols: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_symbols", "emoji_group_symbols",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23604, 43),
    )
)
  }

/**
 * This is the last emoji group span, ending at 23710 exclusive. empty_phone_number starts at
 * 23711.
 */
internal val Res.`string`.emoji_group_travel: StringResource
  by lazy {
    StringResource(
  "string:emoji_group_travel", "emoji_group_travel",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23648, 62),
    )
)
  }

internal val Res.`string`.empty_phone_number: StringResource
  by lazy {
    StringResource(
  "string:empty_phone_number", "empty_phone_number",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23711, 90),
    )
)
  }

/**
 * This span covers 23802 through 23844. The next span in the file is enter_license_plate at 23846,
 * not enter, which is declared between them.
 */
internal val Res.`string`.end_date_format: StringResource
  by lazy {
    StringResource(
  "string:end_date_format", "end_date_format",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23802, 43),
    )
)
  }

/**
 * Offset 24164 lies after entertainments (24125 + 38 = 24163), not before enter_license_plate at
 * 23846, so here file order differs from declaration order: a key that is a prefix of other keys
 * comes after them. Offsets therefore cannot be assumed to rise with the declarations, and each
 * span must be read from its own offset and size.
 */
internal val Res.`string`.enter: StringResource
  by lazy {
    StringResource(
  "string:enter", "enter",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24164, 25),
    )
)
  }

/**
 * This entry directly follows end_date_format in the file (23802 + 43 = 23845, then the gap). It
 * takes the file position that declaration order would give to enter.
 */
internal val Res.`string`.enter_license_plate: StringResource
  by lazy {
    StringResource(
  "string:enter_license_plate", "enter_license_plate",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23846, 71),
    )
)
  }

internal val Res.`string`.enter_phone_number: StringResource
  by lazy {
    StringResource(
  "string:enter_phone_number", "enter_phone_number",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 23918, 90),
    )
)
  }

/**
 * This span covers 115 bytes, 24009 through 24123. entertainments follows at 24125, and enter only
 * after that.
 */
internal val Res.`string`.enter_received_code: StringResource
  by lazy {
    StringResource(
  "string:enter_received_code", "enter_received_code",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24009, 115),
    )
)
  }

/**
 * This span ends at 24163 exclusive. The one-byte gap puts enter at 24164, which makes enter the
 * last of the enter-prefixed keys in the file.
 */
internal val Res.`string`.entertainments: StringResource
  by lazy {
    StringResource(
  "string:entertainments", "entertainments",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24125, 38),
    )
)
  }

/**
 * This follows the same prefix pattern as enter. error_connection starts at 24274, after
 * error_connection_server ends (24190 + 83 = 24273), even though it is declared first.
 */
internal val Res.`string`.error_connection: StringResource
  by lazy {
    StringResource(
  "string:error_connection", "error_connection",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24274, 96),
    )
)
  }

/**
 * At 24190, this span directly follows enter (24164 + 25 = 24189), so the file order around here
 * is enter, error_connection_server, error_connection.
 */
internal val Res.`string`.error_connection_server: StringResource
  by lazy {
    StringResource(
  "string:error_connection_server", "error_connection_server",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24190, 83),
    )
)
  }

/**
 * At 226 bytes, this span covers 24371 through 24596. error_data_not_found begins at 24598, and
 * file and declaration order realign here.
 */
internal val Res.`string`.error_cors_blocked: StringResource
  by lazy {
    StringResource(
  "string:error_cors_blocked", "error_cors_blocked",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24371, 226),
    )
)
  }

internal val Res.`string`.error_data_not_found: StringResource
  by lazy {
    StringResource(
  "string:error_data_not_found", "error_data_not_found",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24598, 60),
    )
)
  }

internal val Res.`string`.error_download_failed: StringResource
  by lazy {
    StringResource(
  "string:error_download_failed", "error_download_failed",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24659, 73),
    )
)
  }

/**
 * This span covers 139 bytes, 24733 through 24871. error_emoji_load_failed starts at 24873.
 */
internal val Res.`string`.error_duplicate_order_check_unknown: StringResource
  by lazy {
    StringResource(
  "string:error_duplicate_order_check_unknown", "error_duplicate_order_check_unknown",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24733, 139),
    )
)
  }

internal val Res.`string`.error_emoji_load_failed: StringResource
  by lazy {
    StringResource(
  "string:error_emoji_load_failed", "error_emoji_load_failed",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24873, 95),
    )
)
  }

/**
 * This span covers 24969 through 25060. error_empty_refresh_token follows at 25062, declared and
 * stored in the same order.
 */
internal val Res.`string`.error_empty_access_token: StringResource
  by lazy {
    StringResource(
  "string:error_empty_access_token", "error_empty_access_token",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 24969, 92),
    )
)
  }

internal val Res.`string`.error_empty_refresh_token: StringResource
  by lazy {
    StringResource(
  "string:error_empty_refresh_token", "error_empty_refresh_token",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25062, 93),
    )
)
  }

internal val Res.`string`.error_fetch_data: StringResource
  by lazy {
    StringResource(
  "string:error_fetch_data", "error_fetch_data",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25156, 76),
    )
)
  }

internal val Res.`string`.error_finalize_download: StringResource
  by lazy {
    StringResource(
  "string:error_finalize_download", "error_finalize_download",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25233, 79),
    )
)
  }

internal val Res.`string`.error_incomplete_download: StringResource
  by lazy {
    StringResource(
  "string:error_incomplete_download", "error_incomplete_download",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25313, 89),
    )
)
  }

internal val Res.`string`.error_invalid_otp: StringResource
  by lazy {
    StringResource(
  "string:error_invalid_otp", "error_invalid_otp",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25403, 105),
    )
)
  }

/**
 * This span covers 88 bytes from 25509, ending at 25597 exclusive. error_not_found starts at
 * 25598.
 */
internal val Res.`string`.error_no_refresh_token_found: StringResource
  by lazy {
    StringResource(
  "string:error_no_refresh_token_found", "error_no_refresh_token_found",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25509, 88),
    )
)
  }

internal val Res.`string`.error_not_found: StringResource
  by lazy {
    StringResource(
  "string:error_not_found", "error_not_found",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25598, 59),
    )
)
  }

/**
 * This span is stored at 25838, after both error_occurred_default (25658 to 25719) and
 * error_occurred_retry (25721 to 25836). As with enter, the key that is a prefix of the others
 * sits after them in the file.
 */
internal val Res.`string`.error_occurred: StringResource
  by lazy {
    StringResource(
  "string:error_occurred", "error_occurred",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25838, 54),
    )
)
  }

/**
 * This is the first of the three error_occurred* spans in the file, covering 25658 through 25719.
 * It is declared second.
 */
internal val Res.`string`.error_occurred_default: StringResource
  by lazy {
    StringResource(
  "string:error_occurred_default", "error_occurred_default",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25658, 62),
    )
)
  }

internal val Res.`string`.error_occurred_retry: StringResource
  by lazy {
    StringResource(
  "string:error_occurred_retry", "error_occurred_retry",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25721, 116),
    )
)
  }

/**
 * error_order_not_submitted at 25893 follows error_occurred (25838 + 54 = 25892), so declaration
 * and file order agree again from here.
 */
internal val Res.`string`.error_order_not_submitted: StringResource
  by lazy {
    StringResource(
  "string:error_order_not_submitted", "error_order_not_submitted",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25893, 65),
    )
)
  }

internal val Res.`string`.error_problem_occurred: StringResource
  by lazy {
    StringResource(
  "string:error_problem_occurred", "error_problem_occurred",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 25959, 62),
    )
)
  }

internal val Res.`string`.error_request_failed: StringResource
  by lazy {
    StringResource(
  "string:error_request_failed", "error_request_failed",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26022, 76),
    )
)
  }

internal val Res.`string`.error_server_response: StringResource
  by lazy {
    StringResource(
  "string:error_server_response", "error_server_response",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26099, 61),
    )
)
  }

internal val Res.`string`.error_service_not_found: StringResource
  by lazy {
    StringResource(
  "string:error_service_not_found", "error_service_not_found",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26161, 67),
    )
)
  }

internal val Res.`string`.error_stream_failure: StringResource
  by lazy {
    StringResource(
  "string:error_stream_failure", "error_stream_failure",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26229, 76),
    )
)
  }

internal val Res.`string`.error_submit_order: StringResource
  by lazy {
    StringResource(
  "string:error_submit_order", "error_submit_order",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26306, 66),
    )
)
  }

/**
 * This span covers 27 bytes, 26373 through 26399. error_unauthorized follows at 26401.
 */
internal val Res.`string`.error_title: StringResource
  by lazy {
    StringResource(
  "string:error_title", "error_title",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26373, 27),
    )
)
  }

internal val Res.`string`.error_unauthorized: StringResource
  by lazy {
    StringResource(
  "string:error_unauthorized", "error_unauthorized",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26401, 154),
    )
)
  }

/**
 * error_unknown at 26627 follows error_unknown_with_msg (26556 + 70 = 26626). This is the fourth
 * place where a prefix key sits after its longer neighbour. error_upload_code then resumes at
 * 26677.
 */
internal val Res.`string`.error_unknown: StringResource
  by lazy {
    StringResource(
  "string:error_unknown", "error_unknown",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26627, 49),
    )
)
  }

/**
 * This span is stored before error_unknown even though it is declared after it. The property names
 * alone do not say where the bytes lie.
 */
internal val Res.`string`.error_unknown_with_msg: StringResource
  by lazy {
    StringResource(
  "string:error_unknown_with_msg", "error_unknown_with_msg",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26556, 70),
    )
)
  }

internal val Res.`string`.error_upload_code: StringResource
  by lazy {
    StringResource(
  "string:error_upload_code", "error_upload_code",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26677, 41),
    )
)
  }

/**
 * At 24 bytes this is the smallest span in the file, covering 26719 through 26742.
 */
internal val Res.`string`.exit: StringResource
  by lazy {
    StringResource(
  "string:exit", "exit",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26719, 24),
    )
)
  }

internal val Res.`string`.fake_main_price: StringResource
  by lazy {
    StringResource(
  "string:fake_main_price", "fake_main_price",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26744, 55),
    )
)
  }

/**
 * This span covers 82 bytes, 26800 through 26881. It is registered and resolved exactly like every
 * other entry.
 */
internal val Res.`string`.fake_marriage_loan_request: StringResource
  by lazy {
    StringResource(
  "string:fake_marriage_loan_request", "fake_marriage_loan_request",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26800, 82),
    )
)
  }

internal val Res.`string`.fake_reply_message_content: StringResource
  by lazy {
    StringResource(
  "string:fake_reply_message_content", "fake_reply_message_content",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26883, 106),
    )
)
  }

internal val Res.`string`.fake_service_title: StringResource
  by lazy {
    StringResource(
  "string:fake_service_title", "fake_service_title",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 26990, 62),
    )
)
  }

/**
 * The answer entries are the largest spans here, from 202 to 515 bytes, yet they are described the
 * same way as the short labels. Nothing in the descriptor limits length. This one covers 27053
 * through 27470.
 */
internal val Res.`string`.faq_a_cancel_order: StringResource
  by lazy {
    StringResource(
  "string:faq_a_cancel_order", "faq_a_cancel_order",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 27053, 418),
    )
)
  }

internal val Res.`string`.faq_a_delete_account: StringResource
  by lazy {
    StringResource(
  "string:faq_a_delete_account", "faq_a_delete_account",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 27472, 332),
    )
)
  }

internal val Res.`string`.faq_a_failed_transaction: StringResource
  by lazy {
    StringResource(
  "string:faq_a_failed_transaction", "faq_a_failed_transaction",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 27805, 436),
    )
)
  }

internal val Res.`string`.faq_a_how_to_order: StringResource
  by lazy {
    StringResource(
  "string:faq_a_how_to_order", "faq_a_how_to_order",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 28242, 362),
    )
)
  }

internal val Res.`string`.faq_a_login_issue: StringResource
  by lazy {
    StringResource(
  "string:faq_a_login_issue", "faq_a_login_issue",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 28605, 481),
    )
)
  }

internal val Res.`string`.faq_a_order_time: StringResource
  by lazy {
    StringResource(
  "string:faq_a_order_time", "faq_a_order_time",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 29087, 424),
    )
)
  }

/**
 * This is the largest span in the file. 29512 + 515 = 30027 is its exclusive end, and
 * faq_a_payment_methods starts at 30028.
 */
internal val Res.`string`.faq_a_otp_issue: StringResource
  by lazy {
    StringResource(
  "string:faq_a_otp_issue", "faq_a_otp_issue",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 29512, 515),
    )
)
  }

internal val Res.`string`.faq_a_payment_methods: StringResource
  by lazy {
    StringResource(
  "string:faq_a_payment_methods", "faq_a_payment_methods",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 30028, 353),
    )
)
  }

/**
 * This span covers 202 bytes, the shortest faq_a_* entry, from 30382 through 30583.
 */
internal val Res.`string`.faq_a_payment_security: StringResource
  by lazy {
    StringResource(
  "string:faq_a_payment_security", "faq_a_payment_security",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 30382, 202),
    )
)
  }

internal val Res.`string`.faq_a_track_order: StringResource
  by lazy {
    StringResource(
  "string:faq_a_track_order", "faq_a_track_order",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 30585, 345),
    )
)
  }

/**
 * The category labels follow the answer texts in the file. faq_a_track_order ends at 30585 + 345 =
 * 30930 exclusive, and this span starts after the gap, at 30931.
 */
internal val Res.`string`.faq_cat_account: StringResource
  by lazy {
    StringResource(
  "string:faq_cat_account", "faq_cat_account",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 30931, 51),
    )
)
  }

internal val Res.`string`.faq_cat_order_tracking: StringResource
  by lazy {
    StringResource(
  "string:faq_cat_order_tracking", "faq_cat_order_tracking",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 30983, 62),
    )
)
  }

/**
 * This span covers 33 bytes, 31046 through 31078. faq_cat_payment begins at 31080.
 */
internal val Res.`string`.faq_cat_other: StringResource
  by lazy {
    StringResource(
  "string:faq_cat_other", "faq_cat_other",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 31046, 33),
    )
)
  }

internal val Res.`string`.faq_cat_payment: StringResource
  by lazy {
    StringResource(
  "string:faq_cat_payment", "faq_cat_payment",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 31080, 55),
    )
)
  }

/**
 * This is the last span of this block, covering 31136 through 31188. The block as a whole
 * therefore spans bytes 21007 to 31188 of the shared file, with each entry located only by its own
 * offset and size.
 */
internal val Res.`string`.faq_cat_technical: StringResource
  by lazy {
    StringResource(
  "string:faq_cat_technical", "faq_cat_technical",
    setOf(
      ResourceItem(setOf(), "composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr", 31136, 53),
    )
)
  }
