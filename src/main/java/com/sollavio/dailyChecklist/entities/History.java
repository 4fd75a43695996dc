/*
 * Keeps an ordered list of CheckedItem records. AddCheckedItem creates and appends an empty one
 * for the caller to fill, while Add appends an existing one, duplicates included.
 */
package com.sollavio.dailyChecklist.entities;

import com.sollavio.theFramework.entities.Entity;

import java.util.ArrayList;

public class History extends Entity {
    public final ArrayList<CheckedItem> CheckedItems = new ArrayList<>();

    public CheckedItem AddCheckedItem() {
        CheckedItem checkedItem = new CheckedItem();
        CheckedItems.add(checkedItem);
        return checkedItem;
    }

    public void Add(CheckedItem checkedItem) {
        CheckedItems.add(checkedItem);
    }
}
