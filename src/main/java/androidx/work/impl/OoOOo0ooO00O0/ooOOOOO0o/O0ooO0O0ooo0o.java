package androidx.work.impl.OoOOo0ooO00O0.ooOOOOO0o;

import androidx.annotation.o0OoOoOoo;

/**
 * Empty interface, limited by the annotation to code in the same library group.
 */
@o0OoOoOoo(o0OoOoOoo.Oo00oOooOoooO_2.LIBRARY_GROUP)
interface O0ooO0O0ooo0o {
}
