package com.caij.puremusic.media.compose.feature.root

import com.arkivanov.decompose.value.MutableValue
import com.caij.puremusic.media.d.b

class aS(val a: String)

class au : b {
    val a = MutableValue("")

    init {
        com.caij.puremusic.media.d.a_2.a("EVENT_MESSAGE", this)
    }

    override fun onEvent(key: String, value: Any?) {
        a.value = value.toString()
    }
}
