/*
 * Forwards each value passed to invoke straight on to the wrapped flow's a method.
 */
package app.flow.collect

import a1.y_2

public class FlowCollectContinuation(
    private val flow : kotlinx.coroutines.flow.d
){
    public suspend fun invoke(value : y_2) {
        flow.a(value)
    }
}
