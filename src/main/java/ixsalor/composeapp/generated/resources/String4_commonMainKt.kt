/*
 * Registers one hundred string resources that all point into one shared strings file, exposes each
 * as an extension property on Res.string, and offers a function that gathers them into a map by
 * key. Each private delegate is a Lazy holding a StringResource whose id is the key with a
 * "string:" prefix and whose only ResourceItem has an empty qualifier set, the file path, and an
 * offset and size into that file. Each public property delegates to its Lazy, so the
 * StringResource is built on first read and reused afterwards. _collectCommonMainString4Resources
 * reads all hundred properties, which builds any not yet built, and stores each under its bare
 * key.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix shared by every item path below. As a private const it is inlined at each use. Joined
 * with "values/strings.commonMain.cvr" it gives
 * composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr, the
 * single file that all hundred items point at. The trailing slash matters because each path
 * template appends its remainder directly, with no separator of its own. Editing this value moves
 * every entry at once, while their offsets stay as they are.
 */
private const val resourcePathRoot: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * lazy with no mode argument initializes under synchronization. If several threads read the
 * property for the first time at once, the block still runs once and every reader gets the same
 * instance. The id keeps the "string:" type prefix, while key and the map key used by the collect
 * function are the bare name. Offset 31190 with size 60 covers bytes 31190 through 31249, and no
 * item here refers to anything below 31190.
 */
private val faq_cat_transactions_delegate: Lazy<StringResource> = lazy {
  // The items set holds exactly one ResourceItem with an empty qualifiers set. There is therefore
  // no language, region or theme variant for this key in this code, and that single item is the
  // only candidate a resolver can pick. Adding a variant means adding a second ResourceItem with
  // its own qualifiers, path and byte range to this set.
  StringResource(
    id = "string:faq_cat_transactions",
    key = "faq_cat_transactions",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31190, size = 60),
      )
  )
}

/**
 * The start 31251 equals 31190 + 60 + 1, so this slice begins one byte after the previous one
 * ends. Every slice in this code is laid out that way, which means growing one string's size
 * shifts every later offset, not just its own. Its size of 133 is the largest among the faq_
 * entries.
 */
private val faq_empty_description_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_empty_description",
    key = "faq_empty_description",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31251, size = 133),
      )
  )
}

/**
 * 31385 = 31251 + 133 + 1. The slice ends at 31385 + 59 - 1 = 31443, and the next item starts at
 * 31445.
 */
private val faq_empty_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_empty_title",
    key = "faq_empty_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31385, size = 59),
      )
  )
}

/**
 * From here through faq_q_track_order, declaration order and byte order agree. Each start equals
 * the previous start plus its size plus one: 31445, 31548, 31657, 31762, 31853, 31955, 32044,
 * 32168, 32250, 32337.
 */
private val faq_q_cancel_order_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_cancel_order",
    key = "faq_q_cancel_order",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31445, size = 102),
      )
  )
}

/**
 * 31548 = 31445 + 102 + 1, which follows directly from the cancel-order slice above. A size change
 * in that entry would force this offset to move too.
 */
private val faq_q_delete_account_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_delete_account",
    key = "faq_q_delete_account",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31548, size = 108),
      )
  )
}

/**
 * 31657 = 31548 + 108 + 1. This slice runs from 31657 to 31760 inclusive.
 */
private val faq_q_failed_transaction_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_failed_transaction",
    key = "faq_q_failed_transaction",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31657, size = 104),
      )
  )
}

/**
 * 31762 = 31657 + 104 + 1, the same one-byte step as every neighbour.
 */
private val faq_q_how_to_order_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_how_to_order",
    key = "faq_q_how_to_order",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31762, size = 90),
      )
  )
}

private val faq_q_login_issue_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_login_issue",
    key = "faq_q_login_issue",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31853, size = 101),
      )
  )
}

/**
 * 31955 = 31853 + 101 + 1. With size 88 the slice ends at 32042.
 */
private val faq_q_order_time_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_order_time",
    key = "faq_q_order_time",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 31955, size = 88),
      )
  )
}

/**
 * 32044 = 31955 + 88 + 1. Its size of 123 is second only to faq_empty_description among the faq_
 * entries, so the next start jumps to 32168.
 */
private val faq_q_otp_issue_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_otp_issue",
    key = "faq_q_otp_issue",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32044, size = 123),
      )
  )
}

private val faq_q_payment_methods_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_payment_methods",
    key = "faq_q_payment_methods",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32168, size = 81),
      )
  )
}

private val faq_q_payment_security_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_payment_security",
    key = "faq_q_payment_security",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32250, size = 86),
      )
  )
}

/**
 * 32337 = 32250 + 86 + 1. This is the last faq_q_ slice. Its end at 32437 leaves the next entry,
 * faq_screen_title, to start at 32439.
 */
private val faq_q_track_order_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_q_track_order",
    key = "faq_q_track_order",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32337, size = 101),
      )
  )
}

private val faq_screen_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_screen_title",
    key = "faq_screen_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32439, size = 76),
      )
  )
}

