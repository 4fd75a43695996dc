/*
 * Owns the checklist model as a lazily loaded static instance and answers questions about it:
 * which items show and whether each is checked in its current period. It also creates and deletes
 * items and updates history. Each item repeats daily, weekly or monthly. GetResetDateTime finds
 * the next reset at or after a moment, GetDateRange turns that into the period ending just before
 * it, and GetCheckedItem searches history for a check inside that range. Changes stay in memory
 * until SaveModel writes the whole model to the app's private file.
 */
package com.sollavio.dailyChecklist;

import com.sollavio.dailyChecklist.entities.CheckedItem;
import com.sollavio.dailyChecklist.entities.History;
import com.sollavio.dailyChecklist.entities.Item;
import com.sollavio.dailyChecklist.entities.Model;
import com.sollavio.dailyChecklist.typeTables.FrequencyType;
import com.sollavio.theFramework.Convert;
import com.sollavio.theFramework.entities.Entity;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

public class ModelNavigator {
    private ModelNavigator() {}

    /**
     * Cached model shared by all callers; null until GetModel first runs.
     */
    private static Model _model = null;

    public static Model GetModel() {
        if (_model == null) {
            File file = GetModelFile();
            if (file.exists()) {
                _model = (Model) Entity.Load(file, "com.sollavio.dailyChecklist.entities");
                // On load, history entries older than 45 days before now are dropped; the trimmed
                // list reaches disk only at the next SaveModel.
                History h = new History();
                LocalDateTime t = LocalDateTime.now().minusDays(45);
                for (CheckedItem c : _model.GetHistory().CheckedItems) {
                    LocalDateTime cDateTime = LocalDateTime.parse(c.dateTime);
                    if (cDateTime.compareTo(t) >= 0) {
                        h.CheckedItems.add(c);
                    }
                }
                _model.History = h;
            } else {
                _model = new Model();
            }
        }
        return _model;
    }

    public static void SaveModel() {
        if (_model != null) {
            File file = GetModelFile();
            _model.Save(file);
        }
    }

    public static ArrayList<ChecklistItem> GetChecklistItems(Model model, LocalDateTime inputDateTime) {
        ArrayList<ChecklistItem> list = new ArrayList<ChecklistItem>();
        for (Item item : model.Items) {
            // Only items whose enabled flag is exactly "Y" are listed.
            if (item.enabled.equals("Y")) {
                LocalDateTime resetDateTime = GetResetDateTime(item, inputDateTime);
                DateRange d = GetDateRange(item, inputDateTime);
                LocalDateTime checkedDateTime = null;
                CheckedItem checkedItem = GetCheckedItem(model, item.id, d);
                if (checkedItem != null) {
                    checkedDateTime = LocalDateTime.parse(checkedItem.dateTime);
                }
                ChecklistItem checklistItem = new ChecklistItem(item.id, item.text, resetDateTime, checkedDateTime);
                list.add(checklistItem);
            }
        }
        return list;
    }

