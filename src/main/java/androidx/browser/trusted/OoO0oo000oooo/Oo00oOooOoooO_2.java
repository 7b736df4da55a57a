/*
 * Holds a private table of encoded short values. When the class loads, it turns five back-to-back
 * slices of that table into public string constants by passing each slice's offset, length and a
 * per-string number to a separate decoder. The decoders reach the table only through a static
 * accessor that gates it on a guard check. So every constant is built from whatever that accessor
 * returns at class initialization.
 */
package androidx.browser.trusted.OoO0oo000oooo;

import support.guard.Guard;

import androidx.lifecycle.oOO00OO0Ooo0o.oOO00OO0Oo0._u6dfu6e1u6e0u6e4u6e2;

import com.android.dx._u6e3u6dfu6e6u6e5;
import com.applovin.impl.mediation.debugger.ui.d._u6e3u6e7u6e5u6e0;
import com.bytedance.sdk.openadsdk.component.c._u6dfu6e0u6e8u6e3u6e0;
import com.zenberia.multispace.ui.button.ShortStringDecoder;

public final class Oo00oOooOoooO_2 {

  /**
   * The constants below read this table as consecutive slices: 0 to 60, 60 to 110, 110 to 163, 163
   * to 230 and 230 to 294. Each start is the previous start plus that slice's length, for example
   * 60 + 50 = 110.
   */
  private static final short[] short_ = {630, 633, 627, 613, 632, 638, 627, 623, 569, 629, 613, 632, 608, 612, 626,
      613, 569, 611, 613, 610, 612, 611, 626, 627, 569, 604, 594, 590, 584, 580, 583, 603, 598, 580, 607, 584,
      580, 596, 581, 594, 594, 601, 584, 593, 598, 595, 594, 584, 600, 578, 579, 584, 595, 578, 581, 598, 579,
      606, 600, 601, 973, 962, 968, 990, 963, 965, 968, 980, 898, 974, 990, 963, 987, 991, 969, 990, 898, 984,
      990, 985, 991, 984, 969, 968, 898, 999, 1001, 1013, 1011, 1023, 1020, 992, 1005, 1023, 996, 1011, 1023,
      1007, 1022, 1001, 1001, 994, 1011, 1018, 1001, 1022, 1023, 997, 995, 994, 1007, 992, 1002, 1020, 993, 999,
      1002, 1014, 928, 1004, 1020, 993, 1017, 1021, 1003, 1020, 928, 1018, 1020, 1019, 1021, 1018, 1003, 1002,
      928, 965, 971, 983, 977, 989, 990, 962, 975, 989, 966, 977, 989, 973, 988, 971, 971, 960, 977, 989, 973,
      975, 962, 971, 977, 986, 983, 990, 971, 2415, 2400, 2410, 2428, 2401, 2407, 2410, 2422, 2336, 2412, 2428,
      2401, 2425, 2429, 2411, 2428, 2336, 2426, 2428, 2427, 2429, 2426, 2411, 2410, 2336, 2426, 2428, 2427, 2429,
      2426, 2411, 2410, 2336, 2373, 2379, 2391, 2385, 2397, 2398, 2370, 2383, 2397, 2374, 2385, 2397, 2381, 2396,
      2379, 2379, 2368, 2385, 2380, 2383, 2381, 2373, 2377, 2396, 2369, 2395, 2368, 2378, 2385, 2381, 2369, 2370,
      2369, 2396, 2945, 2958, 2948, 2962, 2959, 2953, 2948, 2968, 3022, 2946, 2962, 2959, 2967, 2963, 2949, 2962,
      3022, 2964, 2962, 2965, 2963, 2964, 2949, 2948, 3022, 2987, 2981, 3001, 3007, 2995, 2992, 2988, 2977, 2995,
      2984, 3007, 2995, 2979, 2994, 2981, 2981, 2990, 3007, 2996, 2994, 2977, 2990, 2995, 2982, 2991, 2994, 2989,
      2977, 2996, 2985, 2991, 2990, 3007, 2989, 2977, 2996, 2994, 2985, 3000};

  /**
   * Static initializers run in textual order, so the table above is already filled when these
   * calls read it through the accessor. Moving the array below these fields would give the
   * decoders a null table.
   */
  public static final String OOO0ooOoO0O = _u6e3u6dfu6e6u6e5._۟ۨۨ(_ۤۥ۠(),
      0, 60, 535);
  public static final String Oo00oOooOoooO_5 = ShortStringDecoder.decode(_ۤۥ۠(),
      60, 50, 940);
  public static final String o0oOoooOoo00o = _u6dfu6e1u6e0u6e4u6e2.ۦ۟ۥ۠(_ۤۥ۠(),
      110, 53, 910);
  public static final String oOO00OO0Oo0 = _u6dfu6e0u6e8u6e3u6e0._ۣ۟۠ۡ۟(_ۤۥ۠(),
      163, 67, 2318);
  public static final String oOoOOooO0o = _u6e3u6e7u6e5u6e0._۟ۤ۟ۨۥ(_ۤۥ۠(),
      230, 64, 3040);

  private Oo00oOooOoooO_2() {
  }

  // The encoded table is only handed out while the guard check reports a negative value.
  public static short[] _ۤۥ۠() {
    return Guard.check() < 0 ? short_ : null;
  }
}
