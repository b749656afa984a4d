/*
 * Declares string resource handles as extension properties on Res.string, plus a function that
 * registers all of them in a map supplied by the caller. Each property lazily builds one
 * StringResource whose id is its key prefixed with "string:". That resource holds exactly one
 * ResourceItem, which has an empty qualifier set, the shared values/strings.commonMain.cvr path
 * built from MD, a byte offset and a byte length. Building these objects only records where the
 * text sits; the text is read later, by whatever consumes the StringResource. The registration
 * function reads every property, so calling it builds all one hundred handles.
 */
package ixsalor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix for every ResourceItem path in this file. It ends in a slash, so appending
 * "values/strings.commonMain.cvr" gives
 * composeResources/ixsalor.composeapp.generated.resources/values/strings.commonMain.cvr with no
 * extra separator. Because it is private, changing it moves every lookup here at once and touches
 * no other file.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * OptIn lets this property call the InternalResourceApi constructors of StringResource and
 * ResourceItem without its readers having to opt in. The function at the bottom is different: it
 * carries the annotation itself, so its callers must opt in.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.otp_sent_message: StringResource by lazy {
      // The first argument is the id ("string:" plus the key) and the second is the bare key.
      // Every entry in this file follows that pattern. The set holds one item with no qualifiers,
      // so there is never more than one candidate range to choose from for this key.
      StringResource("string:otp_sent_message", "otp_sent_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47503, 144)
      ))
    }

