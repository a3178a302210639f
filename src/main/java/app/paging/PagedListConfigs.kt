package app.paging

import app.paging.h_2

/**
 * With pageSize 20 the defaults give an initial load of 20, prefetchDistance 60 and an effectively
 * unbounded maxSize.
 */
fun buildConfig(
    pageSize: Int,
    initialLoadSize:Int = pageSize,
    enablePlaceholders: Boolean = true,
    prefetchDistance: Int = pageSize * 3,
    maxSize:Int = Int.MAX_VALUE) : h_2.f_2{
    return h_2.f_2.a()
        .e(pageSize)
        .f(initialLoadSize)
        .b(enablePlaceholders)
        .c(prefetchDistance)
        .d(maxSize)
        .a()
}
