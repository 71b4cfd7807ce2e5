/*
 * A paged list response whose hasMore, isEmpty and isRefresh come from over, datas and offset.
 */
package com.daldero.library.net.entity.base

import java.io.Serializable

data class ApiPagerResponse<T> constructor(
    var datas: ArrayList<T>,
    var curPage: Int,
    var offset: Int,
    var over: Boolean,
    var pageCount: Int,
    var size: Int,
    var total: Int
) : Serializable {

    fun hasMore(): Boolean {
        return !over
    }

    fun isEmpty(): Boolean {
        return datas.size == 0;
    }
    fun isRefresh(): Boolean {
        // An offset of 0 marks the first page, so that load counts as a refresh.
        return offset == 0
    }
}