/**
 * 32516 = 32439 + 76 + 1. The slice ends at 32589, and female follows at 32591.
 */
private val faq_search_placeholder_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:faq_search_placeholder",
    key = "faq_search_placeholder",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32516, size = 74),
      )
  )
}

/**
 * With size 22 this is the smallest slice of all hundred. It spans 32591 to 32612, and the next
 * entry starts at 32614.
 */
private val female_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:female",
    key = "female",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32591, size = 22),
      )
  )
}

/**
 * The field_error_ entries start here at 32614 = 32591 + 22 + 1. The next five follow in
 * declaration order: 32715, 32814, 32909, 32987. The run is broken only by the two "required" keys
 * further down.
 */
private val field_error_exact_length_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_error_exact_length",
    key = "field_error_exact_length",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32614, size = 100),
      )
  )
}

/**
 * 32715 = 32614 + 100 + 1. It is one of the three length-related messages whose slices sit back to
 * back here.
 */
private val field_error_max_length_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_error_max_length",
    key = "field_error_max_length",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32715, size = 98),
      )
  )
}

private val field_error_min_length_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_error_min_length",
    key = "field_error_min_length",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32814, size = 94),
      )
  )
}

/**
 * 32909 = 32814 + 94 + 1. The slice ends at 32985, and field_error_pattern begins at 32987.
 */
private val field_error_national_code_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_error_national_code",
    key = "field_error_national_code",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32909, size = 77),
      )
  )
}

/**
 * 32987 + 83 + 1 = 33071. That next start belongs to field_error_required_suffix, not to
 * field_error_required, which is declared next.
 */
private val field_error_pattern_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_error_pattern",
    key = "field_error_pattern",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 32987, size = 83),
      )
  )
}

/**
 * Declared before its suffix sibling but stored after it. Its start 33139 equals 33071 + 67 + 1,
 * the end of the suffix slice plus one. Resolution goes by the offset recorded in each item and
 * not by declaration position, so reordering these declarations changes nothing, but editing
 * either offset alone breaks the pair.
 */
private val field_error_required_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_error_required",
    key = "field_error_required",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33139, size = 76),
      )
  )
}

/**
 * Byte order runs pattern, then suffix, then required, so this slice at 33071 sits between 32987 +
 * 83 + 1 and the 33139 start of field_error_required.
 */
private val field_error_required_suffix_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_error_required_suffix",
    key = "field_error_required_suffix",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33071, size = 67),
      )
  )
}

/**
 * 33216 = 33139 + 76 + 1. It picks up from the end of field_error_required, not from the suffix
 * slice declared just above, because that is the entry stored last before it.
 */
private val field_required_symbol_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_required_symbol",
    key = "field_required_symbol",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33216, size = 33),
      )
  )
}

/**
 * 33250 = 33216 + 33 + 1. A size of 33 ties this with several other short entries such as
 * form_free and invoice_equals_symbol.
 */
private val field_select_placeholder_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:field_select_placeholder",
    key = "field_select_placeholder",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33250, size = 60),
      )
  )
}

private val file_save_error_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:file_save_error",
    key = "file_save_error",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33311, size = 67),
      )
  )
}

/**
 * 33379 = 33311 + 67 + 1, directly after file_save_error. These two entries and file_unknown
 * occupy 33311 through 33497.
 */
private val file_saved_success_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:file_saved_success",
    key = "file_saved_success",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33379, size = 82),
      )
  )
}

private val file_unknown_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:file_unknown",
    key = "file_unknown",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33462, size = 36),
      )
  )
}

/**
 * The seven flavor_ entries begin here and follow in declaration order: 33499, 33554, 33601,
 * 33648, 33691, 33728, 33780. Each start is the previous start plus its size plus one. For
 * example, 33554 = 33499 + 54 + 1.
 */
private val flavor_cafe_bazaar_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:flavor_cafe_bazaar",
    key = "flavor_cafe_bazaar",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33499, size = 54),
      )
  )
}

private val flavor_dev_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:flavor_dev",
    key = "flavor_dev",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33554, size = 46),
      )
  )
}

private val flavor_google_play_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:flavor_google_play",
    key = "flavor_google_play",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33601, size = 46),
      )
  )
}

/**
 * 33648 = 33601 + 46 + 1. The entries just before it, flavor_dev and flavor_google_play, both have
 * size 46.
 */
private val flavor_kafiran_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:flavor_kafiran",
    key = "flavor_kafiran",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33648, size = 42),
      )
  )
}

private val flavor_myket_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:flavor_myket",
    key = "flavor_myket",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33691, size = 36),
      )
  )
}

private val flavor_sanandaj_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:flavor_sanandaj",
    key = "flavor_sanandaj",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33728, size = 51),
      )
  )
}

/**
 * 33780 = 33728 + 51 + 1. This last flavor_ slice ends at 33821, and form_benefit_wage starts at
 * 33823.
 */
private val flavor_website_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:flavor_website",
    key = "flavor_website",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33780, size = 42),
      )
  )
}

