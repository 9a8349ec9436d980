/*
 * Sorts PendingItem objects by ascending priority, so 2 comes before 5. Objects of any other type
 * fail the cast.
 */
package com.elritia.sctv.view;

import java.util.Comparator;

final class PendingItemComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        PendingItem first = (PendingItem) lhs;
        PendingItem second = (PendingItem) rhs;
        return first.priority - second.priority;
    }
}
