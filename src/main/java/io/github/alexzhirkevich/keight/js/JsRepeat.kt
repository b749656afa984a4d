/*
 * Repeats the receiver text a given number of times, and raises a type error when the receiver is
 * not text.
 */
package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

internal suspend fun ScriptRuntime.jsRepeat(list: List<JsAny>): JsAny {
    val value = try {
        thisRef as CharSequence
    } catch (e: ClassCastException) {
        typeError("Cannot convert $thisRef to ${CharSequence::class}".js)
    }
    // A missing count means zero repeats, which gives an empty string.
    val repeat = list.getOrNull(0)?.let { toNumber(it).toInt() } ?: 0

    return value.repeat(repeat).js
}
