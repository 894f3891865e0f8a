/*
 * Orders Pair values ascending by their Long first element, so (3L, a) sorts before (5L, b).
 */
package com.quatezo.gshtlx.service.location

class HandleSpeedingComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val first = p0 as Pair<Long, *>
        val second = p1 as Pair<Long, *>
        return compareValues(first.first, second.first)
    }
}
