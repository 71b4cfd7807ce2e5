/*
 * Stores common request params through DevInfo. getParams adds a time entry in whole Unix seconds
 * on every call; for example, 12345678 ms gives "12345".
 */
package network

object RequestParams {

    // 添加单个参数
    fun addParam(key: String, value: Any) {
        DevInfo.put(key, value)
    }

    // 获取所有参数
    fun getParams(): Map<String, Any> {
        val params = DevInfo.getAll()
        //不要修改这个参数
        val time = (System.currentTimeMillis() / 1000).toString()
        params["time"] = time
        return params
    }

    // 批量添加参数
    fun addParams(params: Map<String, Any>) {
        DevInfo.putAll(params)
    }

}
