package app.transform

import ranges.IndexRange
import text.TextRanges

/**
 * Renders a value as a string; [mode] selects whether it is a collection
 * element, a map entry, a line to prefix or a range to cut from text.
 */
class StringTransform(@JvmField val receiver: Any?, @JvmField val mode: Int) : Function1<Any?, String> {
    override fun invoke(value: Any?): String {
        return when (mode) {
            // Printing the receiver by name stops a collection that holds itself from recursing.
            0 -> if (value === receiver) "(this Collection)" else value.toString()
            1 -> (receiver as BaseMap<Any?, Any?>).toString(value as Map.Entry<Any?, Any?>)
            3 -> androidx.compose.ui.node.a_2.j(StringBuilder(), receiver as String, value as String)
            else -> TextRanges.slice(receiver as CharSequence, value as IndexRange)
        }
    }
}
