/*
 * Adapts ICU charset detection to the metadata reader's detector interface: handleData appends
 * each chunk to one growing byte array, and getDetectedCharset runs ICU over every byte gathered
 * so far.
 */
import com.caij.lib.metadata.reader.CharsetDetector
import com.caij.puremusic.util.LocalCharsets
import java.nio.charset.Charset

class IcuCharsetDetector : CharsetDetector {
    val detector = com.ibm.icu.text.CharsetDetector()
    /**
     * Stays null until the first handleData call, and chunks keep their arrival order.
     */
    var bytes: ByteArray? = null

    override fun handleData(buf: ByteArray, off: Int, len: Int) {
        if (bytes == null) {
            bytes = buf.copyOfRange(off, off + len)
        } else {
            bytes = bytes!! + buf.copyOfRange(off, off + len)
        }
    }

    override fun getDetectedCharset(): Charset? {
        detector.setText(bytes)
        return LocalCharsets.current.forName(detector.detect().name)
    }
}
