/*
 * Declares a lazily built StringResource handle for each string key from a11y_action_go_to to
 * cd_add_file, and registers all of them by key through _collectCommonMainString0Resources. A
 * caller reaches a handle as Res.string.<key>. The first access runs that key's lazy block, which
 * builds a StringResource from an id of the form string:<key>, the plain key and exactly one
 * ResourceItem. Every item names the same strings.commonMain.cvr file under RESOURCE_BASE_PATH
 * plus a byte offset and a byte size, so each key owns one slice of that shared file. Nothing here
 * reads the file, so the offsets and sizes must match its layout, and the collector's key strings
 * must match each property's own key argument.
 */
package ixsalor.composeapp.generated.resources

import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix joined with values/strings.commonMain.cvr in every item below. The trailing slash is
 * required because each item appends values/ with no separator of its own. The constant is
 * private, so only this file builds paths from it, and changing it moves every entry here to one
 * new location at once.
 */
private const val RESOURCE_BASE_PATH = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * Shows the pattern every property here follows. The first read of Res.string.a11y_action_go_to
 * runs the lazy block once and caches the result, so later reads return the same StringResource.
 * Its single item covers bytes 10 through 54 of the shared file, because offset 10 plus size 45
 * ends before byte 55. The second argument is the plain key, and it must equal the string used for
 * this property in the collector below, or the map lists this resource under a name it does not
 * carry.
 */
internal val Res.string.a11y_action_go_to: StringResource by lazy { StringResource("string:a11y_action_go_to", "a11y_action_go_to",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 10, 45))
) }

/**
 * Offsets follow the file layout, not declaration order. This entry covers 270 through 313, after
 * a11y_action_open_post at 204 through 268 and before a11y_blog_reading_time at 315, although it
 * is declared before a11y_action_open_conversation at 56. Only each offset and size pair locates
 * the text, so reordering declarations changes nothing, while a string that grows past its size
 * would overlap the next range.
 */
internal val Res.string.a11y_action_open: StringResource by lazy { StringResource("string:a11y_action_open", "a11y_action_open",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 270, 44))
) }

/**
 * Neighbouring ranges leave one byte between them. 56 plus 73 is 129, so this slice ends at 128,
 * byte 129 is skipped, and a11y_action_open_notification starts at 130. A size one too small cuts
 * the last byte of the slice, and one too large takes in that skipped byte.
 */
internal val Res.string.a11y_action_open_conversation: StringResource by lazy { StringResource("string:a11y_action_open_conversation", "a11y_action_open_conversation",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 56, 73))
) }

internal val Res.string.a11y_action_open_notification: StringResource by lazy { StringResource("string:a11y_action_open_notification", "a11y_action_open_notification",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 130, 73))
) }

internal val Res.string.a11y_action_open_post: StringResource by lazy { StringResource("string:a11y_action_open_post", "a11y_action_open_post",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 204, 65))
) }

/**
 * Every item in this file has an empty qualifier set, and each key has exactly one item.
 * Resolution therefore has only one slice to pick for this key, bytes 315 through 384, whatever
 * the locale or configuration.
 */
internal val Res.string.a11y_blog_reading_time: StringResource by lazy { StringResource("string:a11y_blog_reading_time", "a11y_blog_reading_time",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 315, 70))
) }

internal val Res.string.a11y_conversation_archived: StringResource by lazy { StringResource("string:a11y_conversation_archived", "a11y_conversation_archived",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 386, 66))
) }

internal val Res.string.a11y_conversation_pinned: StringResource by lazy { StringResource("string:a11y_conversation_pinned", "a11y_conversation_pinned",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 453, 60))
) }

/**
 * Stored after a11y_new_message_attachment, even though it is declared before it. 514 plus 83 is
 * 597, so that entry ends at 596 and this one starts at 598. The shorter key sits after the longer
 * one sharing its prefix, as with a11y_action_open above.
 */
internal val Res.string.a11y_new_message: StringResource by lazy { StringResource("string:a11y_new_message", "a11y_new_message",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 598, 56))
) }

internal val Res.string.a11y_new_message_attachment: StringResource by lazy { StringResource("string:a11y_new_message_attachment", "a11y_new_message_attachment",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 514, 83))
) }

