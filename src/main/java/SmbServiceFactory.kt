/*
 * Builds an SMB drive service from the token alone, ignoring folder id and type; the token must be
 * a WebDAVToken, or the cast throws.
 */
import com.caij.lib.driver.DriveService
import com.caij.lib.driver.model.WebDAVToken
import com.caij.lib.driver.smb.SmbService
import com.caij.puremusic.drive.DriveServiceFactory

class SmbServiceFactory : DriveServiceFactory {
    override fun create(folderId: Long, type: Int, token: Any?): DriveService {
        return SmbService(token as WebDAVToken)
    }

}
