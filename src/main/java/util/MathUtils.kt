/*
 * Integer clamp helper: atLeast(-3, 0) gives 0, and atLeast(5, 0) gives 5.
 */
package util

object MathUtils {
    /** [value], but never less than [minimum]. */
    fun atLeast(value: Int, minimum: Int): Int = value.coerceAtLeast(minimum)
}
