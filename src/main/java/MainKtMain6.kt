import com.caij.lib.metadata.CharsetDetectorFactory
import com.caij.lib.metadata.reader.CharsetDetector

class MainKtMain6 : CharsetDetectorFactory {
    override fun create(): CharsetDetector {
        return MainKtMain6Create1()
    }

}
