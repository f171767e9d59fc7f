// Stand-in for ComposeNativeTray (not served here): Compose's own tray, its icon drawn from iconContent.
package com.kdroid.composetray.tray.api

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.window.*

class TrayMenu(private val scope: MenuScope) {
    @Composable
    fun Divider() = scope.Separator()

    @Composable
    fun Item(label: String, onClick: () -> Unit) = scope.Item(label, onClick = onClick)
}

@Composable
fun ApplicationScope.Tray(
    iconContent: @Composable () -> Unit,
    tooltip: String,
    primaryAction: () -> Unit,
    menuContent: @Composable TrayMenu.() -> Unit
) {
    val icon = remember(iconContent) {
        val scene = ImageComposeScene(32, 32, content = iconContent)
        BitmapPainter(scene.render().toComposeImageBitmap()).also { scene.close() }
    }
    Tray(icon, tooltip = tooltip, onAction = primaryAction) { TrayMenu(this).menuContent() }
}
