/*
 * Groups a version string, an ordered Items list and a History. History may stay null until
 * GetHistory creates it on first call. AddItem appends a new empty Item and returns it for the
 * caller to fill.
 */
package com.sollavio.dailyChecklist.entities;

import com.sollavio.theFramework.entities.Entity;

import java.util.ArrayList;

public class Model extends Entity {
    public String version;

    public final ArrayList<Item> Items = new ArrayList<>();
    public History History;

    public Item AddItem() {
        Item item = new Item();
        Items.add(item);
        return item;
    }

    public void Add(Item item) {
        Items.add(item);
    }

    public History GetHistory() {
        if(History == null)
            History = new History();
        return History;
    }
}
