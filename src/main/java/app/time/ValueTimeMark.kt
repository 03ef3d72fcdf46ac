/*
 * Holds a monotonic clock reading and orders readings by the encoded duration between them. Finite
 * readings are compared by saturating subtraction. An infinite reading is converted with
 * DurationConversions.toDuration and negated when it is the other operand. compareTo then maps the
 * sign of the result to -1, 0 or 1. adjustReading measures the distance from a reading to the
 * current MonotonicClock value in the same way.
 */
package app.time

import durations.DurationConversions
import saturation.SaturatingMath

class ValueTimeMark(@JvmField val reading: Long) : TimePoint, Comparable<Any> {

    companion object {
        @JvmStatic
        fun adjustReading(timeMark: Long): Long {
            val now = MonotonicClock.read()
            // an infinite reading has all bits but the lowest one set
            return if ((1L or (timeMark - 1L)) == Long.MAX_VALUE) {
                val converted = DurationConversions.toDuration(timeMark, TimeSpanUnit.DAYS)
                (-converted.shr(1)).shl(1) + (converted.toInt() and 1)
            } else {
                // The result is now minus timeMark, saturated instead of overflowing.
                SaturatingMath.diff(now, timeMark)
            }
        }
    }

    override fun compareTo(other: Any): Int {
        // Comparing with anything other than a ValueTimeMark throws ClassCastException.
        val otherReading = (other as ValueTimeMark).reading
        val compareTo: Long
        if (((otherReading - 1L) or 1L) == Long.MAX_VALUE) {
            if (reading == otherReading) {
                compareTo = 0L
            } else {
                val converted = DurationConversions.toDuration(otherReading, TimeSpanUnit.DAYS)
                compareTo = (-converted.shr(1)).shl(1) + (converted.toInt() and 1)
            }
        } else if ((1L or (reading - 1L)) == Long.MAX_VALUE) {
            compareTo = DurationConversions.toDuration(reading, TimeSpanUnit.DAYS)
        } else {
            compareTo = SaturatingMath.diff(reading, otherReading)
        }
        var result = 1
        if (compareTo >= 0L) {
            // A non-negative difference with its low bit set returns 1 at once; for example, 3
            // gives 1.
            val low = compareTo.toInt() and 1
            if (low != 0) {
                result = low - (1 and 0L.toInt())
                if (compareTo < 0L) result = -result
                return result
            }
        }
        if (compareTo < 0L) {
            result = -1
        } else if (compareTo == 0L) {
            result = 0
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is ValueTimeMark && reading == other.reading
    }

    override fun hashCode(): Int = reading.hashCode()

    override fun toString(): String {
        return "ValueTimeMark(reading=$reading)"
    }
}
