/*
 * Holds an item's id, text, schedule fields and enabled flag, each kept as a string.
 */
package com.sollavio.dailyChecklist.entities;

import com.sollavio.theFramework.entities.Entity;

public class Item extends Entity {
    public String id;

    public String text;

    public String frequencyType;
    public String resetDayNumber;
    public String resetDayOfWeek;
    public String resetTime;

    public String enabled;
}