internal val Res.string.a11y_notification_unread: StringResource by lazy { StringResource("string:a11y_notification_unread", "a11y_notification_unread",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 655, 64))
) }

internal val Res.string.a11y_selected: StringResource by lazy { StringResource("string:a11y_selected", "a11y_selected",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 720, 49))
) }

internal val Res.string.a11y_service_free: StringResource by lazy { StringResource("string:a11y_service_free", "a11y_service_free",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 770, 41))
) }

internal val Res.string.a11y_service_special: StringResource by lazy { StringResource("string:a11y_service_special", "a11y_service_special",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 812, 40))
) }

internal val Res.string.a11y_unread_messages: StringResource by lazy { StringResource("string:a11y_unread_messages", "a11y_unread_messages",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 853, 80))
) }

internal val Res.string.about_us_contact_email_label: StringResource by lazy { StringResource("string:about_us_contact_email_label", "about_us_contact_email_label",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 934, 52))
) }

internal val Res.string.about_us_contact_mobile_label: StringResource by lazy { StringResource("string:about_us_contact_mobile_label", "about_us_contact_mobile_label",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 987, 53))
) }

internal val Res.string.about_us_contact_phone_label: StringResource by lazy { StringResource("string:about_us_contact_phone_label", "about_us_contact_phone_label",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 1041, 48))
) }

internal val Res.string.about_us_contact_title: StringResource by lazy { StringResource("string:about_us_contact_title", "about_us_contact_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 1090, 70))
) }

internal val Res.string.about_us_contact_website: StringResource by lazy { StringResource("string:about_us_contact_website", "about_us_contact_website",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 1161, 52))
) }

/**
 * At 335 bytes this is the largest about_us entry, covering 1214 through 1548, and
 * about_us_intro_title follows at 1550. Sizes count bytes in the file, not characters of the
 * displayed string, so the length of the shown text cannot be read from this number.
 */
internal val Res.string.about_us_intro_body: StringResource by lazy { StringResource("string:about_us_intro_body", "about_us_intro_body",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 1214, 335))
) }

internal val Res.string.about_us_intro_title: StringResource by lazy { StringResource("string:about_us_intro_title", "about_us_intro_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 1550, 108))
) }

/**
 * The next three entries sit back to back. 1659 plus 309 is 1968, so about_us_mission_title starts
 * at 1969. 1969 plus 62 is 2031, so about_us_title starts at 2032. Changing this entry's size
 * moves both later offsets by the same amount.
 */
internal val Res.string.about_us_mission_body: StringResource by lazy { StringResource("string:about_us_mission_body", "about_us_mission_body",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 1659, 309))
) }

internal val Res.string.about_us_mission_title: StringResource by lazy { StringResource("string:about_us_mission_title", "about_us_mission_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 1969, 62))
) }

internal val Res.string.about_us_title: StringResource by lazy { StringResource("string:about_us_title", "about_us_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2032, 46))
) }

internal val Res.string.about_us_value_security: StringResource by lazy { StringResource("string:about_us_value_security", "about_us_value_security",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2079, 67))
) }

internal val Res.string.about_us_value_speed: StringResource by lazy { StringResource("string:about_us_value_speed", "about_us_value_speed",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2147, 52))
) }

internal val Res.string.about_us_value_support: StringResource by lazy { StringResource("string:about_us_value_support", "about_us_value_support",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2200, 74))
) }

internal val Res.string.about_us_version: StringResource by lazy { StringResource("string:about_us_version", "about_us_version",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2275, 44))
) }

/**
 * A different key from cancel below, with its own slice at 2320 through 2356. The two are separate
 * resources, so editing the text of one leaves the other unchanged.
 */
internal val Res.string.action_cancel: StringResource by lazy { StringResource("string:action_cancel", "action_cancel",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2320, 37))
) }

internal val Res.string.action_close: StringResource by lazy { StringResource("string:action_close", "action_close",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2358, 32))
) }

internal val Res.string.action_copy_text: StringResource by lazy { StringResource("string:action_copy_text", "action_copy_text",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2391, 44))
) }

