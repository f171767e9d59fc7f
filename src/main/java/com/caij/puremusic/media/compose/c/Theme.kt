package com.caij.puremusic.media.compose.c

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier

class d(isDesktop: Boolean, isWide: Boolean, val top: Int, val bottom: Int, val left: Int, val right: Int) {
    fun a() = WindowInsets(left, top, right, bottom)
}

class g(private val scale: Float) {
    fun a() = scale
}

object e {
    private val dimensions = staticCompositionLocalOf { d(true, true, 0, 0, 0, 0) }
    private val scale = staticCompositionLocalOf { g(1f) }

    fun b() = dimensions
    fun c() = scale

    @Composable
    fun a(insets: WindowInsets, dark: Boolean, content: @Composable () -> Unit) =
        MaterialTheme(if (dark) darkColorScheme() else lightColorScheme()) {
            Surface(Modifier.fillMaxSize().windowInsetsPadding(insets)) { content() }
        }
}
