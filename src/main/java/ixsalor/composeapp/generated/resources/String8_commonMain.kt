/*
 * Declares lazily built StringResource handles, as extension properties on Res.string, for a run
 * of string keys whose text all sits in one shared values/strings.commonMain.cvr file under the MD
 * prefix. Each handle pairs an id of the form "string:key" with the bare key and a single
 * unqualified ResourceItem that gives the byte offset and length of its entry in that file.
 * Nothing is read from the file here; the library fetches the bytes only when a handle is
 * resolved. _collectCommonMainString8Resources puts every handle into a caller-supplied map keyed
 * by the bare key, and reading each property there forces its lazy initialization.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below: "${MD}values/strings.commonMain.cvr" expands to
 * composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr, so
 * changing this constant moves the lookup for all handles in this file at once.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * The lazy delegate builds this StringResource on first read and returns the same instance
 * afterwards, and the default lazy mode synchronizes that first build, so concurrent first reads
 * still share one object. Its entry covers bytes 61294 to 61374 (offset 61294, length 81), and the
 * next entry starts at 61376, leaving byte 61375 between them.
 */
internal val Res.string.test_tf_title: StringResource by lazy {
      // The first argument is the namespaced id "string:test_tf_title" and the second is the bare
      // key; the collector below uses the same bare key as its map key, so the two must stay in
      // step for a lookup by key to find this handle.
      StringResource("string:test_tf_title", "test_tf_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61294, 81)
      ))
    }

/**
 * Offset 61376 plus length 43 ends before 61419, and theme_dark begins at 61420, so this run of
 * entries follows one another with a single byte between neighbours; that lets each offset be
 * checked against the one before it.
 */
internal val Res.string.text_copied: StringResource by lazy {
      StringResource("string:text_copied", "text_copied", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61376, 43)
      ))
    }

/**
 * The empty qualifier set means this item is tied to no locale, theme or density, and because it
 * is the only item, resolution in any environment lands on this one byte range.
 */
internal val Res.string.theme_dark: StringResource by lazy {
      StringResource("string:theme_dark", "theme_dark", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61420, 34)
      ))
    }

/**
 * Length 31 at offset 61455 ends before 61486, and the next entry starts at 61487. A wrong length
 * here would read into the next entry or cut this one short, so both numbers must match the .cvr
 * file exactly.
 */
internal val Res.string.theme_light: StringResource by lazy {
      StringResource("string:theme_light", "theme_light", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61455, 31)
      ))
    }

/**
 * 61487 + 61 = 61548; theme_setting_title follows at 61549.
 */
internal val Res.string.theme_selection_title: StringResource by lazy {
      StringResource("string:theme_selection_title", "theme_selection_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61487, 61)
      ))
    }

/**
 * 61549 + 43 = 61592, so theme_system at 61593 keeps the one-byte spacing.
 */
internal val Res.string.theme_setting_title: StringResource by lazy {
      StringResource("string:theme_setting_title", "theme_setting_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61549, 43)
      ))
    }

/**
 * 61593 + 56 = 61649; the next entry starts at 61650.
 */
internal val Res.string.theme_system: StringResource by lazy {
      StringResource("string:theme_system", "theme_system", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61593, 56)
      ))
    }

/**
 * Bytes 61650 to 61699, with 61701 as the next start.
 */
internal val Res.string.time_hours_ago: StringResource by lazy {
      StringResource("string:time_hours_ago", "time_hours_ago", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61650, 50)
      ))
    }

/**
 * 61701 + 56 = 61757; time_moments_ago opens at 61758.
 */
internal val Res.string.time_minutes_ago: StringResource by lazy {
      StringResource("string:time_minutes_ago", "time_minutes_ago", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61701, 56)
      ))
    }

/**
 * 61758 + 52 = 61810; time_pattern follows at 61811.
 */
internal val Res.string.time_moments_ago: StringResource by lazy {
      StringResource("string:time_moments_ago", "time_moments_ago", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61758, 52)
      ))
    }

/**
 * Length 32 from 61811 ends before 61843, and time_separator sits at 61844.
 */
internal val Res.string.time_pattern: StringResource by lazy {
      StringResource("string:time_pattern", "time_pattern", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61811, 32)
      ))
    }

/**
 * 61844 + 26 = 61870; tools begins at 61871.
 */
internal val Res.string.time_separator: StringResource by lazy {
      StringResource("string:time_separator", "time_separator", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61844, 26)
      ))
    }

/**
 * 61871 + 33 = 61904, so the next entry starts at 61905.
 */
