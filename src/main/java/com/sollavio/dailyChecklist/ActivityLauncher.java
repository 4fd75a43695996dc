/*
 * Starts the app's screens by explicit class name. Home opens on a fresh, cleared task. The item
 * editor receives the item's id as an extra under ItemActivity's own key, and ItemActivity reads
 * it back with that key.
 */
package com.sollavio.dailyChecklist;

import android.content.Context;
import android.content.Intent;

import com.sollavio.dailyChecklist.entities.Item;

public class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void GoHome(Context context) {
        Intent i = new Intent();
        // NEW_TASK with CLEAR_TASK empties the task before starting, so home becomes its only
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setClassName(context, MainActivity.class.getName());
        context.startActivity(i);
    }

    public static void LaunchItemsActivity(Context context) {
        Intent i = new Intent();
        i.setClassName(context, ItemsActivity.class.getName());
        context.startActivity(i);
    }

    public static void LaunchItemActivity(Context context, Item item) {
        Intent i = new Intent();
        i.putExtra(ItemActivity.KeyItemId, item.id);
        i.setClassName(context, ItemActivity.class.getName());
        context.startActivity(i);
    }

}