/**
 * The form_ entries run from 33823 to 34873 in declaration order, sixteen items with no
 * reordering. The first start is 33780 + 42 + 1.
 */
private val form_benefit_wage_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_benefit_wage",
    key = "form_benefit_wage",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33823, size = 41),
      )
  )
}

private val form_cost_opex_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_cost_opex",
    key = "form_cost_opex",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33865, size = 50),
      )
  )
}

private val form_cost_summary_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_cost_summary_title",
    key = "form_cost_summary_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33916, size = 79),
      )
  )
}

private val form_default_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_default_title",
    key = "form_default_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 33996, size = 54),
      )
  )
}

private val form_duration_label_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_duration_label",
    key = "form_duration_label",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34051, size = 67),
      )
  )
}

/**
 * 34119 = 34051 + 67 + 1. This begins the four form_error_ entries, which sit at 34119, 34191,
 * 34288 and 34354.
 */
private val form_error_load_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_error_load",
    key = "form_error_load",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34119, size = 71),
      )
  )
}

private val form_error_not_found_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_error_not_found",
    key = "form_error_not_found",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34191, size = 96),
      )
  )
}

private val form_error_submit_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_error_submit",
    key = "form_error_submit",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34288, size = 65),
      )
  )
}

private val form_error_upload_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_error_upload",
    key = "form_error_upload",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34354, size = 69),
      )
  )
}

/**
 * 34424 = 34354 + 69 + 1. At size 122 this is the longest form_ slice, so form_free starts at
 * 34424 + 122 + 1 = 34547.
 */
private val form_error_wait_upload_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_error_wait_upload",
    key = "form_error_wait_upload",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34424, size = 122),
      )
  )
}

private val form_free_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_free",
    key = "form_free",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34547, size = 33),
      )
  )
}

private val form_payable_amount_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_payable_amount",
    key = "form_payable_amount",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34581, size = 67),
      )
  )
}

private val form_request_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_request_title",
    key = "form_request_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34649, size = 54),
      )
  )
}

private val form_submit_button_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_submit_button",
    key = "form_submit_button",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34704, size = 74),
      )
  )
}

/**
 * 34779 = 34704 + 74 + 1. It is the last form_ slice, ending at 34873.
 */
private val form_success_submit_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:form_success_submit",
    key = "form_success_submit",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34779, size = 95),
      )
  )
}

private val gallery_fa_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:gallery_fa",
    key = "gallery_fa",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34875, size = 34),
      )
  )
}

private val gender_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:gender",
    key = "gender",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34910, size = 30),
      )
  )
}

private val go_desc_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:go_desc",
    key = "go_desc",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34941, size = 23),
      )
  )
}

/**
 * 34965 = 34941 + 23 + 1. go_desc, just before it, has size 23 and is the second smallest slice
 * after female.
 */
private val header_section_key_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:header_section_key",
    key = "header_section_key",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 34965, size = 34),
      )
  )
}

/**
 * 35000 = 34965 + 34 + 1. The byte that follows this slice, 35026, belongs to home_debug_chat
 * rather than to home, which is declared next.
 */
private val hello_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:hello",
    key = "hello",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35000, size = 25),
      )
  )
}

/**
 * Declared first among the home entries but stored last. Its start 35215 equals 35136 + 78 + 1,
 * the end of home_view_all_services plus one. The next entry, image_quality_compressed_badge,
 * continues from here at 35215 + 24 + 1 = 35240.
 */
private val home_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:home",
    key = "home",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35215, size = 24),
      )
  )
}

/**
 * 35026 = 35000 + 25 + 1, directly after hello. The three home_ prefixed keys occupy 35026 through
 * 35213 before the bare home key.
 */
private val home_debug_chat_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:home_debug_chat",
    key = "home_debug_chat",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35026, size = 43),
      )
  )
}

private val home_popular_services_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:home_popular_services",
    key = "home_popular_services",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35070, size = 65),
      )
  )
}

/**
 * 35136 = 35070 + 65 + 1. The slice ends at 35213, just before the home slice at 35215.
 */
private val home_view_all_services_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:home_view_all_services",
    key = "home_view_all_services",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35136, size = 78),
      )
  )
}

private val image_quality_compressed_badge_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_compressed_badge",
    key = "image_quality_compressed_badge",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35240, size = 62),
      )
  )
}

/**
 * Size 625 is the largest slice of all hundred. The next start is 35303 + 625 + 1 = 35929, so a
 * length change here moves every offset from image_quality_compressed_title through
 * label_card_number.
 */
private val image_quality_compressed_desc_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_compressed_desc",
    key = "image_quality_compressed_desc",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35303, size = 625),
      )
  )
}

private val image_quality_compressed_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_compressed_title",
    key = "image_quality_compressed_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35929, size = 58),
      )
  )
}

private val image_quality_original_badge_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_original_badge",
    key = "image_quality_original_badge",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 35988, size = 76),
      )
  )
}

