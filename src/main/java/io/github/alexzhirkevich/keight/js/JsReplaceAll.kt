/*
 * Checks that the receiver is text, raises a type error if it is not, and then delegates to
 * replace with the flag set to true, where jsReplace passes false.
 */
package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

internal suspend fun ScriptRuntime.jsReplaceAll(list: List<JsAny>): JsAny {
    val target = try {
        thisRef as CharSequence
    } catch (e: ClassCastException) {
        typeError("Cannot convert $thisRef to ${CharSequence::class}".js)
    }
    return replace(target, true, this, list).js
}
