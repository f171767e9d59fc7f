package androidx.compose.a

import androidx.compose.foundation.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

object aL {
    @Composable
    fun a(painter: Painter, contentDescription: String?, modifier: Modifier, colorFilter: ColorFilter?) =
        Image(painter, contentDescription, modifier, colorFilter = colorFilter)
}

object ak {
    @Composable
    fun a() = isSystemInDarkTheme()
}
