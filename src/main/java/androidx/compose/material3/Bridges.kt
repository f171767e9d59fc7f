package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

object aq {
    @Composable
    fun a(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color) = Icon(painter, contentDescription, modifier, tint)
}

object aJ {
    @Composable
    fun a() = MaterialTheme.colorScheme
}

fun ColorScheme.o() = onSurface