internal val Res.string.action_debug: StringResource by lazy { StringResource("string:action_debug", "action_debug",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2436, 44))
) }

internal val Res.string.action_delete: StringResource by lazy { StringResource("string:action_delete", "action_delete",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2481, 29))
) }

internal val Res.string.action_download_file: StringResource by lazy { StringResource("string:action_download_file", "action_download_file",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2511, 56))
) }

internal val Res.string.action_edit_message: StringResource by lazy { StringResource("string:action_edit_message", "action_edit_message",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2568, 55))
) }

internal val Res.string.action_pay: StringResource by lazy { StringResource("string:action_pay", "action_pay",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2624, 34))
) }

/**
 * Each property is internal, so it is visible anywhere in the same module but cannot be reached
 * from another module through this accessor.
 */
internal val Res.string.action_refresh_balance: StringResource by lazy { StringResource("string:action_refresh_balance", "action_refresh_balance",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2659, 78))
) }

internal val Res.string.action_reply: StringResource by lazy { StringResource("string:action_reply", "action_reply",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2738, 44))
) }

internal val Res.string.action_retry_download: StringResource by lazy { StringResource("string:action_retry_download", "action_retry_download",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2783, 69))
) }

internal val Res.string.action_save_file: StringResource by lazy { StringResource("string:action_save_file", "action_save_file",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2853, 40))
) }

internal val Res.string.action_submit: StringResource by lazy { StringResource("string:action_submit", "action_submit",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2894, 29))
) }

internal val Res.string.action_update: StringResource by lazy { StringResource("string:action_update", "action_update",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2924, 53))
) }

/**
 * Stored right after action_view_file, even though it is declared first. 2978 plus 52 is 3030, so
 * that slice ends at 3029 and this one starts at 3031.
 */
internal val Res.string.action_view: StringResource by lazy { StringResource("string:action_view", "action_view",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3031, 35))
) }

internal val Res.string.action_view_file: StringResource by lazy { StringResource("string:action_view_file", "action_view_file",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 2978, 52))
) }

internal val Res.string.activate: StringResource by lazy { StringResource("string:activate", "activate",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3067, 44))
) }

internal val Res.string.announcement_action_copy_number: StringResource by lazy { StringResource("string:announcement_action_copy_number", "announcement_action_copy_number",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3112, 63))
) }

internal val Res.string.announcement_action_save_contact: StringResource by lazy { StringResource("string:announcement_action_save_contact", "announcement_action_save_contact",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3176, 68))
) }

internal val Res.string.announcement_number_copied: StringResource by lazy { StringResource("string:announcement_number_copied", "announcement_number_copied",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3245, 78))
) }

/**
 * The lazy block stores only the offset 3324 and the size 486. A long entry like this builds the
 * same small handle as a 22-byte one, and this file never reads the bytes themselves.
 * announcement_text_title follows at 3811, one byte after this slice ends at 3809.
 */
internal val Res.string.announcement_text_default_body: StringResource by lazy { StringResource("string:announcement_text_default_body", "announcement_text_default_body",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3324, 486))
) }

internal val Res.string.announcement_text_title: StringResource by lazy { StringResource("string:announcement_text_title", "announcement_text_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3811, 83))
) }

internal val Res.string.app_is_already_updated: StringResource by lazy { StringResource("string:app_is_already_updated", "app_is_already_updated",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 3895, 134))
) }

/**
 * by lazy with no mode argument uses synchronized initialization. If several threads read this
 * property for the first time at once, only one StringResource is built and all of them see it.
 */
internal val Res.string.app_name: StringResource by lazy { StringResource("string:app_name", "app_name",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4030, 52))
) }

internal val Res.string.are_you_sure: StringResource by lazy { StringResource("string:are_you_sure", "are_you_sure",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4083, 60))
) }

internal val Res.string.back_desc: StringResource by lazy { StringResource("string:back_desc", "back_desc",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4144, 33))
) }

/**
 * Unlike the shorter-key pairs above, the four biometric_authentication entries are stored in the
 * same order they are declared. This one covers 4178 through 4321, and the negative button text
 * starts at 4323.
 */
