// Stand-in for the maker's backend (VIP status, online covers and lyrics): it answers unpaid and has nothing.
// Its address is the "backend.url" system property, else the one the app gives.
package com.caij.puremusic.media.compose.feature.vip.server

import com.caij.puremusic.media.compose.feature.vip.c

class b(api: Any, url: String, channel: String, device: String, client: Any, version: String, debug: Boolean) : c {
    val url: String = System.getProperty("backend.url") ?: url

    override fun b() = this

    fun isVip() = false

    suspend fun cover(key: String): ByteArray? = null

    suspend fun lyric(title: String, artist: String): String? = null
}
