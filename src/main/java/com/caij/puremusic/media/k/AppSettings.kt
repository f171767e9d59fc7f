/*
 * Typed reads of the app settings with their defaults. Each call fetches the app settings store
 * again.
 */
package com.caij.puremusic.media.k

import com.caij.caij.lib.kmp.kv.KVSettings

object AppSettings {
    fun settings() = KVSettings.get("app")

    fun language() = settings().getString("language", "auto")

    /**
     * The default 2 matches the System button on the screen's theme row.
     */
    fun themeMode() = settings().getInt("themeMode", 2)

    fun uiContentScale() = settings().getFloat("uiContentScale", 1f)

    /**
     * The default is 256 MiB.
     */
    fun imageCacheSize() = settings().getLong("imageCacheSize", 256L * 1024 * 1024)

    fun onlineLyric() = settings().getBoolean("onlineLyric", true)
    fun fileLyric() = settings().getBoolean("fileLyric", true)
    fun embeddedLyric() = settings().getBoolean("embeddedLyric", true)
}
