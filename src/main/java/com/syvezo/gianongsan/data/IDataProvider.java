/*
 * Contract for persisting one value and reading it back as an object or a list.
 */
package com.syvezo.gianongsan.data;

public interface IDataProvider<T> {
    void save(T data) throws Exception;

    T load(Class clazz) throws Exception;

    T loadList(Class clazz) throws Exception;
}
