/*
 * Image-loading parts for Coil. A mapper turns the URI of a local audio file into a Song so song
 * fetchers handle it. A network client is backed by Ktor. A fetcher factory gives the network
 * fetcher only those URIs that the mapper does not claim.
 */
package com.caij.puremusic.b.a

import coil3.*
import coil3.fetch.Fetcher
import coil3.map.Mapper
import coil3.network.*
import coil3.network.ktor3.asNetworkClient
import coil3.request.Options
import com.caij.puremusic.media.util.LocalSongReaderV2
import com.caij.puremusic.model.MusicFile
import com.caij.puremusic.model.Song
import io.ktor.client.HttpClient
import java.io.File

class FileUriMapper : Mapper<Uri, Song> {
    override fun map(data: Uri, options: Options): Song? {
        // Non-file URIs, missing files and non-audio names give null, so the Uri is left as it is.
        val file = data.filePath?.let(::File)?.takeIf { it.isFile && LocalSongReaderV2.isAudio(it.name) } ?: return null
        return Song(file.nameWithoutExtension, "", "", MusicFile(file.path))
    }
}

class KtorNetworkClient(client: HttpClient, playApi: Any, versionApi: Any) : NetworkClient by client.asNetworkClient()

class RemoteFetcherFactory(private val factory: NetworkFetcher.Factory, private val mapper: (Uri, Options) -> Any?) : Fetcher.Factory<Uri> {
    /**
     * A URI the mapper would turn into something gets null here, so the fetcher for that type
     * handles it instead.
     */
    override fun create(data: Uri, options: Options, imageLoader: ImageLoader) =
        if (mapper(data, options) == null) factory.create(data, options, imageLoader) else null

    companion object {
        fun concurrentRequestStrategy() = ConcurrentRequestStrategy.UNCOORDINATED
    }
}
