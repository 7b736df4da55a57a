/*
 * Holds empty static methods, one for each overload, and each takes an an.b receiver followed by
 * that overload's arguments. Calling any of them has no effect, and none reads or changes state.
 */
package com.applovin.exoplayer2;

import com.applovin.exoplayer2.track.h;

// No-op default bodies for the methods of an.b
public final class O00OOo00o0ooo {
    public static void $default$a(@androidx.annotation.Oo0O0O0o00O0 an.b self, ab value, int i) {
    }

    public static void $default$a(an.b self, ac value) {
    }

    public static void $default$a(an.b self, ak value) {
    }

    public static void $default$a(an.b self, am value) {
    }

    public static void $default$a(an.b self, an.a value) {
    }

    public static void $default$a(an.b self, an.e first, an.e second, int i) {
    }

    public static void $default$a(an.b self, an first, an.c second) {
    }

    public static void $default$a(an.b self, ba value, int i) {
    }

    public static void $default$a(an.b self, com.applovin.exoplayer2.h.ad first, h second) {
    }

    /**
     * Deprecated overloads of a, b, c and e sit beside non-deprecated ones with different
     * parameter lists; both kinds are equally empty.
     */
    @Deprecated
    public static void $default$a(an.b self, boolean flag, int i) {
    }

    @Deprecated
    public static void $default$b(an.b self) {
    }

    public static void $default$b(an.b self, int i) {
    }

    public static void $default$b(@androidx.annotation.Oo0O0O0o00O0 an.b self, ak value) {
    }

    public static void $default$b(an.b self, boolean flag, int i) {
    }

    /**
     * b_ is a separate name from b, so this method does not overload b(boolean, int).
     */
    public static void $default$b_(an.b self, boolean flag) {
    }

    public static void $default$c(an.b self, int i) {
    }

    @Deprecated
    public static void $default$c(an.b self, boolean flag) {
    }

    public static void $default$d(an.b self, int i) {
    }

    public static void $default$d(an.b self, boolean flag) {
    }

    @Deprecated
    public static void $default$e(an.b self, int i) {
    }

    public static void $default$e(an.b self, boolean flag) {
    }
}