internal val Res.string.tools: StringResource by lazy {
      StringResource("string:tools", "tools", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61871, 33)
      ))
    }

/**
 * The constructor call is wrapped over two lines only for length. 61905 + 65 = 61970, and the next
 * entry starts at 61971.
 */
internal val Res.string.transaction_card_number_label: StringResource by lazy {
      StringResource("string:transaction_card_number_label", "transaction_card_number_label",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61905, 65)
      ))
    }

/**
 * 61971 + 64 = 62035; transaction_operator follows at 62036.
 */
internal val Res.string.transaction_number_label: StringResource by lazy {
      StringResource("string:transaction_number_label", "transaction_number_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 61971, 64)
      ))
    }

/**
 * 62036 + 48 = 62084; the next entry starts at 62085.
 */
internal val Res.string.transaction_operator: StringResource by lazy {
      StringResource("string:transaction_operator", "transaction_operator", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62036, 48)
      ))
    }

/**
 * 62085 + 54 = 62139; the tracking code label starts at 62140.
 */
internal val Res.string.transaction_status: StringResource by lazy {
      StringResource("string:transaction_status", "transaction_status", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62085, 54)
      ))
    }

/**
 * 62140 + 63 = 62203, with the adjustment entry at 62204.
 */
internal val Res.string.transaction_tracking_code_label: StringResource by lazy {
      StringResource("string:transaction_tracking_code_label",
          "transaction_tracking_code_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62140, 63)
      ))
    }

/**
 * 62204 + 51 = 62255; the charge entry starts at 62256.
 */
internal val Res.string.transaction_type_adjustment: StringResource by lazy {
      StringResource("string:transaction_type_adjustment", "transaction_type_adjustment",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62204, 51)
      ))
    }

/**
 * 62256 + 71 = 62327; the cost entry starts at 62328.
 */
internal val Res.string.transaction_type_charge: StringResource by lazy {
      StringResource("string:transaction_type_charge", "transaction_type_charge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62256, 71)
      ))
    }

/**
 * 62328 + 45 = 62373; payout follows at 62374.
 */
internal val Res.string.transaction_type_cost: StringResource by lazy {
      StringResource("string:transaction_type_cost", "transaction_type_cost", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62328, 45)
      ))
    }

/**
 * 62374 + 71 = 62445; refund starts at 62446. Equal lengths for different keys are allowed,
 * because each item is located by its own offset.
 */
internal val Res.string.transaction_type_payout: StringResource by lazy {
      StringResource("string:transaction_type_payout", "transaction_type_payout", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62374, 71)
      ))
    }

/**
 * 62446 + 71 = 62517; reversal starts at 62518.
 */
internal val Res.string.transaction_type_refund: StringResource by lazy {
      StringResource("string:transaction_type_refund", "transaction_type_refund", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62446, 71)
      ))
    }

/**
 * 62518 + 77 = 62595; transfer starts at 62596.
 */
internal val Res.string.transaction_type_reversal: StringResource by lazy {
      StringResource("string:transaction_type_reversal", "transaction_type_reversal", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62518, 77)
      ))
    }

/**
 * 62596 + 49 = 62645; the empty-list message starts at 62646.
 */
internal val Res.string.transaction_type_transfer: StringResource by lazy {
      StringResource("string:transaction_type_transfer", "transaction_type_transfer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62596, 49)
      ))
    }

/**
 * 62646 + 78 = 62724; transactions_title starts at 62725.
 */
internal val Res.string.transactions_empty_message: StringResource by lazy {
      StringResource("string:transactions_empty_message", "transactions_empty_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62646, 78)
      ))
    }

/**
 * 62725 + 58 = 62783; transit_club_text starts at 62784.
 */
internal val Res.string.transactions_title: StringResource by lazy {
      StringResource("string:transactions_title", "transactions_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62725, 58)
      ))
    }

/**
 * 62784 + 101 = 62885; unit_day starts at 62886.
 */
internal val Res.string.transit_club_text: StringResource by lazy {
      StringResource("string:transit_club_text", "transit_club_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62784, 101)
      ))
    }

/**
 * At 24 bytes this is the shortest entry here; 62886 + 24 = 62910, and unit_ms starts at 62911.
 */
internal val Res.string.unit_day: StringResource by lazy {
      StringResource("string:unit_day", "unit_day", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62886, 24)
      ))
    }

/**
 * 62911 + 43 = 62954; the next entry starts at 62955.
 */
internal val Res.string.unit_ms: StringResource by lazy {
      StringResource("string:unit_ms", "unit_ms", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62911, 43)
      ))
    }

