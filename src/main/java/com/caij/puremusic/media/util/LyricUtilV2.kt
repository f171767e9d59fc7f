/*
 * Finds a song's lyric together with its source. Local lyrics come first. Only when the VIP check
 * passes is the current root's API asked, and its answer is marked online.
 */
package com.caij.puremusic.media.util

import com.caij.puremusic.model.Song

class LyricUtilV2(
    private val keyApi: Any,
    private val localLyrics: LocalLyrics,
    private val vipCheck: () -> Boolean
) {
    interface LocalLyrics {
        suspend fun getEmbeddedSyncedLyrics(data: String): String?
        suspend fun getLyricLocalType(song: Song): Pair<String, String>?
    }

    suspend fun lyric(song: Song): Pair<String, String>? = localLyrics.getLyricLocalType(song)
        ?: if (vipCheck()) com.caij.puremusic.RootComponent.current?.api?.lyric(song.title, song.artist)?.let { it to "online" } else null

    companion object {
        /**
         * Null until set runs. Until then get returns null and the lyric watcher finds nothing.
         */
        private var instance: LyricUtilV2? = null
        fun get() = instance
        fun set(lyricUtil: LyricUtilV2) {
            instance = lyricUtil
        }
    }
}
