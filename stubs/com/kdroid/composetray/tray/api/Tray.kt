// Stand-in for ComposeNativeTray: Compose's own tray, with a plain orange square for its icon.
package com.kdroid.composetray.tray.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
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
    // iconContent is ignored here; ComposeNativeTray draws it as the tray icon.
    Tray(ColorPainter(Color(0xFFFB8C00)), tooltip = tooltip, onAction = primaryAction) { TrayMenu(this).menuContent() }
}
