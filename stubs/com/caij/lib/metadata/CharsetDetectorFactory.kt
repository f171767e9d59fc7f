// Stand-in for the maker's metadata library: the factory of charset detectors that tag reading uses.
package com.caij.lib.metadata

import com.caij.lib.metadata.reader.CharsetDetector

interface CharsetDetectorFactory {
    fun create(): CharsetDetector
}
