package com.caij.puremusic.e.a_2

typealias a_3 = com.caij.puremusic.e.OnlineCover<com.caij.puremusic.model.o>
