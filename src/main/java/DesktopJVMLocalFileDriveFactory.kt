/*
 * Drive kind 1 for local folders, with QR login disabled: an add click hands the chosen folder to
 * a song reader.
 */
import com.caij.puremusic.media.compose.feature.root.Folder
import com.caij.puremusic.media.util.LocalSongReaderV2
import com.caij.puremusic.util.DriveKind

class DesktopJVMLocalFileDriveFactory : DriveKind(1) {

    private val localSongReaderV2 = LocalSongReaderV2()

    override val isSupportQRLogin: Boolean
        get() = false

    /**
     * The argument must be a Folder, or the cast throws ClassCastException.
     */
    override fun onAddClick(any: Any) {
        (any as Folder).let {
            localSongReaderV2.read(it)
        }
    }

}
