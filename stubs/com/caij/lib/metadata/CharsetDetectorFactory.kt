// Stand-in for the maker's metadata library.
package com.caij.lib.metadata

import com.caij.lib.metadata.reader.CharsetDetector

interface CharsetDetectorFactory {
    fun create(): CharsetDetector
}
