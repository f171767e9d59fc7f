package com.caij.puremusic.media.compose.d

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import com.caij.puremusic.media.util.aN
import java.io.File

object J {
    fun b() = aN.a() == 3
}

object w {
    fun c(modifier: Modifier, onClick: () -> Unit) = modifier.clickable(onClick = onClick)
}

object z {
    fun d(): String = File(System.getProperty("user.home"), ".puremusic").path

    fun c(): Any = this
}