internal val Res.string.biometric_authentication_description: StringResource by lazy { StringResource("string:biometric_authentication_description", "biometric_authentication_description",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4178, 144))
) }

internal val Res.string.biometric_authentication_negative_button: StringResource by lazy { StringResource("string:biometric_authentication_negative_button", "biometric_authentication_negative_button",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4323, 56))
) }

internal val Res.string.biometric_authentication_subtitle: StringResource by lazy { StringResource("string:biometric_authentication_subtitle", "biometric_authentication_subtitle",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4380, 93))
) }

internal val Res.string.biometric_authentication_title: StringResource by lazy { StringResource("string:biometric_authentication_title", "biometric_authentication_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4474, 86))
) }

internal val Res.string.biometric_check_screen_button_logout: StringResource by lazy { StringResource("string:biometric_check_screen_button_logout", "biometric_check_screen_button_logout",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4561, 76))
) }

internal val Res.string.biometric_check_screen_button_retry: StringResource by lazy { StringResource("string:biometric_check_screen_button_retry", "biometric_check_screen_button_retry",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4638, 67))
) }

internal val Res.string.biometric_check_screen_title: StringResource by lazy { StringResource("string:biometric_check_screen_title", "biometric_check_screen_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4706, 64))
) }

internal val Res.string.biometric_status_failure: StringResource by lazy { StringResource("string:biometric_status_failure", "biometric_status_failure",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4771, 84))
) }

internal val Res.string.biometric_status_success: StringResource by lazy { StringResource("string:biometric_status_success", "biometric_status_success",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4856, 104))
) }

internal val Res.string.biometric_status_waiting: StringResource by lazy { StringResource("string:biometric_status_waiting", "biometric_status_waiting",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 4961, 88))
) }

internal val Res.string.birth_date: StringResource by lazy { StringResource("string:birth_date", "birth_date",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5050, 46))
) }

/**
 * 5097 plus 90 is 5187, so this slice ends at 5186 and blog_home_section_title starts at 5188. The
 * one-byte spacing holds across the blog group as well.
 */
internal val Res.string.blog_empty: StringResource by lazy { StringResource("string:blog_empty", "blog_empty",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5097, 90))
) }

internal val Res.string.blog_home_section_title: StringResource by lazy { StringResource("string:blog_home_section_title", "blog_home_section_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5188, 55))
) }

internal val Res.string.blog_min_read: StringResource by lazy { StringResource("string:blog_min_read", "blog_min_read",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5244, 53))
) }

internal val Res.string.blog_post_not_found: StringResource by lazy { StringResource("string:blog_post_not_found", "blog_post_not_found",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5298, 87))
) }

internal val Res.string.blog_title: StringResource by lazy { StringResource("string:blog_title", "blog_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5386, 30))
) }

internal val Res.string.blog_view_all: StringResource by lazy { StringResource("string:blog_view_all", "blog_view_all",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5417, 65))
) }

internal val Res.string.blog_views: StringResource by lazy { StringResource("string:blog_views", "blog_views",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5483, 34))
) }

internal val Res.string.bottom_nav_orders: StringResource by lazy { StringResource("string:bottom_nav_orders", "bottom_nav_orders",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5518, 45))
) }

internal val Res.string.bottom_nav_services: StringResource by lazy { StringResource("string:bottom_nav_services", "bottom_nav_services",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5564, 43))
) }

internal val Res.string.bullet_point: StringResource by lazy { StringResource("string:bullet_point", "bullet_point",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5608, 28))
) }

internal val Res.string.camera_fa: StringResource by lazy { StringResource("string:camera_fa", "camera_fa",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5637, 33))
) }

/**
 * Declared before every cancel_order key but stored after all of them. cancel_order_title ends at
 * 7163, so this entry starts at 7165. At 22 bytes it is the smallest size in this file.
 */
internal val Res.string.cancel: StringResource by lazy { StringResource("string:cancel", "cancel",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7165, 22))
) }

internal val Res.string.cancel_order_confirm_action: StringResource by lazy { StringResource("string:cancel_order_confirm_action", "cancel_order_confirm_action",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5671, 59))
) }

internal val Res.string.cancel_order_description: StringResource by lazy { StringResource("string:cancel_order_description", "cancel_order_description",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5731, 184))
) }

