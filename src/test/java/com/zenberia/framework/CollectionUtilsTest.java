/*
 * Checks the static helpers of CollectionUtils on small integer lists. EVEN serves as both
 * predicate and grouping key, and anonymous BinaryFunctions handle folding and cross-type
 * matching.
 */
package com.zenberia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenberia.framework.utils.collection.BinaryFunction;
import com.zenberia.framework.utils.collection.CollectionUtils;
import com.zenberia.framework.utils.collection.Transformer;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CollectionUtilsTest {

    /**
     * Answers a Boolean, so it works as a test for filter and findFirst and as a key for groupBy.
     */
    private static final Transformer<Integer, Boolean> EVEN = new Transformer<Integer, Boolean>() {
        @Override
        public Boolean apply(Integer value) {
            return value % 2 == 0;
        }
    };

    @Test
    public void transformsFiltersAndGroups() {
        List<Integer> numbers = CollectionUtils.asArrayList(1, 2, 3, 4);
        assertEquals(Arrays.asList(2, 4), CollectionUtils.filter(numbers, EVEN));
        assertEquals(Integer.valueOf(2), CollectionUtils.findFirst(numbers, EVEN));
        // No match gives null, not an exception.
        assertNull(CollectionUtils.findFirst(Arrays.asList(1, 3), EVEN));
        Map<Boolean, List<Integer>> groups = CollectionUtils.groupBy(numbers, EVEN);
        // Odd numbers land under the false key, in their original order.
        assertEquals(Arrays.asList(1, 3), groups.get(false));
        assertEquals(Integer.valueOf(10), CollectionUtils.reduce(numbers, 0,
                new BinaryFunction<Integer, Integer, Integer>() {
                    @Override
                    public Integer combine(Integer item, Integer sum) {
                        return item + sum;
                    }
                }));
        // every item of the first list that matches one of the second goes
        assertEquals(Arrays.asList(1, 3), CollectionUtils.removeMatching(numbers, Arrays.asList("2", "4"),
                new BinaryFunction<Integer, String, Boolean>() {
                    @Override
                    public Boolean combine(Integer item, String text) {
                        return item.toString().equals(text);
                    }
                }));
    }

    @Test
    public void setOperationsAndEmptiness() {
        List<Integer> left = Arrays.asList(1, 2, 3);
        List<Integer> right = Arrays.asList(2, 3, 4);
        // intersect keeps the left items present on the right, and difference keeps those absent
        // from it.
        assertEquals(Arrays.asList(2, 3), CollectionUtils.intersect(left, right));
        assertEquals(Arrays.asList(1), CollectionUtils.difference(left, right));
        // items in both lists appear twice
        assertEquals(6, CollectionUtils.union(left, right).size());
        // containsItem takes the sought value first and the candidates after it as varargs.
        assertTrue(CollectionUtils.containsItem(3, 1, 2, 3));
        assertFalse(CollectionUtils.containsItem(5, 1, 2, 3));
        // A null collection and a zero-length array both count as empty.
        assertTrue(CollectionUtils.isEmpty(null));
        assertTrue(CollectionUtils.isEmptyArray(new String[0]));
    }
}
