/*
 * Left-pads the receiver text with a pattern (a space by default) up to the requested length, and
 * raises a type error when the receiver is not text.
 */
package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

internal suspend fun ScriptRuntime.jsPadStart(list: List<JsAny>): JsAny {
    val n = toNumber(list[0]).toInt()
    val pattern = list.getOrNull(1)?.let { toString(it) } ?: " "

    val target = try {
        thisRef as CharSequence
    } catch (e: ClassCastException) {
        typeError("Cannot convert $thisRef to ${CharSequence::class}".js)
    }

    val sb = StringBuilder(target)
    // an empty pattern can never reach the target length
    while (sb.length < n && pattern.isNotEmpty()) {
        // Each piece is inserted just before the original text, so padding keeps its order: "x"
        // padded with "ab" to 6 gives "ababax".
        sb.insert(
            sb.length - target.length,
            pattern.take(n - sb.length)
        )
    }

    return sb.toString().js
}
