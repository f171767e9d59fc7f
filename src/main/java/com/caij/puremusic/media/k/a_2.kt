package com.caij.puremusic.media.k

import com.caij.caij.lib.kmp.kv.KVSettings

object a_2 {
    fun a() = KVSettings.get("app")

    fun T() = a().getString("language", "auto")

    fun e() = a().getInt("themeMode", 2)

    fun ab() = a().getFloat("uiContentScale", 1f)

    fun c() = a().getLong("imageCacheSize", 256L * 1024 * 1024)

    fun g() = a().getBoolean("onlineLyric", true)
    fun C() = a().getBoolean("fileLyric", true)
    fun D() = a().getBoolean("embeddedLyric", true)
}
