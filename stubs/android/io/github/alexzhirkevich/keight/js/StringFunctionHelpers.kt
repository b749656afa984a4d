// Stand-in for the String.prototype helpers that keight (io.github.alexzhirkevich.keight.js)
// keeps private in its JSStringFunction.kt, so the jvm build served here can't lend them to the
// project's own String functions in this package.
package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * replace / replaceAll with a string pattern: the first (or every) occurrence becomes the
 * replacement, taken literally. An empty pattern matches before the first character (and, with
 * [all], between all of them), as in JavaScript.
 */
internal suspend fun replace(
    target: CharSequence,
    all: Boolean,
    runtime: ScriptRuntime,
    arguments: List<JsAny?>,
): String {
    val pattern = runtime.toString(arguments[0])
    val replacement = runtime.toString(arguments[1])
    val text = target.toString()
    return if (all) text.replace(pattern, replacement) else text.replaceFirst(pattern, replacement)
}

/**
 * substring(start, end?) as in JavaScript: NaN counts as 0, both ends are clamped to the string,
 * a missing end means the string's end, and reversed ends are swapped.
 */
internal suspend fun substring(
    value: CharSequence,
    runtime: ScriptRuntime,
    arguments: List<JsAny?>,
): String {
    fun clamp(number: Number): Int {
        val n = number.toDouble()
        return if (n.isNaN()) 0 else n.coerceIn(0.0, value.length.toDouble()).toInt()
    }
    val start = clamp(runtime.toNumber(arguments[0]))
    val endArgument = arguments.getOrNull(1)
    val end = if (endArgument == null || endArgument is Undefined) {
        value.length
    } else {
        clamp(runtime.toNumber(endArgument))
    }
    return value.substring(minOf(start, end), maxOf(start, end))
}
