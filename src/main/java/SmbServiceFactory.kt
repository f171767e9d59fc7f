import com.caij.lib.driver.DriveService
import com.caij.lib.driver.model.WebDAVToken
import com.caij.lib.driver.smb.SmbService
import com.caij.puremusic.drive.l_2

class SmbServiceFactory : l_2 {
    override fun create(folderId: Long, type: Int, token: Any?): DriveService {
        return SmbService(token as WebDAVToken)
    }

}
