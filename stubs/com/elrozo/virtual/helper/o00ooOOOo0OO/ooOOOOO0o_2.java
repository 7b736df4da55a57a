/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): an int-keyed map.
 */
package com.elrozo.virtual.helper.o00ooOOOo0OO;

import android.util.SparseArray;

public class ooOOOOO0o_2<T> {

    private final SparseArray<T> values = new SparseArray<>();

    /** put */
    public void o0oOoooOoo00o(int key, T value) {
        values.put(key, value);
    }

    /** size */
    public int o0oOoooOoo00o() {
        return values.size();
    }

    /** keyAt */
    public int oOoOOooO0o(int index) {
        return values.keyAt(index);
    }

    /** get */
    public T oOO00OO0Oo0(int key) {
        return values.get(key);
    }
}
