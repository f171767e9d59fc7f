package com.caij.puremusic.media.k

import com.caij.caij.lib.kmp.kv.KVSettings

/** The app's settings. */
object a_2 {
    fun a() = KVSettings.get("app")

    fun T() = a().getString("language", "auto")

    /** The theme: 0 light, 1 dark, 2 follow the system. */
    fun e() = a().getInt("themeMode", 2)

    fun ab() = a().getFloat("uiContentScale", 1f)

    /** The image disk cache's size in bytes. */
    fun c() = a().getLong("imageCacheSize", 256L * 1024 * 1024)

    /** Lyrics: online (for VIP), from .lrc files, from tags. */
    fun g() = a().getBoolean("onlineLyric", true)
    fun C() = a().getBoolean("fileLyric", true)
    fun D() = a().getBoolean("embeddedLyric", true)
}
