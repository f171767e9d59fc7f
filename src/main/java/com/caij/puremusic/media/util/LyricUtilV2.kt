package com.caij.puremusic.media.util

import com.caij.puremusic.model.q

class LyricUtilV2(
    private val keyApi: Any,
    private val decoder: c,
    private val vipCheck: () -> Boolean
) {
    interface c {
        suspend fun getEmbeddedSyncedLyrics(data: String): String?
        suspend fun getLyricLocalType(song: q): Pair<String, String>?
    }

    suspend fun b(song: q): Pair<String, String>? = decoder.getLyricLocalType(song)
        ?: if (vipCheck()) com.caij.puremusic.c.c?.b?.lyric(song.title, song.artist)?.let { it to "online" } else null

    companion object {
        private var instance: LyricUtilV2? = null
        fun d() = instance
        fun a(lyricUtil: LyricUtilV2) {
            instance = lyricUtil
        }
    }
}
