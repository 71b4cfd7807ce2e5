/*
 * Unit tests for DecimalCalculator's exact arithmetic, half-up rounding and refusal of negative
 * scales.
 */
package app.mime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DecimalCalculatorTest {
    @Test
    fun priceArithmeticIsExactAndRoundsHalfUp() {
        // Plain double addition gives 0.30000000000000004, so the zero delta demands an exact
        // result.
        assertEquals(0.3, DecimalCalculator.add2(0.1, 0.2), 0.0)
        assertEquals("19.90", DecimalCalculator.multiplyToString("39.8", "0.5", 2))
        assertEquals("3.33", DecimalCalculator.divideToString("10", "3", 2))
        assertEquals("0.5", DecimalCalculator.divideToPlainString("1", "2", 4))
        // Half-up rounding: 2.345 becomes 2.35, where half-even would give 2.34.
        assertEquals("2.35", DecimalCalculator.roundToString("2.345", 2))
        assertTrue(DecimalCalculator.isGreaterThan("68.00", "9.9"))
        // Comparison is by value, so 9.9 and 9.90 are equal and neither is greater.
        assertFalse(DecimalCalculator.isGreaterThan("9.9", "9.90"))
    }

    @Test
    fun negativeScaleIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { DecimalCalculator.divideToString("1", "3", -1) }
        assertThrows(IllegalArgumentException::class.java) { DecimalCalculator.round(1.5, -2) }
    }
}
