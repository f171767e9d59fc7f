package a.h.c

import coil3.memory.MemoryCache

class a_2 {
    private val builder = MemoryCache.Builder()
    fun a(context: a.k, percent: Double) = apply { builder.maxSizePercent(context, percent) }
    fun a() = builder.build()
}
