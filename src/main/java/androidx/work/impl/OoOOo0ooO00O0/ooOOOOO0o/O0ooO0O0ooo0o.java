/*
 * Declares an empty package-private interface restricted to the library group.
 */
package androidx.work.impl.OoOOo0ooO00O0.ooOOOOO0o;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface O0ooO0O0ooo0o {
}
