/*
 * Singleton whose get returns the object itself.
 */
package com.caij.puremusic.media.i

object LyricKeyDecoder {
    fun get() = this
}
