/*
 * Reads and writes one hidden file at the root of external storage, turning every exception, such
 * as a missing storage permission, into null or false.
 */
package app.device.uuid.store

import android.content.Context
import android.os.Environment
import java.io.File

/** The device uuid kept in a file on shared storage, so that it outlives the app's own data. */
object PublicUuidFile {
    private const val NAME = ".device_uuid"

    private fun file(): File = File(Environment.getExternalStorageDirectory(), NAME)

    /** The uuid in the file, null if there is none or it can't be read. */
    fun readUuid(context: Context): String? = try {
        // Surrounding whitespace is trimmed, so a trailing newline doesn't change the uuid, and an
        // empty file gives "".
        file().takeIf { it.isFile }?.readText()?.trim()
    } catch (e: Exception) {
        null
    }

    /** Writes [uuid] to the file; whether that worked. */
    fun writeUuid(context: Context, uuid: String): Boolean = try {
        file().writeText(uuid)
        true
    } catch (e: Exception) {
        false
    }
}
