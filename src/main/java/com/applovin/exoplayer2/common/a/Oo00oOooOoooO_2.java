/*
 * Supplies a static default-method body that forwards a multimap, which may be null, and a key to
 * a helper, returning its collection.
 */
package com.applovin.exoplayer2.common.a;

import androidx.browser.trusted.u6e5u6e0u6e6u6e7;

import java.util.Collection;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Oo00oOooOoooO_2 {
  public static Collection $default$b(
      @NullableDecl ap multimap, Object key) {
    return u6e5u6e0u6e6u6e7._ۤۧۥۡ(multimap, key);
  }
}