/**
 * Size 611 is second only to the compressed description. The next start is 36065 + 611 + 1 =
 * 36677. This entry pairs with the compressed desc, badge and title as two parallel trios.
 */
private val image_quality_original_desc_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_original_desc",
    key = "image_quality_original_desc",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 36065, size = 611),
      )
  )
}

private val image_quality_original_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_original_title",
    key = "image_quality_original_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 36677, size = 64),
      )
  )
}

private val image_quality_size_calculating_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_size_calculating",
    key = "image_quality_size_calculating",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 36742, size = 90),
      )
  )
}

private val image_quality_size_compressed_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_size_compressed",
    key = "image_quality_size_compressed",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 36833, size = 77),
      )
  )
}

private val image_quality_size_original_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_size_original",
    key = "image_quality_size_original",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 36911, size = 83),
      )
  )
}

/**
 * 36995 = 36911 + 83 + 1. Its size of 150 moves the next start to 37146.
 */
private val image_quality_subtitle_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_subtitle",
    key = "image_quality_subtitle",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 36995, size = 150),
      )
  )
}

private val image_quality_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_quality_title",
    key = "image_quality_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37146, size = 71),
      )
  )
}

/**
 * 37218 = 37146 + 71 + 1. Size 122 places initial_otp_timer at 37218 + 122 + 1 = 37341.
 */
private val image_size_reduced_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:image_size_reduced",
    key = "image_size_reduced",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37218, size = 122),
      )
  )
}

/**
 * 37341 = 37218 + 122 + 1. With size 33 it ends at 37373.
 */
private val initial_otp_timer_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:initial_otp_timer",
    key = "initial_otp_timer",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37341, size = 33),
      )
  )
}

private val install_promo_action_dismiss_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:install_promo_action_dismiss",
    key = "install_promo_action_dismiss",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37375, size = 56),
      )
  )
}

private val install_promo_action_install_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:install_promo_action_install",
    key = "install_promo_action_install",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37432, size = 76),
      )
  )
}

private val install_promo_cd_close_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:install_promo_cd_close",
    key = "install_promo_cd_close",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37509, size = 94),
      )
  )
}

/**
 * 37604 = 37509 + 94 + 1. Size 346 is the third largest slice here, after the two image-quality
 * descriptions, so the next start is 37951.
 */
private val install_promo_desc_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:install_promo_desc",
    key = "install_promo_desc",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37604, size = 346),
      )
  )
}

private val install_promo_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:install_promo_title",
    key = "install_promo_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 37951, size = 115),
      )
  )
}

/**
 * The invoice_ entries start at 38067 = 37951 + 115 + 1. They stay in declaration order except for
 * the discount pair.
 */
private val invoice_cancel_button_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_cancel_button",
    key = "invoice_cancel_button",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38067, size = 93),
      )
  )
}

private val invoice_card_to_card_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_card_to_card",
    key = "invoice_card_to_card",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38161, size = 60),
      )
  )
}

private val invoice_copy_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_copy",
    key = "invoice_copy",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38222, size = 28),
      )
  )
}

/**
 * 38251 = 38222 + 28 + 1. invoice_copy, just before it, ends at 38249.
 */
private val invoice_date_prefix_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_date_prefix",
    key = "invoice_date_prefix",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38251, size = 43),
      )
  )
}

private val invoice_direct_payment_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_direct_payment",
    key = "invoice_direct_payment",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38295, size = 82),
      )
  )
}

/**
 * Declared before invoice_discount_code but stored after it. Its start 38428 equals 38378 + 49 +
 * 1, the end of the code slice plus one. invoice_enter_discount_code then continues at 38428 + 40
 * + 1 = 38469.
 */
private val invoice_discount_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_discount",
    key = "invoice_discount",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38428, size = 40),
      )
  )
}

/**
 * 38378 = 38295 + 82 + 1, directly after invoice_direct_payment. This puts the code key ahead of
 * the shorter invoice_discount key in byte order.
 */
private val invoice_discount_code_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_discount_code",
    key = "invoice_discount_code",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38378, size = 49),
      )
  )
}

/**
 * 38469 follows invoice_discount, whose slice ends at 38467, not invoice_discount_code, which is
 * declared just above.
 */
private val invoice_enter_discount_code_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_enter_discount_code",
    key = "invoice_enter_discount_code",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38469, size = 87),
      )
  )
}

private val invoice_equals_symbol_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_equals_symbol",
    key = "invoice_equals_symbol",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38557, size = 33),
      )
  )
}

private val invoice_number_prefix_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_number_prefix",
    key = "invoice_number_prefix",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38591, size = 61),
      )
  )
}

private val invoice_order_title_prefix_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_order_title_prefix",
    key = "invoice_order_title_prefix",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38653, size = 66),
      )
  )
}

private val invoice_pay_from_wallet_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_pay_from_wallet",
    key = "invoice_pay_from_wallet",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38720, size = 75),
      )
  )
}

private val invoice_payable_amount_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_payable_amount",
    key = "invoice_payable_amount",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38796, size = 70),
      )
  )
}

