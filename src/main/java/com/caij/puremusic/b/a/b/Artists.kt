/*
 * Cache key for an artist image, built from the artist's name alone.
 */
package com.caij.puremusic.b.a.b

import coil3.key.Keyer
import coil3.request.Options
import com.caij.puremusic.model.Artist

class ArtistKeyer : Keyer<Artist> {
    override fun key(data: Artist, options: Options) = "artist:${data.name}"
}
