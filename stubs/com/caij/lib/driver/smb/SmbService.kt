// Stand-in for the maker's drive library: SMB through smbj.
package com.caij.lib.driver.smb

import com.caij.lib.driver.DriveService
import com.caij.lib.driver.model.WebDAVToken
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.msfscc.FileAttributes
import com.hierynomus.mssmb2.*
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.share.DiskShare
import java.net.URI

class SmbService(private val token: WebDAVToken) : DriveService {

    private fun <T> share(url: String, block: (DiskShare, String) -> T): T {
        val uri = URI(url)
        val (share, path) = (uri.path.trim('/') + "/").split('/', limit = 2)
        return SMBClient().use { client ->
            client.connect(uri.host, if (uri.port > 0) uri.port else SMBClient.DEFAULT_PORT).use { connection ->
                val session = connection.authenticate(AuthenticationContext(token.user, token.password.toCharArray(), null))
                (session.connectShare(share) as DiskShare).use { block(it, path.trim('/')) }
            }
        }
    }

    override fun list() = share(token.url) { share, path ->
        share.list(path).filter { it.fileAttributes and FileAttributes.FILE_ATTRIBUTE_DIRECTORY.value == 0L }
            .map { token.url.trimEnd('/') + "/" + it.fileName }
    }

    override fun read(url: String) = share(url) { share, path ->
        share.openFile(path, setOf(AccessMask.GENERIC_READ), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null)
            .use { it.inputStream.readAllBytes() }
    }
}
