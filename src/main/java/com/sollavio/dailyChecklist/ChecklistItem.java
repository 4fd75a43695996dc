/*
 * Holds one checklist entry: a fixed id, text and reset time, and a checked time that can be
 * changed.
 */
package com.sollavio.dailyChecklist;

import java.time.LocalDateTime;

public class ChecklistItem {

    private final String _itemId;
    private final String _text;
    private final LocalDateTime _resetDateTime;
    private LocalDateTime _checkedDateTime;

    public ChecklistItem(String id, String text, LocalDateTime resetDateTime, LocalDateTime checkedDateTime) {
        _itemId = id;
        _text = text;
        _resetDateTime = resetDateTime;
        _checkedDateTime = checkedDateTime;
    }

    public String getItemId() {
        return _itemId;
    }

    public String getText() {
        return _text;
    }

    public LocalDateTime getResetDateTime() {
        return _resetDateTime;
    }

    public LocalDateTime getCheckedDateTime() {
        return _checkedDateTime;
    }

    public void setCheckedDateTime(LocalDateTime checkedDateTime) {
        _checkedDateTime = checkedDateTime;
    }

    /**
     * An item counts as checked exactly when a checked time is set. Passing null to
     * setCheckedDateTime unchecks it.
     */
    public boolean getChecked(){
        return (_checkedDateTime != null);
    }
}
