package com.zenberia.framework.utils.collection;

/**
 * A function which transforms 3 params into 1 result
 *
 * @param <T> the type of the first argument
 * @param <S> the type of the second argument
 * @param <U> the type of the third argument
 * @param <R> the type of resulting value
 */
public interface TriFunction<T, S, U, R> {

    /**
     * Transforms given input
     *
     * @param left  the first input element to operate on
     * @param right the second input element to operate on
     * @param add   the third input element to operate on
     * @return the transformed output
     */
    R combine(T left, S right, U add);
}