/**
 * Offsets chain through the file. otp_sent_message starts at 47503 and is 144 long, so its last
 * byte is 47646. Byte 47647 belongs to no entry, and this entry starts at 47648. In other words,
 * each next offset equals the previous offset plus its size plus one.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.pay_from_wallet_description: StringResource by lazy {
      // This entry spans 171 bytes from 47648, so its last byte is 47818. The next offset, 47820,
      // again skips exactly one byte: 47648 + 171 + 1 = 47820.
      StringResource("string:pay_from_wallet_description", "pay_from_wallet_description", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47648, 171)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.pay_from_wallet_title: StringResource by lazy {
      // 47820 + 73 + 1 = 47894, which is where payment_gateway_title starts. If a stored string's
      // length changes, every later offset in the chain has to move with it.
      StringResource("string:pay_from_wallet_title", "pay_from_wallet_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47820, 73)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.payment_gateway_title: StringResource by lazy {
      // At 61 bytes from 47894, this entry's last byte is 47954. That leaves 47955 unused before
      // the payment_status group begins at 47956.
      StringResource("string:payment_gateway_title", "payment_gateway_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47894, 61)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.payment_status_failed: StringResource by lazy {
      // The three payment_status keys sit in alphabetical order: failed, pending, success. Their
      // ranges chain as 47956 + 45 + 1 = 48002 for pending and 48002 + 54 + 1 = 48057 for success.
      StringResource("string:payment_status_failed", "payment_status_failed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47956, 45)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.payment_status_pending: StringResource by lazy {
      StringResource("string:payment_status_pending", "payment_status_pending", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48002, 54)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.payment_status_success: StringResource by lazy {
      StringResource("string:payment_status_success", "payment_status_success", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48057, 42)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.payment_successful: StringResource by lazy {
      // payment_successful and payment_status_success have separate keys and separate ranges:
      // 48100 with 90 bytes, and 48057 with 42 bytes. Editing the text behind one leaves the other
      // untouched.
      StringResource("string:payment_successful", "payment_successful", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48100, 90)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.pdf_file_unavailable: StringResource by lazy {
      // At 224 bytes this is one of the longer entries here. It runs from 48191 through 48414, and
      // the next key starts at 48416.
      StringResource("string:pdf_file_unavailable", "pdf_file_unavailable", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48191, 224)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_aban: StringResource by lazy {
      // The twelve persian_month keys, aban through tir, are declared in alphabetical key order.
      // Any code that needs another order must impose it itself, because neither this file nor the
      // map gives them any other sequence.
      StringResource("string:persian_month_aban", "persian_month_aban", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48416, 38)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_azar: StringResource by lazy {
      StringResource("string:persian_month_azar", "persian_month_azar", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48455, 34)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_bahman: StringResource by lazy {
      StringResource("string:persian_month_bahman", "persian_month_bahman", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48490, 40)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_dey: StringResource by lazy {
      StringResource("string:persian_month_dey", "persian_month_dey", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48531, 33)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_esfand: StringResource by lazy {
      StringResource("string:persian_month_esfand", "persian_month_esfand", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48565, 44)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_farvardin: StringResource by lazy {
      // farvardin sits sixth here only because of alphabetical key order. Its range, 48610 for 51
      // bytes, chains from esfand's: 48565 + 44 + 1 = 48610.
      StringResource("string:persian_month_farvardin", "persian_month_farvardin", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48610, 51)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_khordad: StringResource by lazy {
      StringResource("string:persian_month_khordad", "persian_month_khordad", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48662, 45)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_mehr: StringResource by lazy {
      StringResource("string:persian_month_mehr", "persian_month_mehr", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48708, 34)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_mordad: StringResource by lazy {
      StringResource("string:persian_month_mordad", "persian_month_mordad", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48743, 44)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_ordibehesht: StringResource by lazy {
      StringResource("string:persian_month_ordibehesht", "persian_month_ordibehesht", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48788, 57)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_shahrivar: StringResource by lazy {
      StringResource("string:persian_month_shahrivar", "persian_month_shahrivar", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48846, 47)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_month_tir: StringResource by lazy {
      // tir closes the month group. 48894 + 33 + 1 = 48928, which is exactly where the first
      // persian_weekday entry begins, so the two groups are contiguous in the file.
      StringResource("string:persian_month_tir", "persian_month_tir", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48894, 33)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_weekday_chaharshanbeh: StringResource by lazy {
      // The seven persian_weekday keys also follow alphabetical order, chaharshanbeh through
      // yekshanbeh. Together they occupy 48928 up to yekshanbeh's last byte, 49290.
      StringResource("string:persian_weekday_chaharshanbeh", "persian_weekday_chaharshanbeh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48928, 61)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_weekday_doshanbeh: StringResource by lazy {
      StringResource("string:persian_weekday_doshanbeh", "persian_weekday_doshanbeh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48990, 49)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_weekday_jomeh: StringResource by lazy {
      StringResource("string:persian_weekday_jomeh", "persian_weekday_jomeh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49040, 41)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_weekday_panjshanbeh: StringResource by lazy {
      StringResource("string:persian_weekday_panjshanbeh", "persian_weekday_panjshanbeh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49082, 59)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_weekday_sehshanbeh: StringResource by lazy {
      StringResource("string:persian_weekday_sehshanbeh", "persian_weekday_sehshanbeh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49142, 54)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_weekday_shanbeh: StringResource by lazy {
      StringResource("string:persian_weekday_shanbeh", "persian_weekday_shanbeh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49197, 43)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.persian_weekday_yekshanbeh: StringResource by lazy {
      // yekshanbeh starts at 49241 with 50 bytes. 49241 + 50 + 1 = 49292, which is where
      // plate_iran_text begins.
      StringResource("string:persian_weekday_yekshanbeh", "persian_weekday_yekshanbeh", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49241, 50)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_iran_text: StringResource by lazy {
      // The plate keys from here through plate_type_transit form one alphabetical run. Each is a
      // separate resource with its own range, even where the names suggest the values are meant to
      // be used together.
      StringResource("string:plate_iran_text", "plate_iran_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49292, 31)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_letter_ein: StringResource by lazy {
      StringResource("string:plate_letter_ein", "plate_letter_ein", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49324, 28)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_letter_g: StringResource by lazy {
      // At 26 bytes, plate_letter_g is the shortest entry in this file. It follows
      // plate_letter_ein: 49324 + 28 + 1 = 49353.
      StringResource("string:plate_letter_g", "plate_letter_g", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49353, 26)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_placeholder_letter: StringResource by lazy {
      // The three plate_placeholder keys chain as 49380 + 40 + 1 = 49421 and 49421 + 46 + 1 =
      // 49468. two_digits comes after three_digits only because of alphabetical order.
      StringResource("string:plate_placeholder_letter", "plate_placeholder_letter", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49380, 40)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_placeholder_three_digits: StringResource by lazy {
      StringResource("string:plate_placeholder_three_digits", "plate_placeholder_three_digits", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49421, 46)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_placeholder_two_digits: StringResource by lazy {
      StringResource("string:plate_placeholder_two_digits", "plate_placeholder_two_digits", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49468, 44)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_agriculture: StringResource by lazy {
      // Twelve plate_type keys run from 49513 to transit's last byte, 50128. Adding a type means a
      // new property here and a new put below. The key must match in the StringResource arguments
      // and in the map key.
      StringResource("string:plate_type_agriculture", "plate_type_agriculture", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49513, 50)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_armed_forces: StringResource by lazy {
      StringResource("string:plate_type_armed_forces", "plate_type_armed_forces", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49564, 63)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_disabled: StringResource by lazy {
      StringResource("string:plate_type_disabled", "plate_type_disabled", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49628, 75)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_free_zone: StringResource by lazy {
      StringResource("string:plate_type_free_zone", "plate_type_free_zone", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49704, 56)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_government: StringResource by lazy {
      StringResource("string:plate_type_government", "plate_type_government", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49761, 45)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_motorcycle: StringResource by lazy {
      StringResource("string:plate_type_motorcycle", "plate_type_motorcycle", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49807, 57)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_private: StringResource by lazy {
      StringResource("string:plate_type_private", "plate_type_private", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49865, 38)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_protocol: StringResource by lazy {
      StringResource("string:plate_type_protocol", "plate_type_protocol", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49904, 47)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_public: StringResource by lazy {
      StringResource("string:plate_type_public", "plate_type_public", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49952, 41)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_taxi: StringResource by lazy {
      StringResource("string:plate_type_taxi", "plate_type_taxi", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49994, 39)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_temporary: StringResource by lazy {
      StringResource("string:plate_type_temporary", "plate_type_temporary", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50034, 48)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.plate_type_transit: StringResource by lazy {
      StringResource("string:plate_type_transit", "plate_type_transit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50083, 46)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.platform_status_done: StringResource by lazy {
      // The five platform_status keys chain from 50130 to rejected's last byte, 50434.
      // pending_review sorts before processing, which is why it is declared first.
      StringResource("string:platform_status_done", "platform_status_done", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50130, 52)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.platform_status_known: StringResource by lazy {
      StringResource("string:platform_status_known", "platform_status_known", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50183, 57)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.platform_status_pending_review: StringResource by lazy {
      StringResource("string:platform_status_pending_review", "platform_status_pending_review", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50241, 78)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.platform_status_processing: StringResource by lazy {
      StringResource("string:platform_status_processing", "platform_status_processing", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50320, 66)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.platform_status_rejected: StringResource by lazy {
      StringResource("string:platform_status_rejected", "platform_status_rejected", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50387, 48)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.play_in_browser_desc: StringResource by lazy {
      // desc is declared before label because "desc" sorts first. Their lengths are 60 and 97, and
      // 50436 + 60 + 1 = 50497 links them.
      StringResource("string:play_in_browser_desc", "play_in_browser_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50436, 60)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.play_in_browser_label: StringResource by lazy {
      StringResource("string:play_in_browser_label", "play_in_browser_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50497, 97)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.please_enter_phone: StringResource by lazy {
      StringResource("string:please_enter_phone", "please_enter_phone", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50595, 114)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.prefixed_text_format: StringResource by lazy {
      StringResource("string:prefixed_text_format", "prefixed_text_format", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50710, 40)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.press_again_to_exit: StringResource by lazy {
      StringResource("string:press_again_to_exit", "press_again_to_exit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50751, 115)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.preview_comment: StringResource by lazy {
      StringResource("string:preview_comment", "preview_comment", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50867, 79)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.preview_fullname: StringResource by lazy {
      StringResource("string:preview_fullname", "preview_fullname", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50947, 68)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.price_with_currency: StringResource by lazy {
      // price_with_currency ends at 51054 (51016 + 39 - 1). The next range, starting at 51056,
      // belongs to profile_edit_photo, not to profile, even though profile is declared next.
      StringResource("string:price_with_currency", "price_with_currency", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51016, 39)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.profile: StringResource by lazy {
      // profile is declared before profile_edit_photo but stored after profile_info_tip.
      // profile_info_tip covers 51194 + 288 = 51482 exclusive, and profile starts at 51483.
      // Declaration order therefore does not tell you which ranges are adjacent in the file.
      StringResource("string:profile", "profile", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51483, 35)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.profile_edit_photo: StringResource by lazy {
      // profile_edit_photo takes the range directly after price_with_currency: 51016 + 39 + 1 =
      // 51056. It runs 74 bytes, so the next entry starts at 51131.
      StringResource("string:profile_edit_photo", "profile_edit_photo", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51056, 74)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.profile_image_desc: StringResource by lazy {
      StringResource("string:profile_image_desc", "profile_image_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51131, 62)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.profile_info_tip: StringResource by lazy {
      // At 288 bytes this is the longest entry in this file. It spans 51194 through 51481, and
      // profile follows it at 51483.
      StringResource("string:profile_info_tip", "profile_info_tip", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51194, 288)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.province_city: StringResource by lazy {
      // province_city resumes the chain after profile, not after profile_info_tip: 51483 + 35 + 1
      // = 51519.
      StringResource("string:province_city", "province_city", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51519, 49)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.province_search_placeholder: StringResource by lazy {
      StringResource("string:province_search_placeholder", "province_search_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51569, 103)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.province_title: StringResource by lazy {
      StringResource("string:province_title", "province_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51673, 38)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_out_of_five: StringResource by lazy {
      // rate_out_of_five sits just after province_title: 51673 + 38 + 1 = 51712. Its range is 36
      // bytes long.
      StringResource("string:rate_out_of_five", "rate_out_of_five", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51712, 36)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_desc: StringResource by lazy {
      StringResource("string:rate_us_desc", "rate_us_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51749, 88)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_feedback_1: StringResource by lazy {
      // rate_us_feedback_1 through _5 are five separate keys with numeric suffixes. Selecting one
      // by number has to happen in the calling code, since nothing here maps a number to a key.
      StringResource("string:rate_us_feedback_1", "rate_us_feedback_1", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51838, 50)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_feedback_2: StringResource by lazy {
      StringResource("string:rate_us_feedback_2", "rate_us_feedback_2", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51889, 46)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_feedback_3: StringResource by lazy {
      StringResource("string:rate_us_feedback_3", "rate_us_feedback_3", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51936, 46)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_feedback_4: StringResource by lazy {
      StringResource("string:rate_us_feedback_4", "rate_us_feedback_4", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51983, 42)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_feedback_5: StringResource by lazy {
      // rate_us_feedback_5 ends at 52071 (52026 + 46 - 1), and rate_us_hint begins at 52073. That
      // closes the numbered feedback run.
      StringResource("string:rate_us_feedback_5", "rate_us_feedback_5", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52026, 46)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_hint: StringResource by lazy {
      StringResource("string:rate_us_hint", "rate_us_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52073, 104)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_later: StringResource by lazy {
      StringResource("string:rate_us_later", "rate_us_later", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52178, 37)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_never: StringResource by lazy {
      StringResource("string:rate_us_never", "rate_us_never", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52216, 57)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_thanks: StringResource by lazy {
      StringResource("string:rate_us_thanks", "rate_us_thanks", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52274, 74)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.rate_us_title: StringResource by lazy {
      StringResource("string:rate_us_title", "rate_us_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52349, 65)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.remove_current_photo: StringResource by lazy {
      StringResource("string:remove_current_photo", "remove_current_photo", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52415, 60)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_sender_other: StringResource by lazy {
      // reply_sender_other and reply_sender_you are adjacent: 52476 + 46 + 1 = 52523. They are
      // declared in alphabetical order.
      StringResource("string:reply_sender_other", "reply_sender_other", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52476, 46)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_sender_you: StringResource by lazy {
      StringResource("string:reply_sender_you", "reply_sender_you", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52523, 32)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_type_file: StringResource by lazy {
      // Six reply_type keys, file through voice, chain from 52556 to voice's last byte, 52779.
      StringResource("string:reply_type_file", "reply_type_file", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52556, 35)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_type_image: StringResource by lazy {
      StringResource("string:reply_type_image", "reply_type_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52592, 32)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_type_invoice: StringResource by lazy {
      StringResource("string:reply_type_invoice", "reply_type_invoice", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52625, 42)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_type_message: StringResource by lazy {
      StringResource("string:reply_type_message", "reply_type_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52668, 38)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_type_video: StringResource by lazy {
      StringResource("string:reply_type_video", "reply_type_video", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52707, 40)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reply_type_voice: StringResource by lazy {
      StringResource("string:reply_type_voice", "reply_type_voice", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52748, 32)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.requests: StringResource by lazy {
      // requests begins at 52781 with 44 bytes. It is a single key with no group around it.
      StringResource("string:requests", "requests", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52781, 44)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.resend_activation_code: StringResource by lazy {
      StringResource("string:resend_activation_code", "resend_activation_code", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52826, 94)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.retry: StringResource by lazy {
      // retry spans 37 bytes from 52921. The chain continues to reviews_title at 52921 + 37 + 1 =
      // 52959.
      StringResource("string:retry", "retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52921, 37)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.reviews_title: StringResource by lazy {
      StringResource("string:reviews_title", "reviews_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52959, 57)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.save_changes: StringResource by lazy {
      StringResource("string:save_changes", "save_changes", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53017, 56)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.search_helper: StringResource by lazy {
      StringResource("string:search_helper", "search_helper", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53074, 89)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.search_no_result: StringResource by lazy {
      StringResource("string:search_no_result", "search_no_result", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53164, 80)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_city: StringResource by lazy {
      // The select_ keys follow alphabetical order by name. Their byte ranges, however, place
      // select_province last.
      StringResource("string:select_city", "select_city", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53245, 47)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_date: StringResource by lazy {
      StringResource("string:select_date", "select_date", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53293, 51)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_gender: StringResource by lazy {
      // select_gender ends at 53397, since 53345 + 53 = 53398 exclusive. select_province_city
      // starts at 53399, after the usual single skipped byte.
      StringResource("string:select_gender", "select_gender", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53345, 53)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_province: StringResource by lazy {
      // select_province is declared before select_province_city and select_province_first, yet its
      // range comes after both. select_province_first ends at 53584 (53492 + 93 - 1), and
      // select_province starts at 53586.
      StringResource("string:select_province", "select_province", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53586, 55)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_province_city: StringResource by lazy {
      // select_province_city occupies 53399 for 92 bytes. That places select_province_first at
      // 53399 + 92 + 1 = 53492.
      StringResource("string:select_province_city", "select_province_city", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53399, 92)
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_province_first: StringResource by lazy {
      // select_province_first is the last property declared here. Its range is immediately
      // followed by select_province's, which ends at 53640: the highest byte any entry in this
      // file reaches.
      StringResource("string:select_province_first", "select_province_first", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53492, 93)
      ))
    }

/**
 * Unlike the properties, this function is itself marked InternalResourceApi. Any caller must opt
 * in or carry the marker forward.
 */
