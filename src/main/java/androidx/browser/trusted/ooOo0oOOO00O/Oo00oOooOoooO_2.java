/*
 * Carries two nullable strings and a nullable list of Uri values, and converts them to and from an
 * Android Bundle. The instance method writes the values into a new Bundle under keys decoded from
 * slices of a private short table. The static method builds an instance back from a Bundle by
 * reading three keys decoded from other slices of the same table. Every key and public constant
 * comes from that table, which is only available through a guard-gated accessor, so decoding
 * depends on that guard both at class load and whenever a bundle is built or read.
 */
package androidx.browser.trusted.ooOo0oOOO00O;

import support.bundle.io.lists.UriListReader;
import support.reader.TitleReader;

import androidx.browser.trusted._u6dfu6e6u6e8u6e1u6df;
import androidx.core.O000OOOooOO._u6e3u6e5u6dfu6e7;
import androidx.work.impl.diagnostics._u6dfu6e2u6e2u6e2u6e7;

import com.android.dex.u6e5u6e8u6e7u6e1;
import com.android.multidex._u6e2u6e3u6e1u6e1;
import com.apm.insight.runtime._u6dfu6dfu6e5u6e4u6e2;
import com.applovin.exoplayer2.b._u6dfu6e4u6e0u6e0u6e6;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.ui._u6e3u6e0u6e3u6e5;
import com.bytedance.sdk.component.adexpress.a.a._u6e7u6e6u6e2u6e5;
import com.bytedance.sdk.component.e.a.a.b._u6dfu6e1u6e6u6dfu6e8;
import com.bytedance.sdk.openadsdk._u6e3u6e3u6e6u6e8;
import com.bytedance.sdk.openadsdk.c.c.b._u6e7u6e4u6e1u6e8;
import com.bytedance.sdk.openadsdk.component.c._u6e7u6e1u6e5;

