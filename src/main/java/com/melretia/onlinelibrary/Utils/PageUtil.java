/*
 * Reports more pages while totalPages exceeds currentPage: 3 total, page 2 gives true.
 */
package com.melretia.onlinelibrary.Utils;

import app.model.PageInfo;

public class PageUtil {
    public static boolean isMore(PageInfo pageInfo, int currentPage){
        return pageInfo.getTotalPages() > currentPage;
    }
}