/**
 * 62955 + 109 = 63064; untitled_service starts at 63065.
 */
internal val Res.string.unread_messages_count: StringResource by lazy {
      StringResource("string:unread_messages_count", "unread_messages_count", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 62955, 109)
      ))
    }

/**
 * 63065 + 52 = 63117; the banner action starts at 63118.
 */
internal val Res.string.untitled_service: StringResource by lazy {
      StringResource("string:untitled_service", "untitled_service", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63065, 52)
      ))
    }

/**
 * 63118 + 60 = 63178; update_banner_desc starts at 63179.
 */
internal val Res.string.update_banner_action: StringResource by lazy {
      StringResource("string:update_banner_action", "update_banner_action", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63118, 60)
      ))
    }

/**
 * 63179 + 138 = 63317; the banner title starts at 63318.
 */
internal val Res.string.update_banner_desc: StringResource by lazy {
      StringResource("string:update_banner_desc", "update_banner_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63179, 138)
      ))
    }

/**
 * 63318 + 83 = 63401; the next entry starts at 63402.
 */
internal val Res.string.update_banner_title: StringResource by lazy {
      StringResource("string:update_banner_title", "update_banner_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63318, 83)
      ))
    }

/**
 * 63402 + 74 = 63476; the "later" action starts at 63477.
 */
internal val Res.string.update_dialog_action_download_from: StringResource by lazy {
      StringResource("string:update_dialog_action_download_from",
          "update_dialog_action_download_from", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63402, 74)
      ))
    }

/**
 * 63477 + 50 = 63527; update_dialog_desc starts at 63528.
 */
internal val Res.string.update_dialog_action_later: StringResource by lazy {
      StringResource("string:update_dialog_action_later", "update_dialog_action_later", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63477, 50)
      ))
    }

/**
 * A long entry of 290 bytes from 63528, ending before 63818; update_dialog_mandatory starts at
 * 63819.
 */
internal val Res.string.update_dialog_desc: StringResource by lazy {
      StringResource("string:update_dialog_desc", "update_dialog_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63528, 290)
      ))
    }

/**
 * 63819 + 99 = 63918; the dialog title starts at 63919.
 */
internal val Res.string.update_dialog_mandatory: StringResource by lazy {
      StringResource("string:update_dialog_mandatory", "update_dialog_mandatory", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63819, 99)
      ))
    }

/**
 * 63919 + 71 = 63990; the version badge starts at 63991.
 */
internal val Res.string.update_dialog_title: StringResource by lazy {
      StringResource("string:update_dialog_title", "update_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63919, 71)
      ))
    }

/**
 * 63991 + 55 = 64046; the next entry starts at 64047.
 */
internal val Res.string.update_dialog_version_badge: StringResource by lazy {
      StringResource("string:update_dialog_version_badge", "update_dialog_version_badge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63991, 55)
      ))
    }

/**
 * 64047 + 71 = 64118; update_dont_show_again starts at 64119.
 */
internal val Res.string.update_dialog_whats_new: StringResource by lazy {
      StringResource("string:update_dialog_whats_new", "update_dialog_whats_new", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64047, 71)
      ))
    }

/**
 * 64119 + 66 = 64185; upload_percentage starts at 64186.
 */
internal val Res.string.update_dont_show_again: StringResource by lazy {
      StringResource("string:update_dont_show_again", "update_dont_show_again", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64119, 66)
      ))
    }

/**
 * 64186 + 33 = 64219; user_default_name starts at 64220.
 */
internal val Res.string.upload_percentage: StringResource by lazy {
      StringResource("string:upload_percentage", "upload_percentage", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64186, 33)
      ))
    }

/**
 * 64220 + 41 = 64261; user_guest starts at 64262.
 */
internal val Res.string.user_default_name: StringResource by lazy {
      StringResource("string:user_default_name", "user_default_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64220, 41)
      ))
    }

/**
 * 64262 + 46 = 64308; user_no_phone starts at 64309.
 */
internal val Res.string.user_guest: StringResource by lazy {
      StringResource("string:user_guest", "user_guest", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64262, 46)
      ))
    }

/**
 * 64309 + 49 = 64358; version_flavor_format starts at 64359.
 */
internal val Res.string.user_no_phone: StringResource by lazy {
      StringResource("string:user_no_phone", "user_no_phone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64309, 49)
      ))
    }

/**
 * 64359 + 45 = 64404; version_separator starts at 64405.
 */
internal val Res.string.version_flavor_format: StringResource by lazy {
      StringResource("string:version_flavor_format", "version_flavor_format", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64359, 45)
      ))
    }

