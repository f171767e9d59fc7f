package androidx.compose.d.q

import androidx.compose.ui.platform.*

object l {
    fun d() = LocalDensity
    fun n() = LocalWindowInfo
}
