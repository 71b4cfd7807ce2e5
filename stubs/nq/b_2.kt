// Stand-in for RxHttp's callback Function (not served), under the name the code uses (nq.b_2).
package nq

interface b_2<T, R> {
    fun apply(t: T?): R?
}
