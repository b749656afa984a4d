/*
 * Checks the GetContents contract both ways. One way is the intent it builds for two MIME types
 * with multiple selection. The other is the uri lists it parses from a result with clip data, a
 * result with one data uri, and a cancel.
 */
package com.dorvelin.dorvelin.util.expect

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetContentsTest {
    private val first = Uri.parse("content://media/1")
    private val second = Uri.parse("content://media/2")

    @Test
    fun pickerAsksForTheGivenTypesAndReturnsEveryPickedFile() {
        val contract = GetContents(allowMultiple = true)
        val request = contract.createIntent(RuntimeEnvironment.getApplication(), arrayOf("image/*", "application/pdf"))
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("*/*", request.type)
        assertEquals(listOf("image/*", "application/pdf"), request.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        assertEquals(true, request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))

        val several = Intent().apply {
            // newRawUri starts the clip data with the first uri and addItem appends the second, as
            // a multi-pick result carries them.
            clipData = ClipData.newRawUri(null, first).apply { addItem(ClipData.Item(second)) }
        }
        assertEquals(listOf(first, second), contract.parseResult(Activity.RESULT_OK, several))
        // Without clip data, the single data uri becomes a one-item list.
        assertEquals(listOf(first), contract.parseResult(Activity.RESULT_OK, Intent().setData(first)))
        // A cancel gives an empty list even when the intent still carries a uri.
        assertEquals(emptyList<Uri>(), contract.parseResult(Activity.RESULT_CANCELED, Intent().setData(first)))
    }
}
