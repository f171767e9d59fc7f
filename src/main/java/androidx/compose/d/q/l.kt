package androidx.compose.d.q

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo

object l {
    fun d() = LocalDensity
    fun n() = LocalWindowInfo
}
