// Stand-in for AndEngine's ArrayUtils: list-to-array conversion for the mesh control points.
package org.andengine.util.adt.array;

import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static int[] toIntArray(final List<Integer> pList) {
        final int[] array = new int[pList.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = pList.get(i);
        }
        return array;
    }
}