internal val Res.string.cancel_order_dismiss_action: StringResource by lazy { StringResource("string:cancel_order_dismiss_action", "cancel_order_dismiss_action",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5916, 51))
) }

/**
 * The cancel_order entries form one continuous run from 5671 through 7163, each starting one byte
 * after the previous one ends. This one starts at 5968 and spans 160 bytes, so
 * cancel_order_loading_title starts at 6129.
 */
internal val Res.string.cancel_order_loading_message: StringResource by lazy { StringResource("string:cancel_order_loading_message", "cancel_order_loading_message",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 5968, 160))
) }

internal val Res.string.cancel_order_loading_title: StringResource by lazy { StringResource("string:cancel_order_loading_title", "cancel_order_loading_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 6129, 74))
) }

/**
 * The largest size in this file, 528 bytes, covering 6204 through 6731.
 * cancel_order_payment_warning_title starts at 6733, so growing this text would overlap that entry
 * unless every later offset is recomputed with it.
 */
internal val Res.string.cancel_order_payment_warning_message: StringResource by lazy { StringResource("string:cancel_order_payment_warning_message", "cancel_order_payment_warning_message",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 6204, 528))
) }

internal val Res.string.cancel_order_payment_warning_title: StringResource by lazy { StringResource("string:cancel_order_payment_warning_title", "cancel_order_payment_warning_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 6733, 102))
) }

internal val Res.string.cancel_order_reason_error: StringResource by lazy { StringResource("string:cancel_order_reason_error", "cancel_order_reason_error",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 6836, 113))
) }

internal val Res.string.cancel_order_reason_label: StringResource by lazy { StringResource("string:cancel_order_reason_label", "cancel_order_reason_label",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 6950, 69))
) }

internal val Res.string.cancel_order_reason_other_placeholder: StringResource by lazy { StringResource("string:cancel_order_reason_other_placeholder", "cancel_order_reason_other_placeholder",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7020, 93))
) }

internal val Res.string.cancel_order_title: StringResource by lazy { StringResource("string:cancel_order_title", "cancel_order_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7114, 50))
) }

internal val Res.string.card_account_label: StringResource by lazy { StringResource("string:card_account_label", "card_account_label",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7188, 62))
) }

/**
 * 7251 plus 165 is 7416, so this slice ends at 7415 and card_request_receipt_action starts at
 * 7417.
 */
internal val Res.string.card_payment_closed_order: StringResource by lazy { StringResource("string:card_payment_closed_order", "card_payment_closed_order",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7251, 165))
) }

internal val Res.string.card_request_receipt_action: StringResource by lazy { StringResource("string:card_request_receipt_action", "card_request_receipt_action",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7417, 59))
) }

internal val Res.string.card_request_receipt_auto_close: StringResource by lazy { StringResource("string:card_request_receipt_auto_close", "card_request_receipt_auto_close",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7477, 107))
) }

/**
 * 286 bytes from 7585 through 7870. card_request_receipt_message follows at 7872 even though it is
 * declared after this entry, which matches plain alphabetical order for this group.
 */
internal val Res.string.card_request_receipt_highlight: StringResource by lazy { StringResource("string:card_request_receipt_highlight", "card_request_receipt_highlight",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7585, 286))
) }

internal val Res.string.card_request_receipt_message: StringResource by lazy { StringResource("string:card_request_receipt_message", "card_request_receipt_message",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 7872, 188))
) }

internal val Res.string.card_request_receipt_title: StringResource by lazy { StringResource("string:card_request_receipt_title", "card_request_receipt_title",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 8061, 78))
) }

internal val Res.string.card_sheba_label: StringResource by lazy { StringResource("string:card_sheba_label", "card_sheba_label",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 8140, 56))
) }

/**
 * 8197 plus 65 is 8262, so this slice ends at 8261 and category_no_service starts at 8263.
 */
internal val Res.string.categories_header: StringResource by lazy { StringResource("string:categories_header", "categories_header",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 8197, 65))
) }

internal val Res.string.category_no_service: StringResource by lazy { StringResource("string:category_no_service", "category_no_service",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 8263, 71))
) }

