package androidx.compose.d.y

import androidx.compose.ui.unit.*

object f {
    fun c(value: Float) = value.dp
}

object g {
    fun a(width: androidx.compose.ui.unit.Dp, height: androidx.compose.ui.unit.Dp) = DpSize(width, height)
}

object e {
    fun a(density: Float, fontScale: Float) = Density(density, fontScale)
}

class j(val a: DpSize) {
    companion object {
        fun a(size: DpSize) = size.width.value
        fun b(size: DpSize) = size.height.value
    }
}
