package com.caij.puremusic.b.a.b

import coil3.key.Keyer
import coil3.request.Options
import com.caij.puremusic.e.OnlineCover
import com.caij.puremusic.model.p

/** The memory-cache key of an artist's image. */
class d : Keyer<p> {
    override fun key(data: p, options: Options) = "artist:${data.name}"
}

class a_2 {
    /** An artist's image online. */
    class a_3(playApi: Any, api: () -> com.caij.puremusic.media.compose.feature.vip.server.b) : OnlineCover<p>(api, { "artist:${it.name}" })
}
