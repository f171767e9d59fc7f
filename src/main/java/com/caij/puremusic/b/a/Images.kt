package com.caij.puremusic.b.a

import coil3.*
import coil3.fetch.Fetcher
import coil3.map.Mapper
import coil3.network.*
import coil3.network.ktor3.asNetworkClient
import coil3.request.Options
import com.caij.puremusic.media.util.am
import com.caij.puremusic.model.q
import com.caij.puremusic.model.r
import io.ktor.client.HttpClient
import java.io.File

class e : Mapper<Uri, q> {
    override fun map(data: Uri, options: Options) = a(data, options)

    fun a(data: Uri, options: Options): q? {
        val file = data.filePath?.let(::File)?.takeIf { it.isFile && am.b(it.name) } ?: return null
        return q(file.nameWithoutExtension, "", "", r(file.path))
    }
}

class f(client: HttpClient, playApi: Any, versionApi: Any) : NetworkClient by client.asNetworkClient()

class a_2(private val factory: NetworkFetcher.Factory, private val mapper: (Uri, Options) -> Any?) : Fetcher.Factory<Uri> {
    override fun create(data: Uri, options: Options, imageLoader: ImageLoader) =
        if (mapper(data, options) == null) factory.create(data, options, imageLoader) else null

    companion object {
        fun a() = ConcurrentRequestStrategy.UNCOORDINATED
    }
}
