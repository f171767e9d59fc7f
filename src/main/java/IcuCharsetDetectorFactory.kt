/*
 * Returns a new ICU-backed detector on each create call, so buffered bytes are never shared
 * between calls.
 */
import com.caij.lib.metadata.CharsetDetectorFactory
import com.caij.lib.metadata.reader.CharsetDetector

class IcuCharsetDetectorFactory : CharsetDetectorFactory {
    override fun create(): CharsetDetector {
        return IcuCharsetDetector()
    }

}
