package com.caij.puremusic.media.util

import com.caij.lib.metadata.CharsetDetectorFactory
import com.caij.lib.metadata.reader.TagReader
import com.caij.puremusic.media.compose.d.z
import com.caij.puremusic.util.Keeper
import io.ktor.client.HttpClient
import io.ktor.client.engine.java.Java
import java.io.File
import okio.Path.Companion.toPath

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

object B {
    lateinit var a: HttpClient
    var b = false
    fun a(client: HttpClient, chinese: Boolean) {
        a = client
        b = chinese
    }
}

object aP : Keeper<Any>()

object k : Keeper<Any>()

object aQ : Keeper<CharsetDetectorFactory>()

object h {
    fun a() = "${z.d()}/image_cache".toPath()
}

object aG {
    fun a(file: com.caij.puremusic.model.r) = File(file.f().substringBeforeLast('.') + ".lrc")
}

class aO(private val file: File) {
    fun e() = file.isFile
    fun b() = file.readBytes()
}

object aq {
    fun b(bytes: ByteArray) = TagReader.decode(bytes, aQ.b)
}
