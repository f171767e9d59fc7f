/*
 * Coil fetchers for covers, each wrapping image bytes through image() as a disk-sourced result, or
 * none when there are no bytes. Online covers are asked from the media API by a key built from the
 * data's type. Embedded covers come from the song's tags. Album covers fall back from tags to an
 * image file beside the song.
 */
package com.caij.puremusic.e

import coil3.ImageLoader
import coil3.decode.*
import coil3.fetch.*
import coil3.request.Options
import com.caij.puremusic.media.compose.feature.vip.server.MediaApi
import com.caij.puremusic.model.Album
import com.caij.puremusic.model.Artist
import com.caij.puremusic.model.Song
import com.caij.puremusic.util.SongTags
import java.io.File
import okio.*

fun image(bytes: ByteArray?): FetchResult? =
    bytes?.let { SourceFetchResult(ImageSource(Buffer().write(it), FileSystem.SYSTEM), null, DataSource.DISK) }

class OnlineCover<T : Any>(private val api: () -> MediaApi) : Fetcher.Factory<T> {
    constructor(playApi: Any, api: () -> MediaApi) : this(api)

    override fun create(data: T, options: Options, imageLoader: ImageLoader) = Fetcher {
        // Key examples: a Song gives song:artist:title and an Album gives album:name. Any other
        // data is cast to Artist, and a non-Artist throws ClassCastException.
        image(api().cover(if (data is Song) "song:${data.artist}:${data.title}" else if (data is Album) "album:${data.name}" else "artist:${(data as Artist).name}"))
    }
}

class EmbeddedCoverFetcher : Fetcher.Factory<Song> {
    override fun create(data: Song, options: Options, imageLoader: ImageLoader) = Fetcher { image(SongTags.read(data.file().path())?.tags?.picture) }
}

class AlbumCoverFetcher : Fetcher.Factory<Album> {
    override fun create(data: Album, options: Options, imageLoader: ImageLoader) = Fetcher {
        val folder = File(data.song.file().path()).parentFile
        // The song's tag picture wins. Otherwise the first existing file among cover.jpg,
        // cover.png and folder.jpg in the song's folder is used, checked in that order.
        image(SongTags.read(data.song.file().path())?.tags?.picture ?: listOf("cover.jpg", "cover.png", "folder.jpg").map { File(folder, it) }.firstOrNull { it.isFile }?.readBytes())
    }
}
