package a

import coil3.*
import coil3.disk.DiskCache
import coil3.memory.MemoryCache

typealias k = coil3.PlatformContext
typealias x = coil3.Uri

class h_2(loader: ImageLoader) : ImageLoader by loader {
    class a_2(context: k) {
        private val builder = ImageLoader.Builder(context)
        fun a(memoryCache: () -> MemoryCache?) = apply { builder.memoryCache(memoryCache) }
        fun b(diskCache: () -> DiskCache?) = apply { builder.diskCache(diskCache) }
        fun a(components: ComponentRegistry) = apply { builder.components(components) }
        fun b() = h_2(builder.build())
    }
}