    public static Item GetItem(Model model, String id) {
        for (Item item : model.Items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new RuntimeException("Item with id '" + id + " not found");
    }

    public static Item CreateItem(Model model) {
        Item item = new Item();
        item.text = "ToDo";
        item.enabled = "Y";
        item.frequencyType = FrequencyType.Daily;
        item.resetTime = "00:00";

        // The new id is one above the largest numeric id, starting at 1; ids that don't parse
        // count as -1 and are skipped. E.g. ids "1", "4" and "x" raise maxId to 2, then 5, giving
        // "5"; an empty list gives "1".
        int maxId = 1;
        for (Item nextItem : model.Items) {
            int parsedId = Convert.ToInt(nextItem.id, -1);
            if (parsedId >= maxId) {
                maxId = parsedId + 1;
            }
        }
        item.id = Convert.ToString(maxId);
        model.Items.add(item);
        return item;
    }

    public static void DeleteItem(Model model, Item item) {
        if (model.Items.contains(item)) {
            model.Items.remove(item);
        }
        // History is rebuilt without the deleted item's checks, so none of its entries remain.
        History history = new History();
        for (CheckedItem checkedItem : model.GetHistory().CheckedItems) {
            if (!checkedItem.itemId.equals(item.id)) {
                history.CheckedItems.add(checkedItem);
            }
        }
        model.History = history;
    }

    /**
     * Toggles one item's check for the period containing dateTime. Checking adds an entry if the
     * period has none and stamps it with dateTime, so checking again only moves the timestamp.
     * Unchecking removes the entry if there is one. GetItem throws for an unknown id.
     */
    public static void UpdateHistory(Model model, String itemId, boolean isChecked, LocalDateTime dateTime) {
        Item item = GetItem(model, itemId);
        DateRange d = GetDateRange(item, dateTime);
        CheckedItem checkedItem = GetCheckedItem(model, itemId, d);

        if (isChecked) {
            if (checkedItem == null) {
                checkedItem = model.GetHistory().AddCheckedItem();
                checkedItem.itemId = itemId;
            }
            checkedItem.dateTime = Convert.ToString(dateTime);
        } else {
            if (checkedItem != null) {
                model.GetHistory().CheckedItems.remove(checkedItem);
            }
        }
    }

    /**
     * The period ends one second before the next reset and starts one second before the previous
     * one. E.g. a daily item resetting at 06:00, asked at 14:00 on day D, gives D 05:59:59 to D+1
     * 05:59:59. GetCheckedItem treats both ends as inclusive.
     */
    private static DateRange GetDateRange(Item item, LocalDateTime refDateTime) {
        LocalDateTime resetDateTime = GetResetDateTime(item, refDateTime).minusSeconds(1);
        LocalDateTime minDateTime = resetDateTime;

        if (item.frequencyType.equals(FrequencyType.Daily)) {
            minDateTime = resetDateTime.minusDays(1);
        } else if (item.frequencyType.equals(FrequencyType.Weekly)) {
            minDateTime = resetDateTime.minusDays(7);
        } else if (item.frequencyType.equals(FrequencyType.Monthly)) {
            // The reset in the month before, found from that month's first day
            minDateTime = GetResetDateTime(item, resetDateTime.plusSeconds(1).minusMonths(1).withDayOfMonth(1)).minusSeconds(1);
        }
        return new DateRange(minDateTime, resetDateTime);
    }

    private static LocalDateTime GetResetDateTime(Item item, LocalDateTime refDateTime) {
        // resetTime must be in HH:mm form: hours come from characters 0-1 and minutes from 3-4.
        int h = Convert.ToInt(item.resetTime.substring(0, 2));
        int m = Convert.ToInt(item.resetTime.substring(3, 5));

        // Starts from the reset time on the reference day. A result equal to refDateTime is kept,
        // so the reset found is never before it.
        LocalDateTime current = refDateTime.truncatedTo(ChronoUnit.DAYS).plusHours(h).plusMinutes(m);

        if (item.frequencyType.equals(FrequencyType.Daily)) {
            if (current.compareTo(refDateTime) < 0) {
                current = current.plusDays(1);
            }

        } else if (item.frequencyType.equals(FrequencyType.Weekly)) {
            // DayOfWeek.of takes 1 for Monday through 7 for Sunday. E.g. a Monday reset asked on a
            // Wednesday walks forward five days to the next Monday; asked on a Monday after the
            // reset time, it first jumps a week.
            DayOfWeek dayOfWeek = DayOfWeek.of(Convert.ToInt(item.resetDayOfWeek));
            if (current.getDayOfWeek() == dayOfWeek && current.compareTo(refDateTime) < 0) {
                current = current.plusDays(7);
            }
            while (current.getDayOfWeek() != dayOfWeek) {
                current = current.plusDays(1);
            }
        } else if (item.frequencyType.equals(FrequencyType.Monthly)) {
            int dayOfMonth = Convert.ToInt(item.resetDayNumber);
            // Monthly: the same rule, walking day by day until the day-of-month equals
            // resetDayNumber, or the month's last day in a month too short for it.
            if (current.getDayOfMonth() == Math.min(dayOfMonth, current.toLocalDate().lengthOfMonth()) && current.compareTo(refDateTime) < 0) {
                current = current.plusMonths(1);
            }
            while (current.getDayOfMonth() != Math.min(dayOfMonth, current.toLocalDate().lengthOfMonth())) {
                current = current.plusDays(1);
            }
        }

        return current;
    }

    private static CheckedItem GetCheckedItem(Model model, String itemId, DateRange d) {
        for (CheckedItem checked : model.GetHistory().CheckedItems) {
            if (checked.itemId.equals(itemId)) {
                // Returns the first history entry for the item whose timestamp falls in the range;
                // every search parses each entry's string again.
                LocalDateTime cDateTime = LocalDateTime.parse(checked.dateTime);
                if (cDateTime.compareTo(d.MinDateTime) >= 0 && cDateTime.compareTo(d.MaxDateTime) <= 0) {
                    return checked;
                }
            }
        }
        return null;
    }

    private static File GetModelFile() {
        // Resolves the model file in the app's private files directory.
        return DailyChecklistApplication.GetInstance().getFileStreamPath("DailyChecklistModel.xml");
    }

    private static class DateRange {
        public final LocalDateTime MinDateTime;
        public final LocalDateTime MaxDateTime;
        public DateRange(LocalDateTime minDateTime, LocalDateTime maxDateTime)
        {
            this.MinDateTime = minDateTime;
            this.MaxDateTime = maxDateTime;
        }
    }
}
