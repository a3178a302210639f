/*
 * Builds a PagedList.Config from a page size; by default the initial load is one page, the
 * prefetch distance is three pages, placeholders are on and the max size is Int.MAX_VALUE.
 */
package app.paging

import androidx.paging.PagedList

fun buildConfig(
    pageSize: Int,
    initialLoadSize:Int = pageSize,
    enablePlaceholders: Boolean = true,
    prefetchDistance: Int = pageSize * 3,
    maxSize:Int = Int.MAX_VALUE) : PagedList.Config{
    return PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setInitialLoadSizeHint(initialLoadSize)
        .setEnablePlaceholders(enablePlaceholders)
        .setPrefetchDistance(prefetchDistance)
        .setMaxSize(maxSize)
        .build()
}
