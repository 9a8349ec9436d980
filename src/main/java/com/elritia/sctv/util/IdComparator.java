package com.elritia.sctv.util;

import com.elritia.sctv.model.ProgramDetail;

import java.util.Comparator;

public final class IdComparator implements Comparator {
	public final int compare(Object paramObject1, Object paramObject2) {
		ProgramDetail localProgramInfo1 = (ProgramDetail) paramObject1;
		ProgramDetail localProgramInfo2 = (ProgramDetail) paramObject2;

		int i = Integer.parseInt(localProgramInfo1.getSummary());
		int j = Integer.parseInt(localProgramInfo2.getSummary());
		return i > j ? 1 : i == j ? 0 : -1;
	}
}
