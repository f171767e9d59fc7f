/*
 * Shared utilities: logging through Napier, settable holders, the client for network images,
 * legacy charset choice for CJK text, accessors for the root's API, the drive kind base class and
 * tag reading.
 */
package com.caij.puremusic.util

import com.caij.puremusic.media.compose.feature.vip.ApiProvider
import com.caij.puremusic.media.util.CharsetDetectors
import com.caij.lib.metadata.reader.TagReader
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import kotlinx.serialization.json.Json

object Locales {
    fun tag(): String = Locale.getDefault().toLanguageTag()
}

object Logs {
    fun init() = Napier.base(DebugAntilog())
}

object Log {
    fun d(tag: String, message: String) = Napier.d(message, tag = tag)
}

object I {
    var b = false
    fun c() = this
    fun a(value: Boolean) {
        b = value
    }
}

object JsonFormat {
    fun get() = Json
}

open class Keeper<T : Any> {
    /**
     * Reading value before set throws UninitializedPropertyAccessException.
     */
    lateinit var value: T
    fun set(value: T) {
        this.value = value
    }
}

object ImageClient : Keeper<HttpClient>()

/** For a CJK language, text that is not Unicode is taken in that language's legacy charset. */
class LegacyCharsets(val languages: List<String>) {
    fun forName(name: String): Charset? = try {
        // Languages are tried in order. Within one language the map order puts zh-TW and zh-HK
        // ahead of the shorter zh prefix.
        val local = languages.firstNotNullOfOrNull { language -> legacy.entries.firstOrNull { language.startsWith(it.key) }?.value }
        // Example: languages [zh-CN] with name ISO-8859-1 give GB18030, and a UTF name is kept. An
        // unknown charset name is caught and gives null.
        Charset.forName(if (local != null && !name.startsWith("UTF")) local else name)
    } catch (e: Exception) {
        null
    }

    companion object {
        private val legacy = linkedMapOf("zh-TW" to "Big5", "zh-HK" to "Big5", "zh" to "GB18030", "ja" to "Shift_JIS", "ko" to "EUC-KR")
    }
}

object LocalCharsets {
    lateinit var current: LegacyCharsets
    fun set(charsets: LegacyCharsets) {
        current = charsets
    }
}

object Vip {
    fun isVip(api: ApiProvider) = api.api().isVip()
    /**
     * Throws if no root is current.
     */
    fun playApi() = com.caij.puremusic.RootComponent.current!!.api
    fun versionApi() = com.caij.puremusic.RootComponent.current!!.api
    fun api(provider: ApiProvider) = provider.api()
}

abstract class DriveKind(val type: Int) {
    abstract val isSupportQRLogin: Boolean
    abstract fun onAddClick(any: Any)
}

class SongTags(val tags: TagReader.Tags) {
    fun lyrics() = tags.lyrics

    companion object {
        fun read(path: String) = TagReader.read(File(path), CharsetDetectors.value)?.let(::SongTags)
    }
}
