package com.daltevex.table;

/**
 * Creates the tables of one platform.
 *
 * @param <N> the native component type
 * @param <C> the colour type
 */
public interface TableFactory<N, C> {
    <R, Col, V> Table<N, C, ?, R, Col, V> createTable();
}