/**
 * 64405 + 29 = 64434; the video error subtitle starts at 64435.
 */
internal val Res.string.version_separator: StringResource by lazy {
      StringResource("string:version_separator", "version_separator", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64405, 29)
      ))
    }

/**
 * 64435 + 140 = 64575; video_error_title starts at 64576.
 */
internal val Res.string.video_error_subtitle: StringResource by lazy {
      StringResource("string:video_error_subtitle", "video_error_subtitle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64435, 140)
      ))
    }

/**
 * 64576 + 69 = 64645; the slow-network entry starts at 64646.
 */
internal val Res.string.video_error_title: StringResource by lazy {
      StringResource("string:video_error_title", "video_error_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64576, 69)
      ))
    }

/**
 * 64646 + 202 = 64848; video_loading_subtitle starts at 64849.
 */
internal val Res.string.video_loading_slow_network: StringResource by lazy {
      StringResource("string:video_loading_slow_network", "video_loading_slow_network", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64646, 202)
      ))
    }

/**
 * 64849 + 138 = 64987; video_loading_title starts at 64988.
 */
internal val Res.string.video_loading_subtitle: StringResource by lazy {
      StringResource("string:video_loading_subtitle", "video_loading_subtitle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64849, 138)
      ))
    }

/**
 * 64988 + 87 = 65075; vpn_banner_desc starts at 65076.
 */
internal val Res.string.video_loading_title: StringResource by lazy {
      StringResource("string:video_loading_title", "video_loading_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64988, 87)
      ))
    }

/**
 * 65076 + 207 = 65283; the dismiss entry starts at 65284.
 */
internal val Res.string.vpn_banner_desc: StringResource by lazy {
      StringResource("string:vpn_banner_desc", "vpn_banner_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65076, 207)
      ))
    }

/**
 * 65284 + 74 = 65358; vpn_banner_status starts at 65359.
 */
internal val Res.string.vpn_banner_dismiss: StringResource by lazy {
      StringResource("string:vpn_banner_dismiss", "vpn_banner_dismiss", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65284, 74)
      ))
    }

/**
 * 65359 + 65 = 65424; vpn_banner_title starts at 65425.
 */
internal val Res.string.vpn_banner_status: StringResource by lazy {
      StringResource("string:vpn_banner_status", "vpn_banner_status", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65359, 65)
      ))
    }

/**
 * 65425 + 76 = 65501; the snackbar description starts at 65502.
 */
internal val Res.string.vpn_banner_title: StringResource by lazy {
      StringResource("string:vpn_banner_title", "vpn_banner_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65425, 76)
      ))
    }

/**
 * 65502 + 247 = 65749; the snackbar dismiss entry starts at 65750.
 */
internal val Res.string.vpn_error_snackbar_desc: StringResource by lazy {
      StringResource("string:vpn_error_snackbar_desc", "vpn_error_snackbar_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65502, 247)
      ))
    }

/**
 * 65750 + 82 = 65832; the snackbar title starts at 65833.
 */
internal val Res.string.vpn_error_snackbar_dismiss: StringResource by lazy {
      StringResource("string:vpn_error_snackbar_dismiss", "vpn_error_snackbar_dismiss", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65750, 82)
      ))
    }

/**
 * 65833 + 84 = 65917; vpn_file_warning_note starts at 65918.
 */
internal val Res.string.vpn_error_snackbar_title: StringResource by lazy {
      StringResource("string:vpn_error_snackbar_title", "vpn_error_snackbar_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65833, 84)
      ))
    }

/**
 * 65918 + 397 = 66315. The next byte range, at 66316, belongs to wallet_balance_prefix and not to
 * wallet, which is declared next.
 */
internal val Res.string.vpn_file_warning_note: StringResource by lazy {
      StringResource("string:vpn_file_warning_note", "vpn_file_warning_note", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65918, 397)
      ))
    }

/**
 * Declared in key order, but its bytes are stored last: wallet_withdraw_success ends before 70769
 * (70650 + 119), and this entry starts at 70770. Declaration order and file order need not agree,
 * because each handle carries its own offset.
 */
internal val Res.string.wallet: StringResource by lazy {
      StringResource("string:wallet", "wallet", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70770, 34)
      ))
    }

/**
 * Starts at 66316, right after vpn_file_warning_note; 66316 + 57 = 66373, and the preview template
 * starts at 66374.
 */
internal val Res.string.wallet_balance_prefix: StringResource by lazy {
      StringResource("string:wallet_balance_prefix", "wallet_balance_prefix", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66316, 57)
      ))
    }

