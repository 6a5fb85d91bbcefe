/*
 * All the work happens when the object is first touched. The data folder is copied, the server is
 * started while the system property points at the copy, then the property is restored and
 * BOOT_GUIDE is set. start() only returns server, so every later call in the same JVM gets the
 * same running server.
 */
package app

import stubs.server.BackendServer
import java.io.File
import java.nio.file.Files

/**
 * The back-end stand-in shared by the tests of one JVM (AppConfig loads the boot guide's host table once per
 * JVM). [start] it in a @BeforeClass, before the app starts: the first call starts it over a copy of its data
 * folder (stubs/server/data, or -Dstubs.server.data) and points the app's BOOT_GUIDE setting at it. A test
 * class may change a data file of the copy for its tests ([setData]) and put it back ([resetData]).
 */
object TestBackend {
    private const val DATA = "stubs.server.data"
    private val source = File(System.getProperty(DATA, "stubs/server/data"))
    /**
     * A fresh temporary folder per JVM, so tests can change their copy without touching the source
     * files.
     */
    private val data = Files.createTempDirectory("backend-data").toFile().also { source.copyRecursively(it, true) }

    val server: BackendServer = run {
        // The property points at the copy only while the server starts; finally restores it even
        // if starting throws.
        System.setProperty(DATA, data.path)
        try {
            BackendServer.start()
        } finally {
            System.setProperty(DATA, source.path)
        }
    }.also { System.setProperty("sinology.BOOT_GUIDE", it.baseUrl) }

    fun start(): BackendServer = server

    /**
     * Replaces the whole file in the copy, written as UTF-8.
     */
    fun setData(name: String, text: String) = File(data, name).writeText(text)

    /**
     * Overwrites the copy with the source file. After setData("ads.json", …),
     * resetData("ads.json") brings back the original answer.
     */
    fun resetData(name: String) = File(source, name).copyTo(File(data, name), true)
}
