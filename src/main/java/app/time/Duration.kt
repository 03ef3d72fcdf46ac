package app.time

import clamp.MillisClamp
import durations.DurationConversions
import ranges.LongInterval

abstract class Duration : Comparable<Any> {
    companion object {
        const val ZERO = 0

        @JvmField
        val INFINITE: Long = DurationConversions.fromMillis(4611686018427387903L)

        @JvmField
        val NEG_INFINITE: Long = DurationConversions.fromMillis(-4611686018427387903L)

        @JvmStatic
        fun isInfinite(l: Long): Boolean {
            return l == INFINITE || l == NEG_INFINITE
        }

        @JvmStatic
        fun toDoubleValue(l: Long, unit: TimeSpanUnit): Double {
            var d = 0.0
            if (l == INFINITE) {
                d = Double.POSITIVE_INFINITY
            } else if (l == NEG_INFINITE) {
                d = Double.NEGATIVE_INFINITY
            } else {
                // Dropping the unit bit leaves the signed amount.
                val ll = (l).shr(1)
                // the lowest bit tells whether the stored value is in nanoseconds or milliseconds
                val duration = if ((l.toInt() and 1) == 0) TimeSpanUnit.NANOSECONDS else TimeSpanUnit.MILLISECONDS
                val target = unit.timeUnit
                val source = duration.timeUnit
                // A nonzero ratio means the target unit is finer, so the amount is multiplied: 3
                // ms to nanoseconds gives 3 × 1,000,000. Otherwise it is divided: 3,000,000 ns to
                // seconds gives 3,000,000 / 1,000,000,000.
                val convert = target.convert(1L, source)
                d = if (convert > 0)
                    ll.toDouble() * convert
                else
                    ll.toDouble() / source.convert(1L, target)
            }
            return d
        }

        @JvmStatic
        fun plus(l: Long, l2: Long): Long {
            // Example: l = 5 ms and l2 = 2,500,000 ns give 7 ms with a remainder of 500,000, so
            // 7,500,000 ns is shifted to 15,000,000 with bit 0 clear.
            val ll = l2 / 1000000
            val lResult = l + ll
            if (LongInterval(-4611686018426L, 4611686018426L).contains(lResult)) {
                val ll2 = l2 - ll.times(1000000)
                var result = lResult * 1000000 + ll2
                result = result shl 1
                return result
            } else {
                // A sum outside the interval is clamped and stored as milliseconds instead.
                return DurationConversions.fromMillis(MillisClamp.coerce(lResult))
            }
        }
    }
}
