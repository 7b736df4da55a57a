/*
 * Static helpers that derive new lists and maps from collections through Transformer or
 * BinaryFunction callbacks, plus list intersection, union and difference. Inputs are never
 * modified, and list and map results are new objects, except that removeMatching hands back its
 * input list when either list is null or empty.
 */
package com.zenberia.framework.utils.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    /**
     * Folds left to right with the element first and the accumulator second; a null or empty list
     * returns identity. Summing [1, 2, 3] from 0 gives 1, then 3, then 6.
     */
    public static <ELE, OUT> OUT reduce(List<ELE> list, OUT identity, BinaryFunction<ELE, OUT, OUT> function) {
        if (isEmpty(list)) {
            return identity;
        }
        OUT result = identity;
        for (ELE elem : list) {
            result = function.combine(elem, result);
        }
        return result;
    }

    /**
     * An item whose key repeats overwrites the earlier one, so each key keeps the last item.
     */
    public static <K, V> Map<K, V> toMap(Collection<V> list, Transformer<V, K> keySelector) {
        Map<K, V> map = new HashMap<>();
        for (V item : list) {
            map.put(keySelector.apply(item), item);
        }

        return map;
    }

    /**
     * A null result means either no match or a null first match; a matcher returning null throws
     * on unboxing.
     */
    public static <E> E findFirst(Collection<E> list, Transformer<E, Boolean> matcher) {
        for (E e : list) {
            if (matcher.apply(e)) {
                return e;
            }
        }

        return null;
    }

    public static <I, O> List<O> mapAll(Collection<I> listA, Transformer<I, O> function) {
        if (isEmpty(listA)) {
            return new ArrayList<>();
        }
        List<O> listB = new ArrayList<>();
        for (I item : listA) {
            listB.add(function.apply(item));
        }

        return listB;
    }

    public static List intersect(List left, List right) {
        // The list is first filled with left.size() nulls because Collections.copy needs a
        // destination at least as long as the source.
        List list = new ArrayList<>(Arrays.asList(new Object[left.size()]));
        Collections.copy(list, left);
        // Every copy in left of an element found in right is kept, so [a, a, b] with [a] gives [a,
        // a].
        list.retainAll(right);

        return list;
    }

    /**
     * Each group keeps its items in input order, and a null key forms its own group.
     */
    public static <E, T> Map<T, List<E>> groupBy(List<E> list, Transformer<E, T> classifier) {
        HashMap<T, List<E>> result = new HashMap<>();
        for (E item : list) {
            T key = classifier.apply(item);
            List<E> group = result.get(key);
            if (group != null) {
                group.add(item);
            } else {
                group = new ArrayList<>();
                group.add(item);
                result.put(key, group);
            }
        }

        return result;
    }

    public static List union(List left, List right) {
        List list = new ArrayList<>(Arrays.asList(new Object[left.size()]));
        Collections.copy(list, left);
        // No duplicates are removed: [a, b] with [b, c] gives [a, b, b, c].
        list.addAll(right);

        return list;
    }

    @SafeVarargs
    public static <E> ArrayList<E> asArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>();
        // A null varargs array yields an empty list.
        if (elements != null) {
            Collections.addAll(list, elements);
        }

        return list;
    }

    public static <E> List<E> filter(Collection<E> list, Transformer<E, Boolean> matcher) {
        List<E> filtered = new ArrayList<>();

        for (E item : list) {
            if (matcher.apply(item)) {
                filtered.add(item);
            }
        }

        return filtered;
    }

    public static List difference(List left, List right) {
        List list = new ArrayList<>(Arrays.asList(new Object[left.size()]));
        Collections.copy(list, left);
        // removeAll drops every occurrence, so [a, a, b] minus [a] gives [b].
        list.removeAll(right);

        return list;
    }

    public static <T, P> List<T> removeMatching(List<T> list, List<P> matchedItems, BinaryFunction<T, P, Boolean> matcher) {
        if (isEmpty(list) || isEmpty(matchedItems)) {
            return list;
        }
        List<T> newList = new ArrayList<>(list);

        for (T fromItem : list) {
            for (P toItem : matchedItems) {
                boolean matches = matcher.combine(fromItem, toItem);
                if (matches) {
                    // remove(Object) deletes the first equal element of the copy; break allows at
                    // most one removal per source item.
                    newList.remove(fromItem);
                    break;
                }
            }
        }

        return newList;
    }

    /**
     * Matching uses item.equals, so a null item is never found.
     */
    public static <E> boolean containsItem(E item, E... items) {
        if (item == null) {
            return false;
        }
        if (isEmptyArray(items)) {
            return false;
        }
        for (E elem : items) {
            if (item.equals(elem)) {
                return true;
            }
        }

        return false;
    }

    public static <E> E randomElement(List<E> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        // Math.random is below 1, so the index stays between 0 and size - 1.
        return list.get((int) (Math.random() * list.size()));
    }

    public static <K, V> Map<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static <E> boolean isEmpty(Collection<E> items) {
        return items == null || items.isEmpty();
    }

    public static <E> boolean isEmptyArray(E[] array) {
        return array == null || array.length == 0;
    }
}
