/*
 * STAND-IN for the virtualization engine: the host configuration that the app hands to the
 * engine (VappHostConfig extends it).
 */
package com.elrozo.virtual.client.core;

public abstract class ooOOOOO0o_2 {

    /** How the engine loads a clone's native libraries. */
    public enum Oo00oOooOoooO_2 {
        UseRealLib
    }

    /** Icon of the engine's notification. */
    public abstract int ooOOOOO0o();

    public abstract boolean O000OOOooOO();

    public abstract boolean o0oOoooOoo00o(String packageName);

    /** Title of the engine's notification. */
    public abstract String O0ooO0O0ooo0o();

    /** Text of the engine's notification. */
    public abstract String o00ooOOOo0OO();

    /** Package of the 32-bit plugin. */
    public abstract String oOO00OO0Oo0();

    /** Package of the host. */
    public abstract String OOO0ooOoO0O();

    public abstract boolean o0OooOoo00o();

    public abstract Oo00oOooOoooO_2 Oo00oOooOoooO(String packageName);

    public boolean OoOOo0ooO00O0() {
        return false;
    }
}
