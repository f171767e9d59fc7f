// Stand-in for the maker's backend ("backend.url" property): it answers unpaid and has no covers or lyrics.
package com.caij.puremusic.media.compose.feature.vip.server

import com.caij.puremusic.media.compose.feature.vip.ApiProvider

class MediaApi(api: Any, url: String, channel: String, device: String, client: Any, version: String, debug: Boolean) : ApiProvider {
    val url: String = System.getProperty("backend.url") ?: url

    override fun api() = this

    fun isVip() = false

    suspend fun cover(key: String): ByteArray? = null

    suspend fun lyric(title: String, artist: String): String? = null
}
