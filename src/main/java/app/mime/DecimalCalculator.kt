/*
 * Does decimal arithmetic through BigDecimal, so sums like 0.1 + 0.2 come out as 0.3. Double
 * inputs are converted with toString, which keeps their shortest decimal form instead of the exact
 * binary value. String inputs are parsed directly and throw NumberFormatException if malformed.
 * Every method that takes a scale requires it to be non-negative and rounds HALF_UP. The
 * Double-returning methods convert back to Double only at the end.
 */
package app.mime

import com.cyroro.gccljsw.StringDecoder
import java.math.BigDecimal
import java.math.RoundingMode

object DecimalCalculator {

    /**
     * Example: 0.1 + 0.2 returns 0.3, where plain Double addition gives 0.30000000000000004.
     */
    fun add2(value1: Double, value2: Double): Double {
        return BigDecimal(value1.toString())
            .add(BigDecimal(value2.toString()))
            .toDouble()
    }

    fun addToString(value1: String, value2: String, scale: Int): String {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value1).add(BigDecimal(value2))
            .setScale(scale, RoundingMode.HALF_UP).toString()
    }

    /**
     * compareTo ignores scale, so "1.0" against "1.00" returns false; equals would treat them as
     * different.
     */
    fun isGreaterThan(value1: String, value2: String): Boolean {
        return BigDecimal(value1).compareTo(BigDecimal(value2)) > 0
    }

    /**
     * Throws ArithmeticException when value2 is zero. Example: 10.0 / 3.0 at scale 2 gives 3.33,
     * and 2.0 / 3.0 gives 0.67.
     */
    fun divide2(value1: Double, value2: Double, scale: Int): Double {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value1.toString())
            .divide(
                BigDecimal(value2.toString()),
                scale, RoundingMode.HALF_UP
            )
            .toDouble()
    }

    fun divideToString(value1: String, value2: String, scale: Int): String {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value1).divide(
            BigDecimal(value2),
            scale, RoundingMode.HALF_UP
        ).toString()
    }

    /**
     * Strips trailing zeros after rounding and never prints exponent notation. 10000 / 100 at
     * scale 2 is 100.00, which strips to 1E+2, and toPlainString prints 100.
     */
    fun divideToPlainString(value1: String, value2: String, scale: Int): String {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value1).divide(
            BigDecimal(value2),
            scale, RoundingMode.HALF_UP
        ).stripTrailingZeros().toPlainString()
    }

    fun multiply2(value1: Double, value2: Double): Double {
        return BigDecimal(value1.toString())
            .multiply(BigDecimal(value2.toString()))
            .toDouble()
    }

    fun multiplyToString(value1: String, value2: String, scale: Int): String {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value1).multiply(BigDecimal(value2))
            .setScale(scale, RoundingMode.HALF_UP).toString()
    }

    /**
     * The remainder keeps the sign of value1. -7 remainder 3 is -1, which becomes -1.00 at scale
     * 2. A zero divisor throws ArithmeticException.
     */
    fun remainderToString(value1: String, value2: String, scale: Int): String {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value1).remainder(BigDecimal(value2))
            .setScale(scale, RoundingMode.HALF_UP).toString()
    }

    /**
     * round(1.005, 2) gives 1.01 because the string "1.005" is exact. BigDecimal(1.005) would hold
     * a value just below it and round to 1.00.
     */
    fun round(value: Double, scale: Int): Double {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value.toString())
            .setScale(scale, RoundingMode.HALF_UP)
            .toDouble()
    }

    /**
     * setScale pads as well as rounds, so "2" at scale 2 becomes "2.00".
     */
    fun roundToString(value: String, scale: Int): String {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toString()
    }

    fun subtract2(value1: Double, value2: Double): Double {
        return BigDecimal(value1.toString())
            .subtract(BigDecimal(value2.toString()))
            .toDouble()
    }

    fun subtractToString(value1: String, value2: String, scale: Int): String {
        require(scale >= 0) { StringDecoder.decode("", "") }
        return BigDecimal(value1).subtract(BigDecimal(value2))
            .setScale(scale, RoundingMode.HALF_UP).toString()
    }
}
