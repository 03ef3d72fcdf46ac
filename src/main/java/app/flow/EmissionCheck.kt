/*
 * Checks one element of an emission's coroutine context against the collector's context and folds
 * the result into a running count of matching elements.
 */
package app.flow

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.q_2
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class EmissionCheck(private val collector: ContextCheckingCollector) : (Int, CoroutineContext.Element) -> Int {

    override fun invoke(i: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = collector.collectContext[key]
        // For the Job key, the walk must end exactly at the collector's job; any other end means
        // the emission runs in another coroutine, so an IllegalStateException is thrown.
        if (key === Job) {
            val collectJob = collectElement as Job?
            var emissionParent: Job? = element as Job
            // Walk up through scoped coroutines until the collector's job or another job is reached
            while (true) {
                // A null end matches only when the collector has no job either.
                if (emissionParent == null) {
                    break
                }
                if (emissionParent === collectJob || emissionParent !is q_2<*>) {
                    break
                }
                emissionParent = emissionParent.y()?.parent
            }
            if (emissionParent !== collectJob) {
                throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
            }
            // A Job adds to the count only when the collector also has one.
            return if (collectJob != null) i + 1 else i
        }
        // Any other element must be the same instance the collector holds; a mismatch yields
        // Int.MIN_VALUE instead of a count.
        return if (element !== collectElement) Int.MIN_VALUE else i + 1
    }
}
