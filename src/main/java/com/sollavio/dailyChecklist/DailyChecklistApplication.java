/*
 * Keeps a static reference to the running Application. On a start where the model has no items, it
 * adds two enabled daily items that reset at 00:00 and saves the model.
 */
package com.sollavio.dailyChecklist;

import android.app.Application;

import com.sollavio.dailyChecklist.entities.Item;
import com.sollavio.dailyChecklist.entities.Model;
import com.sollavio.dailyChecklist.typeTables.FrequencyType;

public class DailyChecklistApplication extends Application {
    private static DailyChecklistApplication _appInstance;

    public void onCreate() {
        super.onCreate();

        _appInstance = this;

        // Create a model with 2 default items if none exist
        Model model = ModelNavigator.GetModel();
        // The model is seeded only when it is empty, so if the user deletes every item, these two
        // come back on the next launch.
        if (model.Items.size() == 0) {
            Item i;
            i = model.AddItem();
            i.id = "1";
            i.text = "ToDo - Use the menu to set up my checklist items";
            i.frequencyType = FrequencyType.Daily;
            i.resetTime = "00:00";
            i.enabled = "Y";
            i = model.AddItem();
            i.id = "2";
            i.text = "Have a good day";
            i.frequencyType = FrequencyType.Daily;
            i.resetTime = "00:00";
            i.enabled = "Y";

            ModelNavigator.SaveModel();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static DailyChecklistApplication GetInstance() {
        return _appInstance;
    }

}
