/*
 * Stands in for `toLiveData` of androidx.paging:paging-runtime-ktx 2.x (LivePagedList.kt), which is
 * not served. Only the form the app calls, with the page size; it hands on to the served
 * LivePagedListBuilder of paging-runtime 2.1.2.
 */
package androidx.paging

import androidx.lifecycle.LiveData

/** A LiveData of PagedLists loaded from this factory, pages of [pageSize] items. */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    pageSize: Int
): LiveData<PagedList<Value>> = LivePagedListBuilder(this, pageSize).build()