/**
 * The last declaration and the highest offset here, covering 8335 through 8381. Any slice for a
 * later key in the shared file must start past this range.
 */
internal val Res.string.cd_add_file: StringResource by lazy { StringResource("string:cd_add_file", "cd_add_file",
        setOf(ResourceItem(setOf(), "${RESOURCE_BASE_PATH}values/strings.commonMain.cvr", 8335, 47))
) }

/**
 * Adds all 100 keys declared above to the caller's map under their plain names. Reading each
 * property inside put forces its lazy block, so after this call every handle in this file has been
 * built. Because put overwrites, any existing entry under the same key is replaced, and put's
 * previous-value result is ignored. The annotation means callers must opt in to that internal API
 * to call this.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The key strings are written separately from the property names. Renaming a property without
  // changing its string here, or the reverse, lists the resource under a name that no longer
  // matches its own key argument.
  map.put("a11y_action_go_to", Res.string.a11y_action_go_to)
  map.put("a11y_action_open", Res.string.a11y_action_open)
  map.put("a11y_action_open_conversation", Res.string.a11y_action_open_conversation)
  map.put("a11y_action_open_notification", Res.string.a11y_action_open_notification)
  map.put("a11y_action_open_post", Res.string.a11y_action_open_post)
  map.put("a11y_blog_reading_time", Res.string.a11y_blog_reading_time)
  map.put("a11y_conversation_archived", Res.string.a11y_conversation_archived)
  map.put("a11y_conversation_pinned", Res.string.a11y_conversation_pinned)
  map.put("a11y_new_message", Res.string.a11y_new_message)
  map.put("a11y_new_message_attachment", Res.string.a11y_new_message_attachment)
  map.put("a11y_notification_unread", Res.string.a11y_notification_unread)
  map.put("a11y_selected", Res.string.a11y_selected)
  map.put("a11y_service_free", Res.string.a11y_service_free)
  map.put("a11y_service_special", Res.string.a11y_service_special)
  map.put("a11y_unread_messages", Res.string.a11y_unread_messages)
  map.put("about_us_contact_email_label", Res.string.about_us_contact_email_label)
  map.put("about_us_contact_mobile_label", Res.string.about_us_contact_mobile_label)
  map.put("about_us_contact_phone_label", Res.string.about_us_contact_phone_label)
  map.put("about_us_contact_title", Res.string.about_us_contact_title)
  map.put("about_us_contact_website", Res.string.about_us_contact_website)
  map.put("about_us_intro_body", Res.string.about_us_intro_body)
  map.put("about_us_intro_title", Res.string.about_us_intro_title)
  map.put("about_us_mission_body", Res.string.about_us_mission_body)
  map.put("about_us_mission_title", Res.string.about_us_mission_title)
  map.put("about_us_title", Res.string.about_us_title)
  map.put("about_us_value_security", Res.string.about_us_value_security)
  map.put("about_us_value_speed", Res.string.about_us_value_speed)
  map.put("about_us_value_support", Res.string.about_us_value_support)
  map.put("about_us_version", Res.string.about_us_version)
  map.put("action_cancel", Res.string.action_cancel)
  map.put("action_close", Res.string.action_close)
  map.put("action_copy_text", Res.string.action_copy_text)
  map.put("action_debug", Res.string.action_debug)
  map.put("action_delete", Res.string.action_delete)
  map.put("action_download_file", Res.string.action_download_file)
  map.put("action_edit_message", Res.string.action_edit_message)
  map.put("action_pay", Res.string.action_pay)
  map.put("action_refresh_balance", Res.string.action_refresh_balance)
  map.put("action_reply", Res.string.action_reply)
  map.put("action_retry_download", Res.string.action_retry_download)
  map.put("action_save_file", Res.string.action_save_file)
  map.put("action_submit", Res.string.action_submit)
  map.put("action_update", Res.string.action_update)
  map.put("action_view", Res.string.action_view)
  map.put("action_view_file", Res.string.action_view_file)
  map.put("activate", Res.string.activate)
  map.put("announcement_action_copy_number", Res.string.announcement_action_copy_number)
  map.put("announcement_action_save_contact", Res.string.announcement_action_save_contact)
  map.put("announcement_number_copied", Res.string.announcement_number_copied)
  map.put("announcement_text_default_body", Res.string.announcement_text_default_body)
  map.put("announcement_text_title", Res.string.announcement_text_title)
  map.put("app_is_already_updated", Res.string.app_is_already_updated)
  map.put("app_name", Res.string.app_name)
  map.put("are_you_sure", Res.string.are_you_sure)
  map.put("back_desc", Res.string.back_desc)
  map.put("biometric_authentication_description", Res.string.biometric_authentication_description)
  map.put("biometric_authentication_negative_button", Res.string.biometric_authentication_negative_button)
  map.put("biometric_authentication_subtitle", Res.string.biometric_authentication_subtitle)
  map.put("biometric_authentication_title", Res.string.biometric_authentication_title)
  map.put("biometric_check_screen_button_logout", Res.string.biometric_check_screen_button_logout)
  map.put("biometric_check_screen_button_retry", Res.string.biometric_check_screen_button_retry)
  map.put("biometric_check_screen_title", Res.string.biometric_check_screen_title)
  map.put("biometric_status_failure", Res.string.biometric_status_failure)
  map.put("biometric_status_success", Res.string.biometric_status_success)
  map.put("biometric_status_waiting", Res.string.biometric_status_waiting)
  map.put("birth_date", Res.string.birth_date)
  map.put("blog_empty", Res.string.blog_empty)
  map.put("blog_home_section_title", Res.string.blog_home_section_title)
  map.put("blog_min_read", Res.string.blog_min_read)
  map.put("blog_post_not_found", Res.string.blog_post_not_found)
  map.put("blog_title", Res.string.blog_title)
  map.put("blog_view_all", Res.string.blog_view_all)
  map.put("blog_views", Res.string.blog_views)
  map.put("bottom_nav_orders", Res.string.bottom_nav_orders)
  map.put("bottom_nav_services", Res.string.bottom_nav_services)
  map.put("bullet_point", Res.string.bullet_point)
  map.put("camera_fa", Res.string.camera_fa)
  // All 100 keys in this function are distinct. Called on an empty map, it therefore leaves
  // exactly 100 entries, and the order of the puts has no effect on the result.
  map.put("cancel", Res.string.cancel)
  map.put("cancel_order_confirm_action", Res.string.cancel_order_confirm_action)
  map.put("cancel_order_description", Res.string.cancel_order_description)
  map.put("cancel_order_dismiss_action", Res.string.cancel_order_dismiss_action)
  map.put("cancel_order_loading_message", Res.string.cancel_order_loading_message)
  map.put("cancel_order_loading_title", Res.string.cancel_order_loading_title)
  map.put("cancel_order_payment_warning_message", Res.string.cancel_order_payment_warning_message)
  map.put("cancel_order_payment_warning_title", Res.string.cancel_order_payment_warning_title)
  map.put("cancel_order_reason_error", Res.string.cancel_order_reason_error)
  map.put("cancel_order_reason_label", Res.string.cancel_order_reason_label)
  map.put("cancel_order_reason_other_placeholder", Res.string.cancel_order_reason_other_placeholder)
  map.put("cancel_order_title", Res.string.cancel_order_title)
  map.put("card_account_label", Res.string.card_account_label)
  map.put("card_payment_closed_order", Res.string.card_payment_closed_order)
  map.put("card_request_receipt_action", Res.string.card_request_receipt_action)
  map.put("card_request_receipt_auto_close", Res.string.card_request_receipt_auto_close)
  map.put("card_request_receipt_highlight", Res.string.card_request_receipt_highlight)
  map.put("card_request_receipt_message", Res.string.card_request_receipt_message)
  map.put("card_request_receipt_title", Res.string.card_request_receipt_title)
  map.put("card_sheba_label", Res.string.card_sheba_label)
  map.put("categories_header", Res.string.categories_header)
  map.put("category_no_service", Res.string.category_no_service)
  // The last put. A key added above must also get a put here, or it can be reached as
  // Res.string.<key> but is absent from this map.
  map.put("cd_add_file", Res.string.cd_add_file)
}
