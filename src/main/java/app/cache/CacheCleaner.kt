/*
 * Size and clearing walk the same list of the internal and external cache directories, and the
 * external one drops out when it is unavailable.
 */
package app.cache

import java.io.File
import java.util.Locale

/** The app's cache folders (internal and external): their size and emptying them. */
object CacheCleaner {

    private fun cacheDirs(): List<File> = AppLibs.instance.appContext.let { listOfNotNull(it.cacheDir, it.externalCacheDir) }

    /**
     * Recursion adds up file lengths, and a directory that can't be listed counts as 0.
     */
    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    /** The total size in MB with two decimals, e.g. "12.34MB". */
    fun getFormattedCacheSize(): String =
        String.format(Locale.ROOT, "%.2fMB", cacheDirs().sumOf { sizeOf(it) } / (1024.0 * 1024.0))

    /** Deletes everything inside the cache folders, keeping the folders. */
    fun clearAllCaches() {
        // deleteRecursively's result is ignored, so anything that can't be deleted stays and still
        // counts in the next size.
        cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
