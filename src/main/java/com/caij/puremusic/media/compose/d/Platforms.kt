/*
 * Small platform helpers: a macOS check, a clickable wrapper, and the .puremusic data directory
 * under the user's home.
 */
package com.caij.puremusic.media.compose.d

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import com.caij.puremusic.media.util.Os
import java.io.File

object Platforms {
    fun isMac() = Os.type() == 3
}

object Clicks {
    fun clickable(modifier: Modifier, onClick: () -> Unit) = modifier.clickable(onClick = onClick)
}

object AppDirs {
    /**
     * Reads user.home on every call, so a changed property takes effect.
     */
    fun data(): String = File(System.getProperty("user.home"), ".puremusic").path

    fun keyApi(): Any = this
}
