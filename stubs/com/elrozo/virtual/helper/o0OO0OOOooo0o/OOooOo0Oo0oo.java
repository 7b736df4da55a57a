/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the reflection helper under its other name.
 */
package com.elrozo.virtual.helper.o0OO0OOOooo0o;

import com.elrozo.virtual.helper.utils.Reflect;

public final class OOooOo0Oo0oo {

    private final Reflect reflect;

    private OOooOo0Oo0oo(Reflect reflect) {
        this.reflect = reflect;
    }

    public static OOooOo0Oo0oo Oo00oOooOoooO(Object target) {
        return new OOooOo0Oo0oo(Reflect.on(target));
    }

    public OOooOo0Oo0oo Oo00oOooOoooO(String methodName) {
        return new OOooOo0Oo0oo(reflect.call(methodName));
    }

    public <T> T o0oOoooOoo00o() {
        return reflect.get();
    }
}
