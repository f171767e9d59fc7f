/*
 * Platform helpers: OS detection from os.name, one lazily built Ktor client that get and forImages
 * both return, download settings, holders, the image cache folder, and lyric file and text
 * helpers.
 */
package com.caij.puremusic.media.util

import com.caij.lib.metadata.CharsetDetectorFactory
import com.caij.lib.metadata.reader.TagReader
import com.caij.puremusic.media.compose.d.AppDirs
import com.caij.puremusic.model.MusicFile
import com.caij.puremusic.util.Keeper
import io.ktor.client.HttpClient
import io.ktor.client.engine.java.Java
import java.io.File
import okio.Path.Companion.toPath

object Os {
    fun type(): Int {
        val name = System.getProperty("os.name").lowercase()
        // Example: Mac OS X gives 3, Windows gives 4, and Linux or anything else gives 2. mac is
        // tested first.
        return if (name.contains("mac")) 3 else if (name.contains("win")) 4 else 2
    }
}

object AppInfo {
    fun osName(): String = System.getProperty("os.name")
    fun version() = "1.0"
}

object HttpClients {
    private val client by lazy { HttpClient(Java) }
    fun get() = client
    fun forImages() = client
}

object Downloads {
    /**
     * init must run before client is read, because the lateinit property throws otherwise.
     */
    lateinit var client: HttpClient
    var chinese = false
    fun init(client: HttpClient, chinese: Boolean) {
        this.client = client
        this.chinese = chinese
    }
}

object aP : Keeper<Any>()

object k : Keeper<Any>()

object CharsetDetectors : Keeper<CharsetDetectorFactory>()

object ImageCache {
    fun directory() = "${AppDirs.data()}/image_cache".toPath()
}

object LrcFiles {
    /**
     * Sibling .lrc file with the same base name: /m/a.mp3 gives /m/a.lrc.
     */
    fun of(file: MusicFile) = File(file.path().substringBeforeLast('.') + ".lrc")
}

class LocalFile(private val file: File) {
    fun isFile() = file.isFile
    fun readBytes() = file.readBytes()
}

object LyricText {
    fun decode(bytes: ByteArray) = TagReader.decode(bytes, CharsetDetectors.value)
}