/**
 * 38867 = 38796 + 70 + 1. This begins three of the longer invoice_ messages, sized 152, 176 and
 * 159.
 */
private val invoice_payment_closed_order_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_payment_closed_order",
    key = "invoice_payment_closed_order",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 38867, size = 152),
      )
  )
}

/**
 * 39020 = 38867 + 152 + 1. At size 176 this is the longest invoice_ slice, which pushes
 * invoice_payment_warning to 39197.
 */
private val invoice_payment_in_progress_wait_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_payment_in_progress_wait",
    key = "invoice_payment_in_progress_wait",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39020, size = 176),
      )
  )
}

private val invoice_payment_warning_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_payment_warning",
    key = "invoice_payment_warning",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39197, size = 159),
      )
  )
}

private val invoice_request_card_sent_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_request_card_sent",
    key = "invoice_request_card_sent",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39357, size = 101),
      )
  )
}

private val invoice_request_card_to_card_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_request_card_to_card",
    key = "invoice_request_card_to_card",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39459, size = 84),
      )
  )
}

/**
 * 39544 = 39459 + 84 + 1. Size 173 puts invoice_submit_discount at 39718.
 */
private val invoice_request_card_wait_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_request_card_wait",
    key = "invoice_request_card_wait",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39544, size = 173),
      )
  )
}

private val invoice_submit_discount_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_submit_discount",
    key = "invoice_submit_discount",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39718, size = 39),
      )
  )
}

private val invoice_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:invoice_title",
    key = "invoice_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39758, size = 37),
      )
  )
}

private val label_account_number_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:label_account_number",
    key = "label_account_number",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39796, size = 56),
      )
  )
}

/**
 * The highest start of any item here, 39853 = 39796 + 56 + 1. With size 53 it ends at 39905, so
 * all slices in this code lie within bytes 31190 to 39905.
 */
private val label_card_number_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:label_card_number",
    key = "label_card_number",
    items = setOf(
      ResourceItem(qualifiers = setOf(),
          path = "${resourcePathRoot}values/strings.commonMain.cvr", offset = 39853, size = 53),
      )
  )
}

/**
 * This is an extension property with no backing field. Its getter forwards to getValue on the
 * shared Lazy, which runs the initializer on the first read and returns the stored StringResource
 * afterwards. Because the delegate is one top-level value, every read of
 * Res.string.faq_cat_transactions yields the same instance.
 */
public val Res.string.faq_cat_transactions: StringResource by faq_cat_transactions_delegate

public val Res.string.faq_empty_description: StringResource by faq_empty_description_delegate

public val Res.string.faq_empty_title: StringResource by faq_empty_title_delegate

public val Res.string.faq_q_cancel_order: StringResource by faq_q_cancel_order_delegate

public val Res.string.faq_q_delete_account: StringResource by faq_q_delete_account_delegate

public val Res.string.faq_q_failed_transaction: StringResource by faq_q_failed_transaction_delegate

public val Res.string.faq_q_how_to_order: StringResource by faq_q_how_to_order_delegate

public val Res.string.faq_q_login_issue: StringResource by faq_q_login_issue_delegate

public val Res.string.faq_q_order_time: StringResource by faq_q_order_time_delegate

public val Res.string.faq_q_otp_issue: StringResource by faq_q_otp_issue_delegate

public val Res.string.faq_q_payment_methods: StringResource by faq_q_payment_methods_delegate

public val Res.string.faq_q_payment_security: StringResource by faq_q_payment_security_delegate

public val Res.string.faq_q_track_order: StringResource by faq_q_track_order_delegate

public val Res.string.faq_screen_title: StringResource by faq_screen_title_delegate

public val Res.string.faq_search_placeholder: StringResource by faq_search_placeholder_delegate

public val Res.string.female: StringResource by female_delegate

/**
 * The declaration wraps over two lines only for width. Like all hundred properties, it is public,
 * read-only and typed StringResource, and it delegates to the private Lazy of the same name with a
 * _delegate suffix.
 */
public val Res.string.field_error_exact_length: StringResource by
    field_error_exact_length_delegate

public val Res.string.field_error_max_length: StringResource by field_error_max_length_delegate

public val Res.string.field_error_min_length: StringResource by field_error_min_length_delegate

public val Res.string.field_error_national_code: StringResource by
    field_error_national_code_delegate

public val Res.string.field_error_pattern: StringResource by field_error_pattern_delegate

public val Res.string.field_error_required: StringResource by field_error_required_delegate

/**
 * Declaration order here matches the delegates above, not the byte order in the file. That
 * mismatch is harmless, since each property reaches its slice through the offset stored in its own
 * delegate.
 */
public val Res.string.field_error_required_suffix: StringResource by
    field_error_required_suffix_delegate

public val Res.string.field_required_symbol: StringResource by field_required_symbol_delegate

public val Res.string.field_select_placeholder: StringResource by
    field_select_placeholder_delegate

public val Res.string.file_save_error: StringResource by file_save_error_delegate

public val Res.string.file_saved_success: StringResource by file_saved_success_delegate

