package com.caij.puremusic.b.a.b

import coil3.key.Keyer
import coil3.request.Options
import com.caij.puremusic.model.p

class d : Keyer<p> {
    override fun key(data: p, options: Options) = "artist:${data.name}"
}
