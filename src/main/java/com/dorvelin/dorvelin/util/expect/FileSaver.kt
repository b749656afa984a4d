/*
 * Reads and writes byte files kept together in a "dorvelin_cache" folder under the app cache
 * directory, or under the JVM temp directory when no context is available. Each method maps its
 * name through getTargetFile, which keeps only the last path segment, so "a/b/c.bin" and "c.bin"
 * name the same file. Except for getFile, I/O errors are printed and reported as null or false
 * instead of being thrown.
 */
package com.dorvelin.dorvelin.util.expect

import com.dorvelin.dorvelin.util.AndroidContextProvider
import java.io.File
import java.io.FileOutputStream

object FileSaver {

    /**
     * Replaces any existing content and returns the file's absolute path.
     */
    fun saveFile(bytes: ByteArray, fileName: String): String? {
        return try {
            val targetFile = getTargetFile(fileName)
            targetFile.outputStream().use { it.write(bytes) }
            targetFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Opens the file in append mode and creates it if it is missing, so the first call acts like
     * saveFile. Appending 3 bytes and then 4 bytes leaves a 7-byte file.
     */
    fun appendToFile(bytes: ByteArray, fileName: String): String? {
        return try {
            val targetFile = getTargetFile(fileName)
            FileOutputStream(targetFile, true).use { it.write(bytes) }
            targetFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only checks whether the file exists. Unlike the other members it has no catch, so an
     * exception from getTargetFile reaches the caller.
     */
    fun getFile(fileName: String): String? {
        val targetFile = getTargetFile(fileName)
        return if (targetFile.exists()) {
            targetFile.absolutePath
        } else {
            null
        }
    }

    /**
     * Returns null for a missing name and for a directory of that name; otherwise it returns the
     * length in bytes.
     */
    fun getFileSize(fileName: String): Long? {
        return try {
            val targetFile = getTargetFile(fileName)
            if (targetFile.exists() && targetFile.isFile) {
                targetFile.length()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Loads the whole file into memory at once.
     */
    fun readFile(fileName: String): ByteArray? {
        return try {
            val targetFile = getTargetFile(fileName)
            if (targetFile.exists()) {
                targetFile.inputStream().use { it.readBytes() }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * An existing target is deleted first, so the rename replaces it. If the source is missing,
     * the method returns false and leaves the target untouched; otherwise it returns renameTo's
     * result.
     */
    fun renameFile(oldFileName: String, newFileName: String): Boolean {
        return try {
            val oldFile = getTargetFile(oldFileName)
            val newFile = getTargetFile(newFileName)
            if (oldFile.exists()) {
                if (newFile.exists()) newFile.delete()
                oldFile.renameTo(newFile)
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A missing file counts as success, so repeated deletes of one name all return true.
     */
    fun deleteFile(fileName: String): Boolean {
        return try {
            val targetFile = getTargetFile(fileName)
            if (targetFile.exists()) {
                targetFile.delete()
            } else {
                // File doesn't exist, return true acting as a successful deletion
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun getTargetFile(fileName: String): File {
        // Keep every file inside the app's cache folder
        val baseName = File(fileName).name // Strip out any full paths passed in
        
        val baseDir = try {
            AndroidContextProvider.context.cacheDir
        } catch (_: Exception) {
            // Fallback when no Android context is available
            File(System.getProperty("java.io.tmpdir") ?: "/data/local/tmp")
        }
        
        // The folder is created on demand at each lookup, so callers need no setup step before the
        // first write.
        val cacheDir = File(baseDir, "dorvelin_cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return File(cacheDir, baseName)
    }
}