/**
 * Stored after wallet_charge_suggested_amounts (67070 + 119 = 67189), so it starts at 67190. Its
 * 53 bytes end before 67243, and wallet_update_balance follows at 67244.
 */
internal val Res.string.wallet_charge: StringResource by lazy {
      StringResource("string:wallet_charge", "wallet_charge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 67190, 53)
      ))
    }

/**
 * 66374 + 65 = 66439; wallet_charge_description starts at 66440.
 */
internal val Res.string.wallet_charge_amount_preview_template: StringResource by lazy {
      StringResource("string:wallet_charge_amount_preview_template",
          "wallet_charge_amount_preview_template", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66374, 65)
      ))
    }

/**
 * 66440 + 165 = 66605; the dialog title starts at 66606.
 */
internal val Res.string.wallet_charge_description: StringResource by lazy {
      StringResource("string:wallet_charge_description", "wallet_charge_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66440, 165)
      ))
    }

/**
 * 66606 + 86 = 66692; the invalid-amount error starts at 66693.
 */
internal val Res.string.wallet_charge_dialog_title: StringResource by lazy {
      StringResource("string:wallet_charge_dialog_title", "wallet_charge_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66606, 86)
      ))
    }

/**
 * 66693 + 82 = 66775; the max-amount error starts at 66776.
 */
internal val Res.string.wallet_charge_error_invalid_amount: StringResource by lazy {
      StringResource("string:wallet_charge_error_invalid_amount",
          "wallet_charge_error_invalid_amount", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66693, 82)
      ))
    }

/**
 * 66776 + 118 = 66894; the min-amount error starts at 66895.
 */
internal val Res.string.wallet_charge_error_max_amount: StringResource by lazy {
      StringResource("string:wallet_charge_error_max_amount", "wallet_charge_error_max_amount",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66776, 118)
      ))
    }

/**
 * 66895 + 102 = 66997; the input placeholder starts at 66998.
 */
internal val Res.string.wallet_charge_error_min_amount: StringResource by lazy {
      StringResource("string:wallet_charge_error_min_amount", "wallet_charge_error_min_amount",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66895, 102)
      ))
    }

/**
 * 66998 + 71 = 67069; the suggested-amounts entry starts at 67070.
 */
internal val Res.string.wallet_charge_input_placeholder: StringResource by lazy {
      StringResource("string:wallet_charge_input_placeholder", "wallet_charge_input_placeholder",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 66998, 71)
      ))
    }

/**
 * 67070 + 119 = 67189, which is why wallet_charge, declared earlier, sits at 67190 in the file.
 */
internal val Res.string.wallet_charge_suggested_amounts: StringResource by lazy {
      StringResource("string:wallet_charge_suggested_amounts", "wallet_charge_suggested_amounts",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 67070, 119)
      ))
    }

/**
 * Follows wallet_charge at 67244; 67244 + 77 = 67321, and the AML body starts at 67322.
 */
internal val Res.string.wallet_update_balance: StringResource by lazy {
      StringResource("string:wallet_update_balance", "wallet_update_balance", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 67244, 77)
      ))
    }

/**
 * The largest entry here at 900 bytes: 67322 + 900 = 68222, and the cancel button starts at 68223.
 */
internal val Res.string.wallet_withdraw_aml_body: StringResource by lazy {
      StringResource("string:wallet_withdraw_aml_body", "wallet_withdraw_aml_body", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 67322, 900)
      ))
    }

/**
 * 68223 + 69 = 68292; the confirm button starts at 68293.
 */
internal val Res.string.wallet_withdraw_aml_cancel_button: StringResource by lazy {
      StringResource("string:wallet_withdraw_aml_cancel_button",
          "wallet_withdraw_aml_cancel_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 68223, 69)
      ))
    }

/**
 * 68293 + 102 = 68395; the AML dialog title starts at 68396.
 */
internal val Res.string.wallet_withdraw_aml_confirm_button: StringResource by lazy {
      StringResource("string:wallet_withdraw_aml_confirm_button",
          "wallet_withdraw_aml_confirm_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 68293, 102)
      ))
    }

/**
 * 68396 + 108 = 68504; the settlement-date entry starts at 68505.
 */
internal val Res.string.wallet_withdraw_aml_dialog_title: StringResource by lazy {
      StringResource("string:wallet_withdraw_aml_dialog_title",
          "wallet_withdraw_aml_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 68396, 108)
      ))
    }

/**
 * 68505 + 151 = 68656; the amount label starts at 68657.
 */