public val Res.string.file_unknown: StringResource by file_unknown_delegate

public val Res.string.flavor_cafe_bazaar: StringResource by flavor_cafe_bazaar_delegate

public val Res.string.flavor_dev: StringResource by flavor_dev_delegate

public val Res.string.flavor_google_play: StringResource by flavor_google_play_delegate

public val Res.string.flavor_kafiran: StringResource by flavor_kafiran_delegate

public val Res.string.flavor_myket: StringResource by flavor_myket_delegate

public val Res.string.flavor_sanandaj: StringResource by flavor_sanandaj_delegate

public val Res.string.flavor_website: StringResource by flavor_website_delegate

public val Res.string.form_benefit_wage: StringResource by form_benefit_wage_delegate

public val Res.string.form_cost_opex: StringResource by form_cost_opex_delegate

public val Res.string.form_cost_summary_title: StringResource by form_cost_summary_title_delegate

public val Res.string.form_default_title: StringResource by form_default_title_delegate

public val Res.string.form_duration_label: StringResource by form_duration_label_delegate

public val Res.string.form_error_load: StringResource by form_error_load_delegate

public val Res.string.form_error_not_found: StringResource by form_error_not_found_delegate

public val Res.string.form_error_submit: StringResource by form_error_submit_delegate

public val Res.string.form_error_upload: StringResource by form_error_upload_delegate

public val Res.string.form_error_wait_upload: StringResource by form_error_wait_upload_delegate

public val Res.string.form_free: StringResource by form_free_delegate

public val Res.string.form_payable_amount: StringResource by form_payable_amount_delegate

public val Res.string.form_request_title: StringResource by form_request_title_delegate

public val Res.string.form_submit_button: StringResource by form_submit_button_delegate

public val Res.string.form_success_submit: StringResource by form_success_submit_delegate

public val Res.string.gallery_fa: StringResource by gallery_fa_delegate

public val Res.string.gender: StringResource by gender_delegate

public val Res.string.go_desc: StringResource by go_desc_delegate

public val Res.string.header_section_key: StringResource by header_section_key_delegate

public val Res.string.hello: StringResource by hello_delegate

/**
 * The bare home property is declared before the three home_ ones, as its delegate is. Its bytes
 * are still the last of the four in the file.
 */
public val Res.string.home: StringResource by home_delegate

public val Res.string.home_debug_chat: StringResource by home_debug_chat_delegate

public val Res.string.home_popular_services: StringResource by home_popular_services_delegate

public val Res.string.home_view_all_services: StringResource by home_view_all_services_delegate

public val Res.string.image_quality_compressed_badge: StringResource by
    image_quality_compressed_badge_delegate

public val Res.string.image_quality_compressed_desc: StringResource by
    image_quality_compressed_desc_delegate

public val Res.string.image_quality_compressed_title: StringResource by
    image_quality_compressed_title_delegate

public val Res.string.image_quality_original_badge: StringResource by
    image_quality_original_badge_delegate

public val Res.string.image_quality_original_desc: StringResource by
    image_quality_original_desc_delegate

public val Res.string.image_quality_original_title: StringResource by
    image_quality_original_title_delegate

public val Res.string.image_quality_size_calculating: StringResource by
    image_quality_size_calculating_delegate

public val Res.string.image_quality_size_compressed: StringResource by
    image_quality_size_compressed_delegate

public val Res.string.image_quality_size_original: StringResource by
    image_quality_size_original_delegate

public val Res.string.image_quality_subtitle: StringResource by image_quality_subtitle_delegate

public val Res.string.image_quality_title: StringResource by image_quality_title_delegate

public val Res.string.image_size_reduced: StringResource by image_size_reduced_delegate

public val Res.string.initial_otp_timer: StringResource by initial_otp_timer_delegate

public val Res.string.install_promo_action_dismiss: StringResource by
    install_promo_action_dismiss_delegate

public val Res.string.install_promo_action_install: StringResource by
    install_promo_action_install_delegate

public val Res.string.install_promo_cd_close: StringResource by install_promo_cd_close_delegate

public val Res.string.install_promo_desc: StringResource by install_promo_desc_delegate

public val Res.string.install_promo_title: StringResource by install_promo_title_delegate

public val Res.string.invoice_cancel_button: StringResource by invoice_cancel_button_delegate

public val Res.string.invoice_card_to_card: StringResource by invoice_card_to_card_delegate

public val Res.string.invoice_copy: StringResource by invoice_copy_delegate

public val Res.string.invoice_date_prefix: StringResource by invoice_date_prefix_delegate

public val Res.string.invoice_direct_payment: StringResource by invoice_direct_payment_delegate

/**
 * invoice_discount is declared before invoice_discount_code here too. Each property maps one to
 * one onto its delegate, so swapping these lines has no effect on which bytes are read.
 */
public val Res.string.invoice_discount: StringResource by invoice_discount_delegate

public val Res.string.invoice_discount_code: StringResource by invoice_discount_code_delegate

public val Res.string.invoice_enter_discount_code: StringResource by
    invoice_enter_discount_code_delegate

