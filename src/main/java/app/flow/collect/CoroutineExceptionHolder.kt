/*
 * Carries an optional Throwable as a coroutine context element, found under its shared Key.
 */
package app.flow.collect

 public class CoroutineExceptionHolder(@JvmField val cause: Throwable?) : i0.g {
    companion object {
        @JvmField
        val Key = a0.a_2()
    }

    override val key: i0.h_2 get() = Key
}
