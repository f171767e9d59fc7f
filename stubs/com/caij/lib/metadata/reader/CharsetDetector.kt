// Stand-in for the maker's metadata library.
package com.caij.lib.metadata.reader

import java.nio.charset.Charset

interface CharsetDetector {
    fun handleData(buf: ByteArray, off: Int, len: Int)
    fun getDetectedCharset(): Charset?
}
