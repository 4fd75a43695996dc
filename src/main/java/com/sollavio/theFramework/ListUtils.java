/*
 * Static list helpers that move an item by one place, index items by a derived key, and map items
 * to values. Func is the single-method callback used for keys and values.
 */
package com.sollavio.theFramework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListUtils {
    public interface Func<I1, O> {
        O Invoke(I1 in1);
    }

    private ListUtils() {
    }

    public static <T> boolean MoveUp(List<T> list, T item) {
        // Starting at 1 means the first element cannot move up and returns false. Matching is by
        // reference (==), so an equal but distinct object is not found.
        for(int i = 1; i < list.size(); ++i)
            if(list.get(i) == item) {
                list.remove(i);
                list.add(i-1, item);
                return true;
            }

        return false;
    }

    public static <T> boolean MoveDown(List<T> list, T item) {
        // Scanning down from the second-to-last index means the last element returns false. For
        // example, [a, b, c] with b becomes [a, c, b].
        for(int i = list.size() - 2; i >= 0; --i)
            if(list.get(i) == item) {
                list.remove(i);
                list.add(i+1, item);
                return true;
            }

        return false;
    }

    public static <K, V> HashMap<K, V> GetItemByKey(List<V> list, Func<V, K> keyFunc) {
        HashMap<K, V> result = new HashMap<>();
        for(V item : list) {
            K key = keyFunc.Invoke(item);
            // A second item with the same key throws instead of replacing the first.
            if(result.containsKey(key))
                throw new RuntimeException("Duplicate key '" + key.toString() + "'");

            result.put(key, item);
        }

        return result;
    }

    public static <TItem, V> ArrayList<V> GetItemValues(List<TItem> list, Func<TItem, V> valueFunc) {
        ArrayList<V> result = new ArrayList<>();
        for(TItem item : list)
            result.add(valueFunc.Invoke(item));

        return result;
    }
}
