package com.dorvelin.dorvelin.util.expect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dorvelin.dorvelin.util.AndroidContextProvider

object MyClipboard {
    /**
     * Puts plain text on the system clipboard, replacing what was there.
     */
    fun copy(text: String) {
        val clipboard = AndroidContextProvider.context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
