// The device's MediaStore, as far as the app uses it: a stand-in provider for the "media" authority
// that places each inserted item as a file under the public folder its RELATIVE_PATH names.
package apphost

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class HostMediaStore : ContentProvider() {
    private val files = HashMap<Long, File>()
    private var lastId = 0L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val folder = Environment.getExternalStoragePublicDirectory(values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).orEmpty())
        val id = ++lastId
        files[id] = File(folder.apply { mkdirs() }, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "$id")
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))

    /**
     * Keeps none of the values, such as IS_PENDING, and answers one row for a known id, whereas
     * MediaStore applies them.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) =
        if (ContentUris.parseId(uri) in files) 1 else 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
        if (files.remove(ContentUris.parseId(uri))?.delete() == true) 1 else 0

    /**
     * Null, unlike MediaStore, which gives a cursor.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null
}
