/*
 * Holds two values of any types in public final fields.
 */
package com.sollavio.theFramework;

public class Pair<T1, T2> {
    public final T1 Item1;
    public final T2 Item2;

    public Pair(T1 item1, T2 item2) {
        Item1 = item1;
        Item2 = item2;
    }
}