@InternalResourceApi
internal fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  // Each put reads its property, which triggers that property's lazy initializer on first use.
  // Later calls store the same cached instances.
  map.put("otp_sent_message", Res.string.otp_sent_message)
  map.put("pay_from_wallet_description", Res.string.pay_from_wallet_description)
  map.put("pay_from_wallet_title", Res.string.pay_from_wallet_title)
  map.put("payment_gateway_title", Res.string.payment_gateway_title)
  map.put("payment_status_failed", Res.string.payment_status_failed)
  map.put("payment_status_pending", Res.string.payment_status_pending)
  map.put("payment_status_success", Res.string.payment_status_success)
  map.put("payment_successful", Res.string.payment_successful)
  map.put("pdf_file_unavailable", Res.string.pdf_file_unavailable)
  // The map key is typed separately from the key inside each StringResource. A mismatch would
  // register the right resource under the wrong name.
  map.put("persian_month_aban", Res.string.persian_month_aban)
  map.put("persian_month_azar", Res.string.persian_month_azar)
  map.put("persian_month_bahman", Res.string.persian_month_bahman)
  map.put("persian_month_dey", Res.string.persian_month_dey)
  map.put("persian_month_esfand", Res.string.persian_month_esfand)
  map.put("persian_month_farvardin", Res.string.persian_month_farvardin)
  map.put("persian_month_khordad", Res.string.persian_month_khordad)
  map.put("persian_month_mehr", Res.string.persian_month_mehr)
  map.put("persian_month_mordad", Res.string.persian_month_mordad)
  map.put("persian_month_ordibehesht", Res.string.persian_month_ordibehesht)
  map.put("persian_month_shahrivar", Res.string.persian_month_shahrivar)
  map.put("persian_month_tir", Res.string.persian_month_tir)
  // The seven weekday puts keep the declaration order above. A map that preserves insertion order
  // will list them alphabetically.
  map.put("persian_weekday_chaharshanbeh", Res.string.persian_weekday_chaharshanbeh)
  map.put("persian_weekday_doshanbeh", Res.string.persian_weekday_doshanbeh)
  map.put("persian_weekday_jomeh", Res.string.persian_weekday_jomeh)
  map.put("persian_weekday_panjshanbeh", Res.string.persian_weekday_panjshanbeh)
  map.put("persian_weekday_sehshanbeh", Res.string.persian_weekday_sehshanbeh)
  map.put("persian_weekday_shanbeh", Res.string.persian_weekday_shanbeh)
  map.put("persian_weekday_yekshanbeh", Res.string.persian_weekday_yekshanbeh)
  // Plate entries are registered individually. No grouping or index exists in the map beyond the
  // shared key prefix.
  map.put("plate_iran_text", Res.string.plate_iran_text)
  map.put("plate_letter_ein", Res.string.plate_letter_ein)
  map.put("plate_letter_g", Res.string.plate_letter_g)
  map.put("plate_placeholder_letter", Res.string.plate_placeholder_letter)
  map.put("plate_placeholder_three_digits", Res.string.plate_placeholder_three_digits)
  map.put("plate_placeholder_two_digits", Res.string.plate_placeholder_two_digits)
  map.put("plate_type_agriculture", Res.string.plate_type_agriculture)
  map.put("plate_type_armed_forces", Res.string.plate_type_armed_forces)
  map.put("plate_type_disabled", Res.string.plate_type_disabled)
  map.put("plate_type_free_zone", Res.string.plate_type_free_zone)
  map.put("plate_type_government", Res.string.plate_type_government)
  map.put("plate_type_motorcycle", Res.string.plate_type_motorcycle)
  map.put("plate_type_private", Res.string.plate_type_private)
  map.put("plate_type_protocol", Res.string.plate_type_protocol)
  map.put("plate_type_public", Res.string.plate_type_public)
  map.put("plate_type_taxi", Res.string.plate_type_taxi)
  map.put("plate_type_temporary", Res.string.plate_type_temporary)
  map.put("plate_type_transit", Res.string.plate_type_transit)
  // The five platform_status keys are registered here. Adding a status means adding both a
  // property and a put.
  map.put("platform_status_done", Res.string.platform_status_done)
  map.put("platform_status_known", Res.string.platform_status_known)
  map.put("platform_status_pending_review", Res.string.platform_status_pending_review)
  map.put("platform_status_processing", Res.string.platform_status_processing)
  map.put("platform_status_rejected", Res.string.platform_status_rejected)
  map.put("play_in_browser_desc", Res.string.play_in_browser_desc)
  map.put("play_in_browser_label", Res.string.play_in_browser_label)
  map.put("please_enter_phone", Res.string.please_enter_phone)
  map.put("prefixed_text_format", Res.string.prefixed_text_format)
  map.put("press_again_to_exit", Res.string.press_again_to_exit)
  map.put("preview_comment", Res.string.preview_comment)
  map.put("preview_fullname", Res.string.preview_fullname)
  map.put("price_with_currency", Res.string.price_with_currency)
  // profile is inserted in alphabetical position, before profile_edit_photo, even though its bytes
  // follow profile_info_tip. Map order and file order are independent.
  map.put("profile", Res.string.profile)
  map.put("profile_edit_photo", Res.string.profile_edit_photo)
  map.put("profile_image_desc", Res.string.profile_image_desc)
  map.put("profile_info_tip", Res.string.profile_info_tip)
  map.put("province_city", Res.string.province_city)
  map.put("province_search_placeholder", Res.string.province_search_placeholder)
  map.put("province_title", Res.string.province_title)
  map.put("rate_out_of_five", Res.string.rate_out_of_five)
  map.put("rate_us_desc", Res.string.rate_us_desc)
  // Five numbered feedback keys are registered in ascending suffix order, 1 through 5.
  map.put("rate_us_feedback_1", Res.string.rate_us_feedback_1)
  map.put("rate_us_feedback_2", Res.string.rate_us_feedback_2)
  map.put("rate_us_feedback_3", Res.string.rate_us_feedback_3)
  map.put("rate_us_feedback_4", Res.string.rate_us_feedback_4)
  map.put("rate_us_feedback_5", Res.string.rate_us_feedback_5)
  map.put("rate_us_hint", Res.string.rate_us_hint)
  map.put("rate_us_later", Res.string.rate_us_later)
  map.put("rate_us_never", Res.string.rate_us_never)
  map.put("rate_us_thanks", Res.string.rate_us_thanks)
  map.put("rate_us_title", Res.string.rate_us_title)
  map.put("remove_current_photo", Res.string.remove_current_photo)
  // The reply_sender and reply_type keys are registered in the same order they are declared above.
  map.put("reply_sender_other", Res.string.reply_sender_other)
  map.put("reply_sender_you", Res.string.reply_sender_you)
  map.put("reply_type_file", Res.string.reply_type_file)
  map.put("reply_type_image", Res.string.reply_type_image)
  map.put("reply_type_invoice", Res.string.reply_type_invoice)
  map.put("reply_type_message", Res.string.reply_type_message)
  map.put("reply_type_video", Res.string.reply_type_video)
  map.put("reply_type_voice", Res.string.reply_type_voice)
  // requests, resend_activation_code and retry are registered as independent keys without a shared
  // prefix.
  map.put("requests", Res.string.requests)
  map.put("resend_activation_code", Res.string.resend_activation_code)
  map.put("retry", Res.string.retry)
  map.put("reviews_title", Res.string.reviews_title)
  map.put("save_changes", Res.string.save_changes)
  map.put("search_helper", Res.string.search_helper)
  map.put("search_no_result", Res.string.search_no_result)
  map.put("select_city", Res.string.select_city)
  map.put("select_date", Res.string.select_date)
  map.put("select_gender", Res.string.select_gender)
  // select_province goes in before select_province_city and select_province_first, matching its
  // declaration order rather than its file offset.
  map.put("select_province", Res.string.select_province)
  map.put("select_province_city", Res.string.select_province_city)
  // This is the last put. A property declared here without a matching put would be reachable
  // through Res.string but absent from the map.
  map.put("select_province_first", Res.string.select_province_first)
}
