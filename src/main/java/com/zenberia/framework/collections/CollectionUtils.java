/*
 * Static generic helpers over lists, collections and arrays: folding, indexing, grouping, mapping,
 * filtering, searching, combining and sampling. Most methods take an Iterator over the input and
 * loop while the guard call on it returns true, pulling each element with the same fetch call and
 * handing it to a caller-supplied PackageFunction or BiPackageFunction. No state is shared between
 * calls. Each method builds and returns a new ArrayList or HashMap, except where an early return
 * hands back an input or the method returns a single element or a boolean.
 */
package com.zenberia.framework.collections;

import shim.lists.ListCalls;

import androidx.browser.customtabs._u6dfu6e2u6e8u6dfu6e8;
import androidx.browser.trusted._u6dfu6e6u6e8u6e1u6df;
import androidx.core.oOO00OO0Oo0.o0oOoooOoo00o._u6e4u6e2u6e3u6e7;
import androidx.startup._u6dfu6e1u6e3u6e3;
import androidx.swiperefreshlayout._u6e0u6dfu6e5u6e2;

import com.android.dx.dex.cf._u6e0u6e7u6e7u6e5;
import com.apm.insight.g._u6dfu6e1u6dfu6e1u6e0;
import com.applovin.exoplayer2.e.d._u6dfu6e0u6e6u6e0u6e1;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.e.h._u6dfu6e0u6e4u6e8u6e5;
import com.applovin.exoplayer2.g.f._u6e3u6e6u6e4u6e1;
import com.applovin.impl.mediation._u6e2u6e8u6e7u6e2;
import com.applovin.impl.mediation.debugger.ui.d._u6e3u6e7u6e5u6e0;
import com.applovin.mediation.adapter._u6e0u6e4u6e3u6e6;
import com.bykv.vk.openvk.component.video.a.d.u6e6u6e1u6e8u6e3;
import com.bykv.vk.openvk.component.video.a.e._u6dfu6e2u6e7u6e3u6e7;
import com.bytedance.sdk.component.a._u6e1u6e8u6e8u6e6;
import com.bytedance.sdk.component.adexpress.dynamic.d._u6dfu6e6u6e2u6e1u6e5;
import com.bytedance.sdk.component.d.c.a.a._u6e8u6e0u6e2u6e6;
import com.bytedance.sdk.component.e.a.a._u6dfu6e7u6e3u6e5;
import com.bytedance.sdk.openadsdk._u6dfu6e6u6e2u6e2u6e6;
import com.bytedance.sdk.openadsdk.b._u6e4u6e3u6e2u6e1;
import com.bytedance.sdk.openadsdk.component.reward.view._u6dfu6e4u6e0u6e4u6e1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import relay.core.base.common.runtime.tracking.ListOps;

