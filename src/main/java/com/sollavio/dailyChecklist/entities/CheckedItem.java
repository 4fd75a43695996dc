/*
 * Holds two string fields, itemId and dateTime, for one checked entry.
 */
package com.sollavio.dailyChecklist.entities;

import com.sollavio.theFramework.entities.Entity;

public class CheckedItem extends Entity {
    public String itemId;
    public String dateTime;
}
