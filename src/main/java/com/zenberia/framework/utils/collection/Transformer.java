/*
 * Single-method callback that maps one item to a result.
 */
package com.zenberia.framework.utils.collection;

public interface Transformer<I, O> {
    O apply(I item);
}
