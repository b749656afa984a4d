/*
 * Declares fifteen string resources that share one file, each given as a byte offset and length in
 * that file and built on first access. _collectCommonMainString9Resources registers them all in
 * the caller's map under their keys.
 */
package ixsalor.composeapp.generated.resources

import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Strings the screens use that chunks 0 to 8 lack. Their lines follow the sorted ones in
 * values/strings.commonMain.cvr, so the offsets here start at 70873, where the last of those ends.
 */
private const val MD: String = "composeResources/ixsalor.composeapp.generated.resources/"

/**
 * Entries sit back to back with one byte between them. Each offset is the previous offset plus its
 * length plus one, so 70873 + 36 + 1 gives 70910 for allow. Changing any length means moving every
 * later offset.
 */
internal val Res.string.action_later: StringResource by lazy {
      // The first argument is the key with a string: prefix, and the key must match the name it is
      // registered under below.
      StringResource("string:action_later", "action_later", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70873, 36)
      ))
    }

/**
 * The empty qualifier set makes this the single, unqualified variant of the entry.
 */
internal val Res.string.allow: StringResource by lazy {
      StringResource("string:allow", "allow", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70910, 45)
      ))
    }

internal val Res.string.cd_remove: StringResource by lazy {
      StringResource("string:cd_remove", "cd_remove", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70956, 37)
      ))
    }

/**
 * The chain continues: 70956 + 37 + 1 = 70994.
 */
internal val Res.string.chat_input_placeholder: StringResource by lazy {
      StringResource("string:chat_input_placeholder", "chat_input_placeholder", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 70994, 82)
      ))
    }

internal val Res.string.connection_error: StringResource by lazy {
      StringResource("string:connection_error", "connection_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71077, 80)
      ))
    }

internal val Res.string.debug_copy_tab: StringResource by lazy {
      StringResource("string:debug_copy_tab", "debug_copy_tab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71158, 66)
      ))
    }

internal val Res.string.dialog_delete_message_cancel: StringResource by lazy {
      StringResource("string:dialog_delete_message_cancel", "dialog_delete_message_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71225, 52)
      ))
    }

internal val Res.string.dialog_delete_message_confirm: StringResource by lazy {
      StringResource("string:dialog_delete_message_confirm", "dialog_delete_message_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71278, 45)
      ))
    }

/**
 * 71278 + 45 + 1 = 71324, the offset of this entry.
 */
internal val Res.string.empty_default_message: StringResource by lazy {
      StringResource("string:empty_default_message", "empty_default_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71324, 125)
      ))
    }

internal val Res.string.empty_default_title: StringResource by lazy {
      StringResource("string:empty_default_title", "empty_default_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71450, 63)
      ))
    }

internal val Res.string.invoice_close_conversation: StringResource by lazy {
      StringResource("string:invoice_close_conversation", "invoice_close_conversation", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71514, 62)
      ))
    }

internal val Res.string.invoice_pay_from_bank: StringResource by lazy {
      StringResource("string:invoice_pay_from_bank", "invoice_pay_from_bank", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71577, 81)
      ))
    }

internal val Res.string.invoice_pay_from_card: StringResource by lazy {
      StringResource("string:invoice_pay_from_card", "invoice_pay_from_card", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71659, 77)
      ))
    }

internal val Res.string.support_single_file: StringResource by lazy {
      StringResource("string:support_single_file", "support_single_file", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71737, 55)
      ))
    }

/**
 * The last entry ends at byte 71939 (71793 + 147 - 1); with the same one-byte gap, a new entry
 * would start at 71941.
 */
internal val Res.string.wallet_charge_error_generic: StringResource by lazy {
      StringResource("string:wallet_charge_error_generic", "wallet_charge_error_generic", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 71793, 147)
      ))
    }

/**
 * Adds all fifteen entries under their keys. Reading each Res.string property here builds its lazy
 * value, and calling this needs the InternalResourceApi opt-in.
 */
@InternalResourceApi
internal fun _collectCommonMainString9Resources(map: MutableMap<String, StringResource>) {
  // Entries are added in the alphabetical order of the declarations above; put replaces any
  // earlier entry with the same key.
  map.put("action_later", Res.string.action_later)
  map.put("allow", Res.string.allow)
  map.put("cd_remove", Res.string.cd_remove)
  map.put("chat_input_placeholder", Res.string.chat_input_placeholder)
  map.put("connection_error", Res.string.connection_error)
  map.put("debug_copy_tab", Res.string.debug_copy_tab)
  map.put("dialog_delete_message_cancel", Res.string.dialog_delete_message_cancel)
  map.put("dialog_delete_message_confirm", Res.string.dialog_delete_message_confirm)
  map.put("empty_default_message", Res.string.empty_default_message)
  map.put("empty_default_title", Res.string.empty_default_title)
  map.put("invoice_close_conversation", Res.string.invoice_close_conversation)
  map.put("invoice_pay_from_bank", Res.string.invoice_pay_from_bank)
  map.put("invoice_pay_from_card", Res.string.invoice_pay_from_card)
  map.put("support_single_file", Res.string.support_single_file)
  // Last of the fifteen puts; a resource declared above but not added here cannot be found through
  // the map.
  map.put("wallet_charge_error_generic", Res.string.wallet_charge_error_generic)
}
