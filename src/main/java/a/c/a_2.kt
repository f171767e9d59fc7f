package a.c

import coil3.disk.DiskCache
import okio.Path

class a_2(cache: DiskCache) : DiskCache by cache {
    class a_3 {
        private val builder = DiskCache.Builder()
        fun a(directory: Path) = apply { builder.directory(directory) }
        fun a(maxSizeBytes: Long) = apply { builder.maxSizeBytes(maxSizeBytes) }
        fun a() = a_2(builder.build())
    }
}
