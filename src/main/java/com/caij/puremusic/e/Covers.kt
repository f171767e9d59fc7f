package com.caij.puremusic.e

import coil3.ImageLoader
import coil3.decode.*
import coil3.fetch.*
import coil3.request.Options
import com.caij.puremusic.media.compose.feature.vip.server.b as Api
import com.caij.puremusic.model.o
import com.caij.puremusic.model.p
import com.caij.puremusic.model.q
import com.caij.puremusic.util.W
import java.io.File
import okio.*

fun image(bytes: ByteArray?): FetchResult? =
    bytes?.let { SourceFetchResult(ImageSource(Buffer().write(it), FileSystem.SYSTEM), null, DataSource.DISK) }

class OnlineCover<T : Any>(private val api: () -> Api) : Fetcher.Factory<T> {
    constructor(playApi: Any, api: () -> Api) : this(api)

    override fun create(data: T, options: Options, imageLoader: ImageLoader) = Fetcher {
        image(api().cover(if (data is q) "song:${data.artist}:${data.title}" else if (data is o) "album:${data.name}" else "artist:${(data as p).name}"))
    }
}

class g : Fetcher.Factory<q> {
    override fun create(data: q, options: Options, imageLoader: ImageLoader) = Fetcher { image(W.a(data.a().f())?.tags?.picture) }
}

class c : Fetcher.Factory<o> {
    override fun create(data: o, options: Options, imageLoader: ImageLoader) = Fetcher {
        val folder = File(data.song.a().f()).parentFile
        image(W.a(data.song.a().f())?.tags?.picture ?: listOf("cover.jpg", "cover.png", "folder.jpg").map { File(folder, it) }.firstOrNull { it.isFile }?.readBytes())
    }
}
