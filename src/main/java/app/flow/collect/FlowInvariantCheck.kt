/*
 * Folds over the elements of a coroutine context, counting those that match the collector's
 * collectContext. For the a0.a_2.i key, the element is treated as a job and walked up its p_2
 * parents until it reaches the expected job; if it never does, check throws IllegalStateException.
 * Any other element that differs from the expected one returns Int.MIN_VALUE.
 */
package app.flow.collect

import kotlinx.coroutines.internal.p_2
import y0.a1_2

public class FlowInvariantCheck(private val context : CheckedCollector) : Function2<Int, i0.g, Int>{

    override fun invoke(intValue: Int, element: i0.g): Int {
        val key = element.key
        val expected =  context.collectContext.get(key)
        if (key === a0.a_2.i) {
            val expectedJob = expected as a1_2?
            var job = element as a1_2?
            while (true) {
                if (job == null) {
                    job = null
                    break
                }
                if (job === expectedJob) break
                // A job that is not a p_2 ends the walk, so check compares that job with the
                // expected one directly.
                if (job !is p_2) break
                job = job.v()?.parent
            }
            check(job === expectedJob) {
                "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $job, expected child of $expectedJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            }
            // A null expected job leaves the count unchanged.
            return if (expectedJob != null) intValue + 1 else intValue
        }
        return if (element !== expected) Int.MIN_VALUE else intValue + 1
    }
}
