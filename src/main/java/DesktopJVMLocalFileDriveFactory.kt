import com.caij.puremusic.media.compose.feature.root.aS
import com.caij.puremusic.media.util.am
import com.caij.puremusic.util.P

class DesktopJVMLocalFileDriveFactory : P(1) {

    private val localSongReaderV2 = am()

    override val isSupportQRLogin: Boolean
        get() = false

    override fun onAddClick(any: Any) {
        (any as aS).let {
            localSongReaderV2.a(it)
        }
    }

}