public val Res.string.invoice_equals_symbol: StringResource by invoice_equals_symbol_delegate

public val Res.string.invoice_number_prefix: StringResource by invoice_number_prefix_delegate

public val Res.string.invoice_order_title_prefix: StringResource by
    invoice_order_title_prefix_delegate

public val Res.string.invoice_pay_from_wallet: StringResource by invoice_pay_from_wallet_delegate

public val Res.string.invoice_payable_amount: StringResource by invoice_payable_amount_delegate

public val Res.string.invoice_payment_closed_order: StringResource by
    invoice_payment_closed_order_delegate

public val Res.string.invoice_payment_in_progress_wait: StringResource by
    invoice_payment_in_progress_wait_delegate

public val Res.string.invoice_payment_warning: StringResource by invoice_payment_warning_delegate

public val Res.string.invoice_request_card_sent: StringResource by
    invoice_request_card_sent_delegate

public val Res.string.invoice_request_card_to_card: StringResource by
    invoice_request_card_to_card_delegate

public val Res.string.invoice_request_card_wait: StringResource by
    invoice_request_card_wait_delegate

public val Res.string.invoice_submit_discount: StringResource by invoice_submit_discount_delegate

public val Res.string.invoice_title: StringResource by invoice_title_delegate

public val Res.string.label_account_number: StringResource by label_account_number_delegate

/**
 * This is the last public property. Together with the ninety-nine above it, it is also the set of
 * values that the function below copies into the map.
 */
public val Res.string.label_card_number: StringResource by label_card_number_delegate

