package a.a

import coil3.SingletonImageLoader

object v {
    fun a(factory: (a.k) -> a.h_2) = SingletonImageLoader.setSafe { factory(it) }
}
