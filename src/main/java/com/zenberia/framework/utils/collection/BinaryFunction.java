package com.zenberia.framework.utils.collection;

/**
 * A function which transforms 2 params into 1 result
 *
 * @param <T> the type of the first argument
 * @param <U> the type of the second argument
 * @param <R> the type of resulting value
 */
public interface BinaryFunction<T, U, R> {

    /**
     * Transforms given input
     *
     * @param left  the input element to operate on
     * @param right the other input element to operate on
     * @return the transformed output
     */
    R combine(T left, U right);
}
