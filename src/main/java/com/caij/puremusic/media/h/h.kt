package com.caij.puremusic.media.h

object g {
    lateinit var b: com.caij.puremusic.f.a_2
    fun a(store: com.caij.puremusic.f.a_2) {
        b = store
    }
}

object b {
    lateinit var b: Any
    fun a(keyProvider: Any) {
        b = keyProvider
    }
}

object a_2 {
    lateinit var b: Any
    fun a(keyProvider: Any) {
        b = keyProvider
    }
}
