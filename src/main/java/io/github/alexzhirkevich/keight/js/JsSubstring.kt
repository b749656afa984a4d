/*
 * Checks that the receiver is text, raises a type error if it is not, and then passes it to
 * substring along with the runtime and the raw arguments.
 */
package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

internal suspend fun ScriptRuntime.jsSubstring(list: List<JsAny>): JsAny {

    val value = try {
        thisRef as CharSequence
    } catch (e: ClassCastException) {
        typeError("Cannot convert $thisRef to ${CharSequence::class}".js)
    }

    return substring(value, this, list).js
}
