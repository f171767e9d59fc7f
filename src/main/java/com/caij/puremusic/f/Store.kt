/*
 * MusicStore holds the song list, the current song and its lyric as state flows. It saves added
 * folders in settings as newline-separated paths and plays through VlcPlayer. A network song is
 * first copied to a temporary file, and the previous copy is deleted when a new one is made.
 * LyricRepository watches the current song and publishes its lyric when the lyric's source is
 * enabled.
 */
package com.caij.puremusic.f

import com.caij.puremusic.media.compose.feature.root.Folder
import com.caij.puremusic.media.d.message
import com.caij.puremusic.media.compose.feature.vip.server.MediaApi
import com.caij.puremusic.media.util.LyricUtilV2
import com.caij.puremusic.media.util.LocalSongReaderV2
import com.caij.puremusic.model.Song
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

class MusicStore(
    private val api: MediaApi,
    private val repository: LyricRepository,
    private val keyDecoder: com.caij.puremusic.media.i.LyricKeyDecoder,
    private val engine: com.caij.puremusic.a_2.VlcPlayer
) {
    val songs = MutableStateFlow(emptyList<Song>())
    val current = MutableStateFlow<Song?>(null)
    val lyric = MutableStateFlow<String?>(null)
    private val settings = com.caij.puremusic.media.k.AppSettings.settings()
    private var temp: File? = null

    // One path per line. Empty lines, such as the one an unset setting gives, are dropped.
    private val folders get() = settings.getString("folders", "").lines().filter { it.isNotEmpty() }

    fun restore() {
        // Scans on a background thread. Each read calls back into add with its folder.
        thread { folders.forEach { LocalSongReaderV2().read(Folder(it)) } }
    }

    fun add(folder: String?, found: List<Song>) = synchronized(this) {
        // Synchronized so concurrent scans do not overwrite each other's list. Among duplicates by
        // path, the song already in the list is kept.
        songs.value = (songs.value + found).distinctBy { it.file().path() }
        val saved = folders
        if (folder != null && folder !in saved) settings.putString("folders", (saved + folder).joinToString("\n"))
    }

    fun play(song: Song) {
        val file = song.file()
        val path = try {
            // The temporary file keeps the song's extension for the player. deleteOnExit covers
            // the last copy, which no later play deletes.
            file.service?.let { service ->
                File.createTempFile("song", "." + file.path().substringAfterLast('.')).apply { deleteOnExit(); temp?.delete(); temp = this; writeBytes(service.read(file.path())) }.path
            } ?: file.path()
        } catch (e: Exception) {
            return message("Cannot read ${song.title}: ${e.message}")
        }
        // A failed read or a missing file leaves the current song unchanged and only posts a
        // message.
        if (!File(path).isFile) return message("${song.title} is gone: $path")
        current.value = song
        engine.play(path)
    }

    fun togglePause() = engine.togglePause()

    // Gives 0 while no song has started, without touching the player.
    fun time() = if (current.value == null) 0L else engine.time()
}

class LyricSources(val file: Boolean, val embedded: Boolean)

class LyricRepository(private val sources: LyricSources) {
    fun watch(store: MusicStore) = GlobalScope.launch(Dispatchers.IO) {
        // collectLatest cancels the lookup for a song that has been replaced. The lyric is cleared
        // first so the old one never shows with the new song.
        store.current.collectLatest { song ->
            store.lyric.value = null
            val found = song?.let { LyricUtilV2.get()?.lyric(it) }
            // Example: a lyric from "file" with sources.file false gives null. Online and other
            // sources are always allowed.
            val allowed = when (found?.second) {
                "file" -> sources.file
                "embedded" -> sources.embedded
                else -> true
            }
            store.lyric.value = found?.first?.takeIf { allowed }
        }
    }
}
