package com.caij.puremusic.util

import com.caij.puremusic.media.compose.feature.vip.c
import com.caij.puremusic.media.util.aQ
import com.caij.lib.metadata.reader.TagReader
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import kotlinx.serialization.json.Json

object R {
    fun a(): String = Locale.getDefault().toLanguageTag()
}

object N {
    fun a() = Napier.base(DebugAntilog())
}

object ab {
    fun a(tag: String, message: String) = Napier.d(message, tag = tag)
}

object I {
    var b = false
    fun c() = this
    fun a(value: Boolean) {
        b = value
    }
}

object q {
    fun a() = Json
}

open class Keeper<T : Any> {
    lateinit var b: T
    fun a(value: T) {
        b = value
    }
}

object ac : Keeper<HttpClient>()

/** For a CJK language, text that is not Unicode is taken in that language's legacy charset. */
class t(val b: List<String>) {
    fun a(name: String): Charset? = try {
        val local = b.firstNotNullOfOrNull { language -> legacy.entries.firstOrNull { language.startsWith(it.key) }?.value }
        Charset.forName(if (local != null && !name.startsWith("UTF")) local else name)
    } catch (e: Exception) {
        null
    }

    companion object {
        private val legacy = linkedMapOf("zh-TW" to "Big5", "zh-HK" to "Big5", "zh" to "GB18030", "ja" to "Shift_JIS", "ko" to "EUC-KR")
    }
}

object p {
    lateinit var a: t
    fun a(charsets: t) {
        a = charsets
    }
}

object F {
    fun b(api: c) = api.b().isVip()
    fun b() = com.caij.puremusic.c.c!!.b
    fun a() = com.caij.puremusic.c.c!!.b
    fun a(provider: c) = provider.b()
}

abstract class P(val a: Int) {
    abstract val isSupportQRLogin: Boolean
    abstract fun onAddClick(any: Any)
}

class W(val tags: TagReader.Tags) {
    fun h() = tags.lyrics

    companion object {
        fun a(path: String) = TagReader.read(File(path), aQ.b)?.let(::W)
    }
}