internal val Res.string.wallet_withdraw_aml_settlement_date: StringResource by lazy {
      StringResource("string:wallet_withdraw_aml_settlement_date",
          "wallet_withdraw_aml_settlement_date", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 68505, 151)
      ))
    }

/**
 * 68657 + 100 = 68757; the balance-below-minimum entry starts at 68758.
 */
internal val Res.string.wallet_withdraw_amount_label: StringResource by lazy {
      StringResource("string:wallet_withdraw_amount_label", "wallet_withdraw_amount_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 68657, 100)
      ))
    }

/**
 * 68758 + 197 = 68955; the card-name warning starts at 68956.
 */
internal val Res.string.wallet_withdraw_balance_below_min: StringResource by lazy {
      StringResource("string:wallet_withdraw_balance_below_min",
          "wallet_withdraw_balance_below_min", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 68758, 197)
      ))
    }

/**
 * 68956 + 185 = 69141; the card number label starts at 69142.
 */
internal val Res.string.wallet_withdraw_card_name_warning: StringResource by lazy {
      StringResource("string:wallet_withdraw_card_name_warning",
          "wallet_withdraw_card_name_warning", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 68956, 185)
      ))
    }

/**
 * 69142 + 81 = 69223; the card number placeholder starts at 69224.
 */
internal val Res.string.wallet_withdraw_card_number_label: StringResource by lazy {
      StringResource("string:wallet_withdraw_card_number_label",
          "wallet_withdraw_card_number_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69142, 81)
      ))
    }

/**
 * 69224 + 75 = 69299; the confirm button starts at 69300.
 */
internal val Res.string.wallet_withdraw_card_number_placeholder: StringResource by lazy {
      StringResource("string:wallet_withdraw_card_number_placeholder",
          "wallet_withdraw_card_number_placeholder", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69224, 75)
      ))
    }

/**
 * 69300 + 78 = 69378; the current-balance entry starts at 69379.
 */
internal val Res.string.wallet_withdraw_confirm_button: StringResource by lazy {
      StringResource("string:wallet_withdraw_confirm_button", "wallet_withdraw_confirm_button",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69300, 78)
      ))
    }

/**
 * 69379 + 91 = 69470. The next range, at 69471, is wallet_withdraw_description_default, even
 * though wallet_withdraw_desc is declared first.
 */
internal val Res.string.wallet_withdraw_current_balance: StringResource by lazy {
      StringResource("string:wallet_withdraw_current_balance", "wallet_withdraw_current_balance",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69379, 91)
      ))
    }

/**
 * Stored after description_default (69471 + 119 = 69590), so it starts at 69591. Its 276 bytes end
 * before 69867, and the dialog title starts at 69868.
 */
internal val Res.string.wallet_withdraw_desc: StringResource by lazy {
      StringResource("string:wallet_withdraw_desc", "wallet_withdraw_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69591, 276)
      ))
    }

/**
 * Stored before wallet_withdraw_desc in the file, at 69471 through 69589.
 */
internal val Res.string.wallet_withdraw_description_default: StringResource by lazy {
      StringResource("string:wallet_withdraw_description_default",
          "wallet_withdraw_description_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69471, 119)
      ))
    }

/**
 * 69868 + 84 = 69952; the empty-balance entry starts at 69953.
 */
internal val Res.string.wallet_withdraw_dialog_title: StringResource by lazy {
      StringResource("string:wallet_withdraw_dialog_title", "wallet_withdraw_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69868, 84)
      ))
    }

/**
 * 69953 + 173 = 70126; the min-amount error starts at 70127.
 */
internal val Res.string.wallet_withdraw_empty_balance: StringResource by lazy {
      StringResource("string:wallet_withdraw_empty_balance", "wallet_withdraw_empty_balance", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 69953, 173)
      ))
    }

/**
 * 70127 + 128 = 70255; the request button starts at 70256.
 */
internal val Res.string.wallet_withdraw_min_amount_error: StringResource by lazy {
      StringResource("string:wallet_withdraw_min_amount_error",
          "wallet_withdraw_min_amount_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70127, 128)
      ))
    }

/**
 * 70256 + 86 = 70342; the request description starts at 70343.
 */
internal val Res.string.wallet_withdraw_request_button: StringResource by lazy {
      StringResource("string:wallet_withdraw_request_button", "wallet_withdraw_request_button",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70256, 86)
      ))
    }

/**
 * 70343 + 196 = 70539; the request title starts at 70540.
 */
internal val Res.string.wallet_withdraw_request_desc: StringResource by lazy {
      StringResource("string:wallet_withdraw_request_desc", "wallet_withdraw_request_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70343, 196)
      ))
    }

