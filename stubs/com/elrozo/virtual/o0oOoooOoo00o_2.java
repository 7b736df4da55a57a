/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the packages the engine will not clone. The stand-in refuses none.
 */
package com.elrozo.virtual;

import java.util.Collections;
import java.util.Set;

public final class o0oOoooOoo00o_2 {

    public static final Set<String> oOO00OO0Oo0 = Collections.emptySet();

    public static final Set<String> o0oOoooOoo00o = Collections.emptySet();

    private o0oOoooOoo00o_2() {
    }
}
