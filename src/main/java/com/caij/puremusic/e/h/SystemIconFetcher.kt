/*
 * Fetches the operating system's icon for an existing file URI. It paints the icon into an ARGB
 * image and returns it as PNG bytes. A URI with no existing file gets no fetcher, which leaves it
 * to others.
 */
package com.caij.puremusic.e.h

import coil3.*
import coil3.fetch.Fetcher
import coil3.request.Options
import com.caij.puremusic.e.image
import java.awt.image.BufferedImage
import java.io.*
import javax.imageio.ImageIO
import javax.swing.filechooser.FileSystemView

class SystemIconFetcher : Fetcher.Factory<Uri> {
    override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
        val file = data.filePath?.let(::File)?.takeIf { it.exists() } ?: return null
        return Fetcher {
            // When the system gives no icon, the fetch yields no result. 256 by 256 is the size
            // requested.
            val icon = FileSystemView.getFileSystemView().getSystemIcon(file, 256, 256) ?: return@Fetcher null
            val picture = BufferedImage(icon.iconWidth, icon.iconHeight, BufferedImage.TYPE_INT_ARGB)
            icon.paintIcon(null, picture.createGraphics(), 0, 0)
            image(ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray())
        }
    }
}
