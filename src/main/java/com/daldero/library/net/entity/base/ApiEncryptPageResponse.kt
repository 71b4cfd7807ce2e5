/*
 * A serializable encrypted page list whose paging state comes from pageInfo, not from the list
 * itself.
 */
package com.daldero.library.net.entity.base

import app.model.PageInfo
import java.io.Serializable

data class ApiEncryptPageResponse<T> constructor(
    var code: Int = 0,
    var encryptData: ArrayList<T>,
    var message: String = "",
    val pageInfo: PageInfo,
) : Serializable {

    fun hasMore(): Boolean {
        // Example: currentPage 3 of totalPages 3 gives false, and page 2 of 3 gives true.
        return pageInfo.currentPage != pageInfo.totalPages
    }

    fun isEmpty(): Boolean {
        return pageInfo.currentSize == 0
    }
    fun isRefresh(): Boolean {
        return pageInfo.currentPage == 1
    }
}
