package com.caij.puremusic.media.util

import com.caij.lib.metadata.CharsetDetectorFactory
import com.caij.lib.metadata.reader.TagReader
import com.caij.puremusic.media.compose.d.z
import io.ktor.client.HttpClient
import io.ktor.client.engine.java.Java
import java.io.File
import okio.Path.Companion.toPath

/** The OS: 3 macOS, 4 Windows, 2 any other. */
object aN {
    fun a(): Int {
        val name = System.getProperty("os.name").lowercase()
        return if (name.contains("mac")) 3 else if (name.contains("win")) 4 else 2
    }
}

object aM {
    fun b() = aN.a()
}

object aJ {
    fun e(): String = System.getProperty("os.name")
    fun d() = "1.0"
}

object ad {
    private val client by lazy { HttpClient(Java) }
    fun b() = client
    fun d() = client
}

/** The download client, and whether the system speaks Chinese. */
object B {
    lateinit var a: HttpClient
    var b = false
    fun a(client: HttpClient, chinese: Boolean) {
        a = client
        b = chinese
    }
}

object aP {
    lateinit var b: Any
    fun a(keyProvider: Any) {
        b = keyProvider
    }
}

object k {
    lateinit var b: Any
    fun a(keyProvider: Any) {
        b = keyProvider
    }
}

/** The charset detectors for tag text. */
object aQ {
    var b: CharsetDetectorFactory? = null
    fun a(factory: CharsetDetectorFactory) {
        b = factory
    }
}

/** The image disk-cache folder. */
object h {
    fun a() = "${z.d()}/image_cache".toPath()
}

/** The .lrc file beside a song. */
object aG {
    fun a(file: com.caij.puremusic.model.r) = File(file.f().substringBeforeLast('.') + ".lrc")
}

/** A file read: whether it was there, and its bytes. */
class aO(private val file: File) {
    fun e() = file.isFile
    fun b() = file.readBytes()
}

object aq {
    fun b(bytes: ByteArray) = TagReader.decode(bytes, aQ.b)
}
