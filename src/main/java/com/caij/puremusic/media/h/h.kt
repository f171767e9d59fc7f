package com.caij.puremusic.media.h

import com.caij.puremusic.util.Keeper

object g : Keeper<com.caij.puremusic.f.a_2>()

object b : Keeper<Any>()

object a_2 : Keeper<Any>()
