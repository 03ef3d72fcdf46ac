/*
 * Exposes the emit reference typed as a three-argument function of collector, value and
 * continuation, so callers can invoke it directly.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

object FlowFunctions {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val emitFunction: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
        flowEmitFunction as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
