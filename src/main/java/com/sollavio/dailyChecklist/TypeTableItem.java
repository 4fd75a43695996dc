/*
 * Pairs a spinner label with an id; toString returns the label, so spinners show it and UIUtils
 * matches text against it.
 */
package com.sollavio.dailyChecklist;

public class TypeTableItem {
    public TypeTableItem(String label, String id) {
        Label = label;
        Id = id;
    }
    public final String Label;
    public final String Id;

    @Override
    public String toString() {
        return Label;
    }
}
