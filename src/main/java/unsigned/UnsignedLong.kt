package unsigned

/**
 * A 64-bit value that is compared and printed as an unsigned number.
 */
class UnsignedLong(@JvmField val data: Long) : Comparable<UnsignedLong> {

    override fun compareTo(other: UnsignedLong): Int {
        // Flipping the sign bit maps unsigned order onto signed order
        val left = data xor Long.MIN_VALUE
        val right = other.data xor Long.MIN_VALUE
        return if (left < right) -1 else if (left == right) 0 else 1
    }

    override fun equals(other: Any?): Boolean = other is UnsignedLong && data == other.data

    override fun hashCode(): Int = data.hashCode()

    /**
     * Returns a string representation of this unsigned long
     * in radix 10.
     */
    override fun toString(): String {
        if (data >= 0L) {
            return data.toString(10)
        }
        // Halve first so the division stays within the signed range
        var quotient = ((data ushr 1) / 10L) shl 1
        // The product may wrap, but the true difference is small, so the wrapped subtraction is
        // exact.
        var remainder = data - quotient * 10L
        // The halved estimate can come out one short. For data -1, the quotient
        // 1844674407370955160 leaves 15, which corrects to 1844674407370955161 with remainder 5.
        if (remainder >= 10L) {
            remainder -= 10L
            quotient += 1L
        }
        return quotient.toString(10) + remainder.toString(10)
    }
}
