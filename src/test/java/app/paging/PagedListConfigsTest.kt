/*
 * Checks that buildConfig puts each argument into the paging config field of the same name, and
 * that its defaults hold when only a page size is given.
 */
package app.paging

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PagedListConfigsTest {
    @Test
    fun eachValueGoesToTheSettingItIsNamedFor() {
        val defaults = buildConfig(20)
        assertEquals(20, defaults.pageSize)
        assertEquals(20, defaults.initialLoadSizeHint)
        // With a page size of 20, the prefetch distance defaults to 60, three pages.
        assertEquals(60, defaults.prefetchDistance)
        assertTrue(defaults.enablePlaceholders)
        assertEquals(Int.MAX_VALUE, defaults.maxSize)

        val given = buildConfig(10, initialLoadSize = 30, enablePlaceholders = false, prefetchDistance = 5, maxSize = 100)
        assertEquals(30, given.initialLoadSizeHint)
        assertEquals(5, given.prefetchDistance)
        assertFalse(given.enablePlaceholders)
        assertEquals(100, given.maxSize)
    }
}
