package com.caij.puremusic.media.i

object e {
    fun e() = this
}
