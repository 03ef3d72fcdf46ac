/*
 * Holds an integer counter that starts at i; addValue reads the latest stored value and passes
 * that value plus i to b, under the same instance lock the value getter uses.
 */
package app.flow

import kotlinx.coroutines.flow.Y
import kotlinx.coroutines.flow.h0_2

class CounterStateFlow(i: Int) : Y<Int>(1, Int.MAX_VALUE, 2), h0_2<Int> {

    // The current value is the newest entry of the replay buffer
    override val value: Int
        get() = synchronized(this) {
            val array = n!!
            val index = (o + (n() + q - o).toInt() - 1L).toInt()
            (array[array.size - 1 and index] as Number).toInt()
        }

    init {
        b(i)
    }

    fun addValue(i: Int) {
        synchronized(this) {
            val array = n!!
            val index = (o + (n() + q - o).toInt() - 1L).toInt()
            b((array[array.size - 1 and index] as Number).toInt() + i)
        }
    }
}
