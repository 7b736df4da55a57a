/*
 * STAND-IN for the virtualization engine: the crash callback that the host registers for the
 * engine's processes.
 */
package com.elrozo.virtual.client.core;

public interface o0oOoooOoo00o_2 {

    /** An uncaught exception in a thread of a clone. */
    void Oo00oOooOoooO(Thread thread, Throwable throwable);

    /** Any other crash the engine reports. */
    void Oo00oOooOoooO(Throwable throwable);
}
