package com.caij.puremusic.f

import com.caij.puremusic.media.compose.feature.root.aS
import com.caij.puremusic.media.d.message
import com.caij.puremusic.media.compose.feature.vip.server.b as Api
import com.caij.puremusic.media.util.LyricUtilV2
import com.caij.puremusic.media.util.am
import com.caij.puremusic.model.q
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

class a_2(
    private val api: Api,
    private val repository: k,
    private val keyDecoder: com.caij.puremusic.media.i.e,
    private val engine: com.caij.puremusic.a_2.a
) {
    val songs = MutableStateFlow(emptyList<q>())
    val current = MutableStateFlow<q?>(null)
    val lyric = MutableStateFlow<String?>(null)
    private val settings = com.caij.puremusic.media.k.a_2.a()
    private var temp: File? = null

    private val folders get() = settings.getString("folders", "").lines().filter { it.isNotEmpty() }

    fun a() {
        thread { folders.forEach { am().a(aS(it)) } }
    }

    fun b(folder: String?, found: List<q>) = synchronized(this) {
        songs.value = (songs.value + found).distinctBy { it.a().f() }
        val saved = folders
        if (folder != null && folder !in saved) settings.putString("folders", (saved + folder).joinToString("\n"))
    }

    fun c(song: q) {
        val file = song.a()
        val path = try {
            file.service?.let { service ->
                File.createTempFile("song", "." + file.f().substringAfterLast('.')).apply { deleteOnExit(); temp?.delete(); temp = this; writeBytes(service.read(file.f())) }.path
            } ?: file.f()
        } catch (e: Exception) {
            return message("Cannot read ${song.title}: ${e.message}")
        }
        if (!File(path).isFile) return message("${song.title} is gone: $path")
        current.value = song
        engine.play(path)
    }

    fun d() = engine.togglePause()

    fun time() = if (current.value == null) 0L else engine.time()
}

class b(val file: Boolean, val embedded: Boolean)

class k(private val sources: b) {
    fun a(store: a_2) = GlobalScope.launch(Dispatchers.IO) {
        store.current.collectLatest { song ->
            store.lyric.value = null
            val found = song?.let { LyricUtilV2.d()?.b(it) }
            val allowed = when (found?.second) {
                "file" -> sources.file
                "embedded" -> sources.embedded
                else -> true
            }
            store.lyric.value = found?.first?.takeIf { allowed }
        }
    }
}
