package a.b

import coil3.ComponentRegistry
import coil3.fetch.Fetcher
import coil3.key.Keyer
import coil3.map.Mapper
import kotlin.reflect.KClass

class a_2 {
    private val builder = ComponentRegistry.Builder()
    fun <T : Any> a(mapper: Mapper<T, *>, type: KClass<T>) = apply { builder.add(mapper, type) }
    fun <T : Any> a(keyer: Keyer<T>, type: KClass<T>) = apply { builder.add(keyer, type) }
    fun <T : Any> a(factory: Fetcher.Factory<T>, type: KClass<T>) = apply { builder.add(factory, type) }
    fun c() = builder.build()
}