import android.content.pm.u6e6u6e5u6e7u6e8;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class Oo00oOooOoooO_2 {

  /**
   * Slices are used in this order: constants at 0-41, 41-82 and 82-124; read keys at 124-166,
   * 166-207 and 207-248; write keys at 248-290, 290-331 and 331-372. Each start equals the
   * previous start plus its length, for example 248 + 42 = 290.
   */
  private static final short[] short_ = {1823, 1808, 1818, 1804, 1809, 1815, 1818, 1798, 1872, 1820, 1804, 1809, 1801,
      1805, 1819, 1804, 1872, 1802, 1804, 1803, 1805, 1802, 1819, 1818, 1872, 1805, 1814, 1823, 1804, 1815, 1808,
      1817, 1872, 1845, 1851, 1831, 1825, 1834, 1851, 1830, 1834, 675, 684, 678, 688, 685, 683, 678, 698, 748,
      672, 688, 685, 693, 689, 679, 688, 748, 694, 688, 695, 689, 694, 679, 678, 748, 689, 682, 675, 688, 683,
      684, 677, 748, 649, 647, 667, 669, 663, 656, 651, 657, 2726, 2729, 2723, 2741, 2728, 2734, 2723, 2751, 2793,
      2725, 2741, 2728, 2736, 2740, 2722, 2741, 2793, 2739, 2741, 2738, 2740, 2739, 2722, 2723, 2793, 2740, 2735,
      2726, 2741, 2734, 2729, 2720, 2793, 2700, 2690, 2718, 2712, 2707, 2702, 2707, 2699, 2690, 2132, 2139, 2129,
      2119, 2138, 2140, 2129, 2125, 2075, 2135, 2119, 2138, 2114, 2118, 2128, 2119, 2075, 2113, 2119, 2112, 2118,
      2113, 2128, 2129, 2075, 2118, 2141, 2132, 2119, 2140, 2139, 2130, 2075, 2174, 2160, 2156, 2154, 2145, 2172,
      2145, 2169, 2160, 2315, 2308, 2318, 2328, 2309, 2307, 2318, 2322, 2372, 2312, 2328, 2309, 2333, 2329, 2319,
      2328, 2372, 2334, 2328, 2335, 2329, 2334, 2319, 2318, 2372, 2329, 2306, 2315, 2328, 2307, 2308, 2317, 2372,
      2337, 2351, 2355, 2357, 2366, 2351, 2354, 2366, 1800, 1799, 1805, 1819, 1798, 1792, 1805, 1809, 1863, 1803,
      1819, 1798, 1822, 1818, 1804, 1819, 1863, 1821, 1819, 1820, 1818, 1821, 1804, 1805, 1863, 1818, 1793, 1800,
      1819, 1792, 1799, 1806, 1863, 1826, 1836, 1840, 1846, 1852, 1851, 1824, 1850, 2377, 2374, 2380, 2394, 2375,
      2369, 2380, 2384, 2310, 2378, 2394, 2375, 2399, 2395, 2381, 2394, 2310, 2396, 2394, 2397, 2395, 2396, 2381,
      2380, 2310, 2395, 2368, 2377, 2394, 2369, 2374, 2383, 2310, 2403, 2413, 2417, 2423, 2428, 2401, 2428, 2404,
      2413, 794, 789, 799, 777, 788, 786, 799, 771, 853, 793, 777, 788, 780, 776, 798, 777, 853, 783, 777, 782,
      776, 783, 798, 799, 853, 776, 787, 794, 777, 786, 789, 796, 853, 816, 830, 802, 804, 815, 830, 803, 815,
      741, 746, 736, 758, 747, 749, 736, 764, 682, 742, 758, 747, 755, 759, 737, 758, 682, 752, 758, 753, 759,
      752, 737, 736, 682, 759, 748, 741, 758, 749, 746, 739, 682, 719, 705, 733, 731, 721, 726, 717, 727};

  /**
   * These constants are declared after the table, so textual static initialization has already
   * filled it when these decoders run.
   */
  public static final String OOO0ooOoO0O = _u6e3u6e0u6e3u6e5._ۣۢۤۦ(_۟ۦۡۡ(), 0, 41,
      1918);
  public static final String o00ooOOOo0OO = u6e5u6e8u6e7u6e1._ۣۡ۟ۨ(_۟ۦۡۡ(), 41, 41,
      706);
  public static final String oOoOOooO0o = _u6e7u6e4u6e1u6e8._ۨ۟ۦۨ(_۟ۦۡۡ(), 82,
      42, 2759);

  @Nullable
  public final String Oo00oOooOoooO_5;

  @Nullable
  public final String oOO00OO0Oo0;

  @Nullable
  public final List<Uri> o0oOoooOoo00o;

  /**
   * Stores the three references exactly as passed, with no copying and no null checks. A caller
   * that later changes the list it passed in also changes the list this object holds.
   */
  public Oo00oOooOoooO_2(@Nullable String title, @Nullable String url, @Nullable List<Uri> uris) {
    this.Oo00oOooOoooO_5 = title;
    this.oOO00OO0Oo0 = url;
    this.o0oOoooOoo00o = uris;
  }

  @NonNull
  public Bundle Oo00oOooOoooO() {
    Bundle bundle = new Bundle();
    _u6dfu6e4u6e0u6e0u6e6._ۤۥۣۧ(bundle, _u6e7u6e6u6e2u6e5._ۣۣۧۡ(_۟ۦۡۡ(), 248, 42, 2344),
        TitleReader.getTitle(this));
    _u6dfu6e4u6e0u6e0u6e6._ۤۥۣۧ(bundle, _u6e2u6e3u6e1u6e1._ۤۦۦۧ(_۟ۦۡۡ(), 290, 41, 891),
        _u6dfu6e2u6e2u6e2u6e7._ۣۣۨۤ(this));
    // The list entry is written only when the helper returns non-null. A null list leaves its key
    // absent from the bundle, while an empty list is still stored as an empty ArrayList.
    if (_u6dfu6dfu6e5u6e4u6e2.ۥ۟۠ۥ(this) != null) {
      // The helper is called a second time here and its result is copied into a new ArrayList.
      // This gives the bundle its own list, separate from the one the helper returned.
      ArrayList<Uri> uriArray = new ArrayList<>(_u6dfu6dfu6e5u6e4u6e2.ۥ۟۠ۥ(this));
      _u6e3u6e5u6dfu6e7._۟ۨ۠ۢ(bundle, _u6dfu6e1u6e6u6dfu6e8._۟ۤۦۨۦ(_۟ۦۡۡ(), 331, 41, 644), uriArray);
    }
    return bundle;
  }

  @NonNull
  public static Oo00oOooOoooO_2 Oo00oOooOoooO(@NonNull Bundle bundle) {
    // Each of the three values is looked up under its own decoded key and handed straight to the
    // constructor. Entries missing from the bundle therefore become whatever the reading helpers
    // return for them.
    return new Oo00oOooOoooO_2(u6e6u6e5u6e7u6e8._ۣ۟ۦۦ۟(bundle, _u6dfu6e6u6e8u6e1u6df._۠ۢۡ۟(_۟ۦۡۡ(), 124, 42, 2101)),
        u6e6u6e5u6e7u6e8._ۣ۟ۦۦ۟(bundle, _u6e7u6e1u6e5._ۨۡۡۢ(_۟ۦۡۡ(), 166, 41, 2410)),
        UriListReader.readUriList(bundle, _u6e4u6e5u6e6u6e4.ۦۣۣ۠(_۟ۦۡۡ(), 207, 41, 1897)));
  }

  // The encoded table is only handed out while the guard check reports a negative value.
  public static short[] _۟ۦۡۡ() {
    return _u6e3u6e3u6e6u6e8._ۣۢ۠() < 0 ? short_ : null;
  }
}