/**
 * 70540 + 109 = 70649; wallet_withdraw_success starts at 70650.
 */
internal val Res.string.wallet_withdraw_request_title: StringResource by lazy {
      StringResource("string:wallet_withdraw_request_title", "wallet_withdraw_request_title",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70540, 109)
      ))
    }

/**
 * 70650 + 119 = 70769; the byte after the gap, 70770, starts the wallet entry declared earlier.
 */
internal val Res.string.wallet_withdraw_success: StringResource by lazy {
      StringResource("string:wallet_withdraw_success", "wallet_withdraw_success", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70650, 119)
      ))
    }

/**
 * Stored after wallet: 70770 + 34 = 70804, so it starts at 70805 and covers 67 bytes, ending
 * before 70872.
 */
internal val Res.string.webview_invalid_url: StringResource by lazy {
      StringResource("string:webview_invalid_url", "webview_invalid_url", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70805, 67)
      ))
    }

/**
 * Marked as internal resource API, so any caller must opt in to InternalResourceApi, either with
 * OptIn or by carrying the annotation itself.
 */
@InternalResourceApi
internal fun _collectCommonMainString8Resources(map: MutableMap<String, StringResource>) {
  // Each key string repeats the second StringResource argument of the matching property, so
  // renaming a key means changing both places.
  map.put("test_tf_title", Res.string.test_tf_title)
  map.put("text_copied", Res.string.text_copied)
  map.put("theme_dark", Res.string.theme_dark)
  map.put("theme_light", Res.string.theme_light)
  map.put("theme_selection_title", Res.string.theme_selection_title)
  map.put("theme_setting_title", Res.string.theme_setting_title)
  map.put("theme_system", Res.string.theme_system)
  map.put("time_hours_ago", Res.string.time_hours_ago)
  map.put("time_minutes_ago", Res.string.time_minutes_ago)
  map.put("time_moments_ago", Res.string.time_moments_ago)
  map.put("time_pattern", Res.string.time_pattern)
  map.put("time_separator", Res.string.time_separator)
  map.put("tools", Res.string.tools)
  map.put("transaction_card_number_label", Res.string.transaction_card_number_label)
  map.put("transaction_number_label", Res.string.transaction_number_label)
  map.put("transaction_operator", Res.string.transaction_operator)
  map.put("transaction_status", Res.string.transaction_status)
  map.put("transaction_tracking_code_label", Res.string.transaction_tracking_code_label)
  map.put("transaction_type_adjustment", Res.string.transaction_type_adjustment)
  map.put("transaction_type_charge", Res.string.transaction_type_charge)
  map.put("transaction_type_cost", Res.string.transaction_type_cost)
  map.put("transaction_type_payout", Res.string.transaction_type_payout)
  map.put("transaction_type_refund", Res.string.transaction_type_refund)
  map.put("transaction_type_reversal", Res.string.transaction_type_reversal)
  map.put("transaction_type_transfer", Res.string.transaction_type_transfer)
  map.put("transactions_empty_message", Res.string.transactions_empty_message)
  map.put("transactions_title", Res.string.transactions_title)
  map.put("transit_club_text", Res.string.transit_club_text)
  map.put("unit_day", Res.string.unit_day)
  map.put("unit_ms", Res.string.unit_ms)
  map.put("unread_messages_count", Res.string.unread_messages_count)
  map.put("untitled_service", Res.string.untitled_service)
  map.put("update_banner_action", Res.string.update_banner_action)
  map.put("update_banner_desc", Res.string.update_banner_desc)
  map.put("update_banner_title", Res.string.update_banner_title)
  map.put("update_dialog_action_download_from", Res.string.update_dialog_action_download_from)
  map.put("update_dialog_action_later", Res.string.update_dialog_action_later)
  map.put("update_dialog_desc", Res.string.update_dialog_desc)
  map.put("update_dialog_mandatory", Res.string.update_dialog_mandatory)
  map.put("update_dialog_title", Res.string.update_dialog_title)
  map.put("update_dialog_version_badge", Res.string.update_dialog_version_badge)
  map.put("update_dialog_whats_new", Res.string.update_dialog_whats_new)
  map.put("update_dont_show_again", Res.string.update_dont_show_again)
  map.put("upload_percentage", Res.string.upload_percentage)
  map.put("user_default_name", Res.string.user_default_name)
  map.put("user_guest", Res.string.user_guest)
  map.put("user_no_phone", Res.string.user_no_phone)
  map.put("version_flavor_format", Res.string.version_flavor_format)
  map.put("version_separator", Res.string.version_separator)
  map.put("video_error_subtitle", Res.string.video_error_subtitle)
  map.put("video_error_title", Res.string.video_error_title)
  map.put("video_loading_slow_network", Res.string.video_loading_slow_network)
  map.put("video_loading_subtitle", Res.string.video_loading_subtitle)
  map.put("video_loading_title", Res.string.video_loading_title)
  map.put("vpn_banner_desc", Res.string.vpn_banner_desc)
  map.put("vpn_banner_dismiss", Res.string.vpn_banner_dismiss)
  map.put("vpn_banner_status", Res.string.vpn_banner_status)
  map.put("vpn_banner_title", Res.string.vpn_banner_title)
  map.put("vpn_error_snackbar_desc", Res.string.vpn_error_snackbar_desc)
  map.put("vpn_error_snackbar_dismiss", Res.string.vpn_error_snackbar_dismiss)
  map.put("vpn_error_snackbar_title", Res.string.vpn_error_snackbar_title)
  map.put("vpn_file_warning_note", Res.string.vpn_file_warning_note)
  // Inserted in key order, so its place in the map is unrelated to its last-in-file byte offset.
  map.put("wallet", Res.string.wallet)
  map.put("wallet_balance_prefix", Res.string.wallet_balance_prefix)
  map.put("wallet_charge", Res.string.wallet_charge)
  map.put("wallet_charge_amount_preview_template", Res.string.wallet_charge_amount_preview_template)
  map.put("wallet_charge_description", Res.string.wallet_charge_description)
  map.put("wallet_charge_dialog_title", Res.string.wallet_charge_dialog_title)
  map.put("wallet_charge_error_invalid_amount", Res.string.wallet_charge_error_invalid_amount)
  map.put("wallet_charge_error_max_amount", Res.string.wallet_charge_error_max_amount)
  map.put("wallet_charge_error_min_amount", Res.string.wallet_charge_error_min_amount)
  map.put("wallet_charge_input_placeholder", Res.string.wallet_charge_input_placeholder)
  map.put("wallet_charge_suggested_amounts", Res.string.wallet_charge_suggested_amounts)
  map.put("wallet_update_balance", Res.string.wallet_update_balance)
  map.put("wallet_withdraw_aml_body", Res.string.wallet_withdraw_aml_body)
  map.put("wallet_withdraw_aml_cancel_button", Res.string.wallet_withdraw_aml_cancel_button)
  map.put("wallet_withdraw_aml_confirm_button", Res.string.wallet_withdraw_aml_confirm_button)
  map.put("wallet_withdraw_aml_dialog_title", Res.string.wallet_withdraw_aml_dialog_title)
  map.put("wallet_withdraw_aml_settlement_date", Res.string.wallet_withdraw_aml_settlement_date)
  map.put("wallet_withdraw_amount_label", Res.string.wallet_withdraw_amount_label)
  map.put("wallet_withdraw_balance_below_min", Res.string.wallet_withdraw_balance_below_min)
  map.put("wallet_withdraw_card_name_warning", Res.string.wallet_withdraw_card_name_warning)
  map.put("wallet_withdraw_card_number_label", Res.string.wallet_withdraw_card_number_label)
  // Split over two lines only for length; it behaves like the single-line puts around it.
  map.put("wallet_withdraw_card_number_placeholder",
      Res.string.wallet_withdraw_card_number_placeholder)
  map.put("wallet_withdraw_confirm_button", Res.string.wallet_withdraw_confirm_button)
  map.put("wallet_withdraw_current_balance", Res.string.wallet_withdraw_current_balance)
  map.put("wallet_withdraw_desc", Res.string.wallet_withdraw_desc)
  map.put("wallet_withdraw_description_default", Res.string.wallet_withdraw_description_default)
  map.put("wallet_withdraw_dialog_title", Res.string.wallet_withdraw_dialog_title)
  map.put("wallet_withdraw_empty_balance", Res.string.wallet_withdraw_empty_balance)
  map.put("wallet_withdraw_min_amount_error", Res.string.wallet_withdraw_min_amount_error)
  map.put("wallet_withdraw_request_button", Res.string.wallet_withdraw_request_button)
  map.put("wallet_withdraw_request_desc", Res.string.wallet_withdraw_request_desc)
  map.put("wallet_withdraw_request_title", Res.string.wallet_withdraw_request_title)
  map.put("wallet_withdraw_success", Res.string.wallet_withdraw_success)
  // The final put; after it, the map holds every handle declared in this file.
  map.put("webview_invalid_url", Res.string.webview_invalid_url)
}