public class CollectionUtils {
    /**
     * The accumulator starts as out, and each element replaces it with the function's result,
     * called with the element first and the running value second; summing [1, 2, 3] from 0 goes 1,
     * 3, 6. When the first check on list is true, out comes back untouched and the function is
     * never called.
     */
    public static <ELE, OUT> OUT foldLeft(List<ELE> list, OUT out, BiPackageFunction<ELE, OUT, OUT> biPackageFunction) {
        if (_u6e1u6e8u6e8u6e6._۟۟ۡ۠ۦ(list)) {
            return out;
        }
        OUT result = out;
        Iterator iterator = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(list);
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            result = (OUT) _u6dfu6e0u6e6u6e0u6e1._۟ۧۧۢۥ(biPackageFunction, _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator), result);
        }
        return result;
    }

    /**
     * The result is a HashMap keyed by the function's output for each value, so its iteration
     * order is not tied to the input order.
     */
    public static <K, V> Map<K, V> indexBy(Collection<V> collection, PackageFunction<V, K> packageFunction) {
        HashMap hashMap = new HashMap();
        Iterator iterator = _u6e4u6e2u6e3u6e7.ۦۥۢۤ(collection);
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            V v = (V) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            _u6dfu6e6u6e2u6e2u6e6._ۣۢۥۢ(hashMap, _u6e3u6e6u6e4u6e1._۟۟ۦ۟ۥ(packageFunction, v), v);
        }
        return hashMap;
    }

    /**
     * Scanning stops at the first element whose Boolean from the predicate passes the check. A
     * null return means no match, and it cannot be told apart from a matching null element.
     */
    public static <E> E findFirst(Collection<E> collection, PackageFunction<E, Boolean> packageFunction) {
        Iterator iterator = _u6e4u6e2u6e3u6e7.ۦۥۢۤ(collection);
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            E e = (E) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            if (_u6dfu6e2u6e7u6e3u6e7._۟ۥۥۥ۟((Boolean) _u6e3u6e6u6e4u6e1._۟۟ۦ۟ۥ(packageFunction, e))) {
                return e;
            }
        }
        return null;
    }

    /**
     * The early path also returns a new ArrayList rather than the input, so both paths give the
     * caller a list of its own.
     */
    public static <I, O> List<O> mapToList(Collection<I> collection, PackageFunction<I, O> packageFunction) {
        if (_u6e1u6e8u6e8u6e6._۟۟ۡ۠ۦ(collection)) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator iterator = _u6e4u6e2u6e3u6e7.ۦۥۢۤ(collection);
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            _u6dfu6e1u6e3u6e3._ۤۧۡ۠(arrayList, _u6e3u6e6u6e4u6e1._۟۟ۦ۟ۥ(packageFunction, _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator)));
        }
        return arrayList;
    }

    /**
     * concatLists, subtractLists and mergeLists share the same first two steps, building an
     * ArrayList from a new array and applying a call with list. They differ only in the step that
     * involves other.
     */
    public static List concatLists(List list, List other) {
        ArrayList arrayList = new ArrayList(u6e6u6e1u6e8u6e3._۟ۢۧ۠ۤ(new Object[_u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(list)]));
        _u6e0u6dfu6e5u6e2.ۥۦۣۢ(arrayList, list);
        _u6e0u6e7u6e7u6e5._ۣۡۤۨ(arrayList, other);
        return arrayList;
    }

    /**
     * The first element seen for a key starts a new ArrayList stored under that key. Later
     * elements with the same key go to the list already stored there, so each group keeps input
     * order.
     */
    public static <E, T> Map<T, List<E>> groupBy(List<E> list, PackageFunction<E, T> packageFunction) {
        HashMap hashMap = new HashMap();
        Iterator iterator = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(list);
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            E e = (E) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            T t = (T) _u6e3u6e6u6e4u6e1._۟۟ۦ۟ۥ(packageFunction, e);
            // The map lookup runs twice on this path, once for the null test and again to fetch
            // the list.
            if (_u6dfu6e1u6dfu6e1u6e0._ۣ۟ۦۥ۠(hashMap, t) != null) {
                _u6dfu6e1u6e3u6e3._ۤۧۡ۠((List) _u6dfu6e1u6dfu6e1u6e0._ۣ۟ۦۥ۠(hashMap, t), e);
            } else {
                ArrayList arrayList = new ArrayList();
                _u6dfu6e1u6e3u6e3._ۤۧۡ۠(arrayList, e);
                _u6e3u6e7u6e5u6e0._ۣ۟ۧۢۢ(hashMap, t, arrayList);
            }
        }
        return hashMap;
    }

    /**
     * ListOps.removeAll is applied to the new ArrayList, not to list itself.
     */
    public static List subtractLists(List list, List other) {
        ArrayList arrayList = new ArrayList(u6e6u6e1u6e8u6e3._۟ۢۧ۠ۤ(new Object[_u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(list)]));
        _u6e0u6dfu6e5u6e2.ۥۦۣۢ(arrayList, list);
        ListOps.removeAll(arrayList, other);
        return arrayList;
    }

    /**
     * A null varargs array yields an empty list instead of failing; asArrayList((Object[]) null)
     * returns [].
     */
    @SafeVarargs
    public static <E> ArrayList<E> asArrayList(E... elements) {
        ArrayList<E> arrayList = new ArrayList<>();
        if (elements != null) {
            _u6dfu6e7u6e3u6e5._ۡۥ۠ۨ(arrayList, elements);
        }
        return arrayList;
    }

    /**
     * Elements whose predicate passes are kept in input order in a new list; an element can appear
     * more than once if it appears more than once in the input.
     */
    public static <E> List<E> filter(Collection<E> collection, PackageFunction<E, Boolean> packageFunction) {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = _u6e4u6e2u6e3u6e7.ۦۥۢۤ(collection);
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            E e = (E) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            if (_u6dfu6e2u6e7u6e3u6e7._۟ۥۥۥ۟((Boolean) _u6e3u6e6u6e4u6e1._۟۟ۦ۟ۥ(packageFunction, e))) {
                _u6dfu6e1u6e3u6e3._ۤۧۡ۠(arrayList, e);
            }
        }
        return arrayList;
    }

    public static List mergeLists(List list, List other) {
        ArrayList arrayList = new ArrayList(u6e6u6e1u6e8u6e3._۟ۢۧ۠ۤ(new Object[_u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(list)]));
        _u6e0u6dfu6e5u6e2.ۥۦۣۢ(arrayList, list);
        _u6dfu6e0u6e4u6e8u6e5._ۢ۟ۨۢ(arrayList, other);
        return arrayList;
    }

    /**
     * A null e always returns false, even when elements holds a null. Otherwise each element is
     * compared in turn, stopping at the first match.
     */
    public static <E> boolean contains(E e, E... elements) {
        if (e != null && !_u6dfu6e4u6e0u6e4u6e1._۠ۢۢۡ(elements)) {
            for (E element : elements) {
                if (_u6e4u6e3u6e2u6e1._۟ۥۧۢۨ(e, element)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The result starts as a copy of list. For each element of list, the inner loop tries items of
     * matchedItems in order, and at the first one the function accepts, the call on the copy runs
     * once with that element and the loop breaks. When either input check is true, list itself is
     * returned, not a copy.
     */
    public static <T, P> List<T> intersectWith(List<T> list, List<P> matchedItems, BiPackageFunction<T, P, Boolean> biPackageFunction) {
        if (_u6e1u6e8u6e8u6e6._۟۟ۡ۠ۦ(list) || _u6e1u6e8u6e8u6e6._۟۟ۡ۠ۦ(matchedItems)) {
            return list;
        }
        ArrayList arrayList = new ArrayList(list);
        Iterator iterator = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(list);
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            T t = (T) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            Iterator otherIterator = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(matchedItems);
            while (true) {
                if (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(otherIterator)) {
                    Object other = _u6e2u6e8u6e7u6e2._ۨۨۡ(otherIterator);
                    Boolean bool = (Boolean) _u6dfu6e0u6e6u6e0u6e1._۟ۧۧۢۥ(biPackageFunction, t, other);
                    if (_u6dfu6e2u6e7u6e3u6e7._۟ۥۥۥ۟(bool)) {
                        _u6e8u6e0u6e2u6e6.ۥۣۢۤ(arrayList, t);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return arrayList;
    }

    /**
     * The index is the product of the random call and the list size, truncated by the int cast; a
     * factor of 0.73 with 4 elements gives index 2. A null or zero-size list yields null.
     */
    public static <E> E randomElement(List<E> list) {
        if (list != null && _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(list) != 0) {
            return (E) ListCalls.get(list, (int) (_u6dfu6e6u6e8u6e1u6df._۠۠ۢ۟() * _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(list)));
        }
        return null;
    }

    public static <K, V> Map<K, V> newHashMap() {
        return new HashMap();
    }

    /**
     * A null collection counts as empty, so callers need no separate null test.
     */
    public static <E> boolean isEmpty(Collection<E> collection) {
        return collection == null || _u6dfu6e6u6e2u6e1u6e5._ۤ۠ۢۡ(collection);
    }

    /**
     * True for a null array or one of length zero.
     */
    public static <E> boolean isEmptyArray(E[] elements) {
        return elements == null || elements.length == 0;
    }
}