/**
 * Opt-in marker from the resources library. Callers must opt in to InternalResourceApi before
 * calling this, and internal visibility also limits them to this module. The function adds entries
 * to a map it receives and never clears or reads it, so other content in the map stays unless its
 * key matches one of the hundred written here.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.faq_cat_transactions runs its Lazy if no earlier read has. A single call to
  // this function therefore builds every StringResource declared in this code, in the order
  // written. MutableMap.put replaces any existing value with the same key, so a second call writes
  // the same instances over themselves.
  map.put("faq_cat_transactions", Res.string.faq_cat_transactions)
  map.put("faq_empty_description", Res.string.faq_empty_description)
  map.put("faq_empty_title", Res.string.faq_empty_title)
  map.put("faq_q_cancel_order", Res.string.faq_q_cancel_order)
  map.put("faq_q_delete_account", Res.string.faq_q_delete_account)
  map.put("faq_q_failed_transaction", Res.string.faq_q_failed_transaction)
  map.put("faq_q_how_to_order", Res.string.faq_q_how_to_order)
  map.put("faq_q_login_issue", Res.string.faq_q_login_issue)
  map.put("faq_q_order_time", Res.string.faq_q_order_time)
  map.put("faq_q_otp_issue", Res.string.faq_q_otp_issue)
  map.put("faq_q_payment_methods", Res.string.faq_q_payment_methods)
  map.put("faq_q_payment_security", Res.string.faq_q_payment_security)
  map.put("faq_q_track_order", Res.string.faq_q_track_order)
  map.put("faq_screen_title", Res.string.faq_screen_title)
  map.put("faq_search_placeholder", Res.string.faq_search_placeholder)
  // Map keys are the bare names, equal to each StringResource's key field, without the "string:"
  // prefix that id carries. A caller that looks up by id form, such as "string:female", would find
  // nothing in this map.
  map.put("female", Res.string.female)
  map.put("field_error_exact_length", Res.string.field_error_exact_length)
  map.put("field_error_max_length", Res.string.field_error_max_length)
  map.put("field_error_min_length", Res.string.field_error_min_length)
  map.put("field_error_national_code", Res.string.field_error_national_code)
  map.put("field_error_pattern", Res.string.field_error_pattern)
  map.put("field_error_required", Res.string.field_error_required)
  // The suffix key is written after field_error_required here, following declaration order. Write
  // order in the map has no link to the byte order in the file, and the hundred keys are distinct,
  // so no put here overwrites another from this function.
  map.put("field_error_required_suffix", Res.string.field_error_required_suffix)
  map.put("field_required_symbol", Res.string.field_required_symbol)
  map.put("field_select_placeholder", Res.string.field_select_placeholder)
  map.put("file_save_error", Res.string.file_save_error)
  map.put("file_saved_success", Res.string.file_saved_success)
  map.put("file_unknown", Res.string.file_unknown)
  map.put("flavor_cafe_bazaar", Res.string.flavor_cafe_bazaar)
  map.put("flavor_dev", Res.string.flavor_dev)
  map.put("flavor_google_play", Res.string.flavor_google_play)
  map.put("flavor_kafiran", Res.string.flavor_kafiran)
  map.put("flavor_myket", Res.string.flavor_myket)
  map.put("flavor_sanandaj", Res.string.flavor_sanandaj)
  map.put("flavor_website", Res.string.flavor_website)
  map.put("form_benefit_wage", Res.string.form_benefit_wage)
  map.put("form_cost_opex", Res.string.form_cost_opex)
  map.put("form_cost_summary_title", Res.string.form_cost_summary_title)
  map.put("form_default_title", Res.string.form_default_title)
  map.put("form_duration_label", Res.string.form_duration_label)
  map.put("form_error_load", Res.string.form_error_load)
  map.put("form_error_not_found", Res.string.form_error_not_found)
  map.put("form_error_submit", Res.string.form_error_submit)
  map.put("form_error_upload", Res.string.form_error_upload)
  map.put("form_error_wait_upload", Res.string.form_error_wait_upload)
  map.put("form_free", Res.string.form_free)
  map.put("form_payable_amount", Res.string.form_payable_amount)
  map.put("form_request_title", Res.string.form_request_title)
  map.put("form_submit_button", Res.string.form_submit_button)
  map.put("form_success_submit", Res.string.form_success_submit)
  map.put("gallery_fa", Res.string.gallery_fa)
  map.put("gender", Res.string.gender)
  map.put("go_desc", Res.string.go_desc)
  map.put("header_section_key", Res.string.header_section_key)
  map.put("hello", Res.string.hello)
  // home and the home_ keys share a prefix but are separate map keys. Each put stores the instance
  // its own property returns, so home never collides with home_debug_chat or the others.
  map.put("home", Res.string.home)
  map.put("home_debug_chat", Res.string.home_debug_chat)
  map.put("home_popular_services", Res.string.home_popular_services)
  map.put("home_view_all_services", Res.string.home_view_all_services)
  map.put("image_quality_compressed_badge", Res.string.image_quality_compressed_badge)
  map.put("image_quality_compressed_desc", Res.string.image_quality_compressed_desc)
  map.put("image_quality_compressed_title", Res.string.image_quality_compressed_title)
  map.put("image_quality_original_badge", Res.string.image_quality_original_badge)
  map.put("image_quality_original_desc", Res.string.image_quality_original_desc)
  map.put("image_quality_original_title", Res.string.image_quality_original_title)
  map.put("image_quality_size_calculating", Res.string.image_quality_size_calculating)
  map.put("image_quality_size_compressed", Res.string.image_quality_size_compressed)
  map.put("image_quality_size_original", Res.string.image_quality_size_original)
  map.put("image_quality_subtitle", Res.string.image_quality_subtitle)
  map.put("image_quality_title", Res.string.image_quality_title)
  map.put("image_size_reduced", Res.string.image_size_reduced)
  map.put("initial_otp_timer", Res.string.initial_otp_timer)
  map.put("install_promo_action_dismiss", Res.string.install_promo_action_dismiss)
  map.put("install_promo_action_install", Res.string.install_promo_action_install)
  map.put("install_promo_cd_close", Res.string.install_promo_cd_close)
  map.put("install_promo_desc", Res.string.install_promo_desc)
  map.put("install_promo_title", Res.string.install_promo_title)
  map.put("invoice_cancel_button", Res.string.invoice_cancel_button)
  map.put("invoice_card_to_card", Res.string.invoice_card_to_card)
  map.put("invoice_copy", Res.string.invoice_copy)
  map.put("invoice_date_prefix", Res.string.invoice_date_prefix)
  map.put("invoice_direct_payment", Res.string.invoice_direct_payment)
  map.put("invoice_discount", Res.string.invoice_discount)
  // invoice_discount and invoice_discount_code go in as two distinct keys. Their slices sit at
  // 38428 and 38378, and put order here follows declaration rather than those offsets.
  map.put("invoice_discount_code", Res.string.invoice_discount_code)
  map.put("invoice_enter_discount_code", Res.string.invoice_enter_discount_code)
  map.put("invoice_equals_symbol", Res.string.invoice_equals_symbol)
  map.put("invoice_number_prefix", Res.string.invoice_number_prefix)
  map.put("invoice_order_title_prefix", Res.string.invoice_order_title_prefix)
  map.put("invoice_pay_from_wallet", Res.string.invoice_pay_from_wallet)
  map.put("invoice_payable_amount", Res.string.invoice_payable_amount)
  map.put("invoice_payment_closed_order", Res.string.invoice_payment_closed_order)
  map.put("invoice_payment_in_progress_wait", Res.string.invoice_payment_in_progress_wait)
  map.put("invoice_payment_warning", Res.string.invoice_payment_warning)
  map.put("invoice_request_card_sent", Res.string.invoice_request_card_sent)
  map.put("invoice_request_card_to_card", Res.string.invoice_request_card_to_card)
  map.put("invoice_request_card_wait", Res.string.invoice_request_card_wait)
  map.put("invoice_submit_discount", Res.string.invoice_submit_discount)
  map.put("invoice_title", Res.string.invoice_title)
  map.put("label_account_number", Res.string.label_account_number)
  // This is the hundredth and last put, matching the hundred delegates and hundred properties
  // above. A key added to the delegates and properties without a line here is reachable through
  // Res.string but absent from the map this function fills.
  map.put("label_card_number", Res.string.label_card_number)
}
