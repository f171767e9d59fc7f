package com.caij.puremusic.media.i

/** The lyric key decoder, handed on to the music store. */
object e {
    fun e() = this
}
