package app.model

/**
 * 分页 -- 分页信息
 */
data class PageInfo(
    /**
     * 当前页数
     */
    val currentPage: Int = 0,
    /**
     * 当前页面的数量
     */
    val currentSize: Int = 0,
    /**
     * 页面数据的内容，也有称为【条】
     */
    val pageSize: Int = 0,
    /**
     * 总页数
     */
    val totalPages: Int = 0,
    /**
     * 当前总条数
     */
    val totalSize: Int = 0,
)
