/*
 * Adapts a collector into a suspending one-argument function that forwards each value to the
 * collector's emit.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class EmitSuspendLambda(val collector: FlowCollector<Any?>) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        collector.emit(value)
    }
}
