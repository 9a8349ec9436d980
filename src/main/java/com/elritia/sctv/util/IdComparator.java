/*
 * Orders ProgramDetail items by getNo parsed as an int, ascending, so "9" sorts before "10". A
 * number that is not numeric throws NumberFormatException.
 */
package com.elritia.sctv.util;

import com.elritia.sctv.model.ProgramDetail;

import java.util.Comparator;

public final class IdComparator implements Comparator {
	public final int compare(Object lhs, Object rhs) {
		ProgramDetail first = (ProgramDetail) lhs;
		ProgramDetail second = (ProgramDetail) rhs;

		int i = Integer.parseInt(first.getNo());
		int j = Integer.parseInt(second.getNo());
		return i > j ? 1 : i == j ? 0 : -1;
	}
}
