package com.caij.puremusic.b.a.b.a_2

typealias a_3 = com.caij.puremusic.e.OnlineCover<com.caij.puremusic.model.p>
