package a.i.k

import coil3.network.*

fun a_2(networkClient: () -> NetworkClient, concurrentRequestStrategy: () -> ConcurrentRequestStrategy) =
    NetworkFetcher.Factory(networkClient, concurrentRequestStrategy = concurrentRequestStrategy)
