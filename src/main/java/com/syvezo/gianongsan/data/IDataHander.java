/*
 * Declares cache-aware data access: cacheability, cached data and fresh data.
 */
package com.syvezo.gianongsan.data;

public interface IDataHander<T> {
    boolean isCacheable();

    T loadCache();

    T updateData();
}
