/*
 * Theme pieces: composition locals with desktop defaults for dimensions and UI scale, and a
 * Material theme that picks the dark or light scheme and pads its surface by the given insets.
 */
package com.caij.puremusic.media.compose.c

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier

class Dimensions(isDesktop: Boolean, isWide: Boolean, val top: Int, val bottom: Int, val left: Int, val right: Int) {
    fun insets() = WindowInsets(left, top, right, bottom)
}

class UiScale(private val scale: Float) {
    fun value() = scale
}

object AppTheme {
    /**
     * These are static locals, so providing a new value recomposes the whole subtree below it.
     */
    private val dimensions = staticCompositionLocalOf { Dimensions(true, true, 0, 0, 0, 0) }
    private val scale = staticCompositionLocalOf { UiScale(1f) }

    fun dimensions() = dimensions
    fun scale() = scale

    @Composable
    fun Content(insets: WindowInsets, dark: Boolean, content: @Composable () -> Unit) =
        MaterialTheme(if (dark) darkColorScheme() else lightColorScheme()) {
            Surface(Modifier.fillMaxSize().windowInsetsPadding(insets)) { content() }
        }
}
