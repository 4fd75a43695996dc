/*
 * Drives the checklist app end to end under Robolectric. Tests write model XML to the app's file
 * and clear the model cached statically in ModelNavigator, so the next GetModel reads that file
 * back. They then build activities and click views, popup-menu entries and dialog buttons, idling
 * the main looper after each click so posted work runs. Moves between screens are followed through
 * the intent each activity starts, and results are checked both on screen and in a freshly
 * reloaded model. The later tests call ModelNavigator, MessageBox and UIUtils directly, with
 * in-memory models and fixed times, to pin reset periods, history, id allocation, dialogs and
 * spinners.
 */
package com.sollavio.dailyChecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollavio.dailyChecklist.entities.Item;
import com.sollavio.dailyChecklist.entities.Model;
import com.sollavio.dailyChecklist.typeTables.FrequencyType;
import com.sollavio.theFramework.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Captured once when the class loads, so every test in a run measures against the same
     * instant; TODAY is that instant cut back to midnight.
     */
    private static final LocalDateTime NOW = LocalDateTime.now();
    private static final LocalDateTime TODAY = NOW.truncatedTo(ChronoUnit.DAYS);

    /** Each test starts with no model in memory, as a new process would. */
    @After
    public void forgetModel() throws Exception {
        // The field is static, so set is given a null target; clearing it is what forces
        // ModelNavigator to parse the model file again on its next GetModel.
        Field model = ModelNavigator.class.getDeclaredField("_model");
        model.setAccessible(true);
        model.set(null, null);
    }

    private static File modelFile() {
        // The application writes its seed model under this name in its private files folder at
        // startup, and the first test reads that seed back from here.
        return RuntimeEnvironment.getApplication().getFileStreamPath("DailyChecklistModel.xml");
    }

    /** Writes the model file and drops the loaded model, so the next GetModel reads it back. */
    private void writeModel(String xml) throws Exception {
        // Callers pass only Item and History elements; this wraps them in the Model root element
        // that the loader expects.
        FileUtils.Save(modelFile(), "<Model>" + xml + "</Model>");
        forgetModel();
    }

    private Model reloadModel() throws Exception {
        forgetModel();
        // Returns a model parsed from disk, so the assertions see what was actually saved rather
        // than what is still held in memory.
        return ModelNavigator.GetModel();
    }

    private static String item(String id, String frequency, String extra) {
        // For example, item("2", "2", "resetDayOfWeek=\"1\"") yields an enabled item with text T2,
        // frequency code 2, a midnight reset time and that extra attribute.
        return "<Item id=\"" + id + "\" text=\"T" + id + "\" frequencyType=\"" + frequency + "\" resetTime=\"00:00\" enabled=\"Y\" " + extra + "/>";
    }

    private static String check(String id, LocalDateTime at) {
        // LocalDateTime.toString gives the ISO form, such as 2026-04-15T10:00, which is written as
        // the check time.
        return "<CheckedItem itemId=\"" + id + "\" dateTime=\"" + at + "\"/>";
    }

    private static void idle() {
        // Robolectric's main looper is paused, so posted work and listeners only run once it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CheckBox box(Activity activity, int index) {
        // Each child of the root layout is the CheckBox of one shown item, in model order, so the
        // index is the item's position on screen.
        return (CheckBox) ((LinearLayout) activity.findViewById(R.id.root)).getChildAt(index);
    }

    /** Clicks the entry of the newest popup menu that carries this title. */
    private static void pick(String title) {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // performIdentifierAction runs the menu's listener as a tap would; if no title
                // matches, the loop ends and the test fails with the missing title.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                idle();
                return;
            }
        }
        fail("No menu entry " + title);
    }

    private static void row(ItemsActivity items, int position, String option) {
        ListView list = items.getListView();
        // getChildAt only reaches rows that have been laid out, which holds for the short lists
        // used here; the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        pick(option);
    }

    private static String rows(ItemsActivity items) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < items.getListAdapter().getCount(); i++) {
            // Joins each adapter entry's toString with a trailing bar, e.g. "T1|T2|", so a whole
            // list and its order can be compared as one string.
            s.append(items.getListAdapter().getItem(i)).append('|');
        }
        return s.toString();
    }

    private static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ItemsActivity startItems() {
        return Robolectric.buildActivity(ItemsActivity.class).setup().get();
    }

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // The next started intent is consumed here, and the target is built from it so that any
        // extras it carries reach the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void firstStartSeedsDefaultItemsAndShowsToday() {
        // Robolectric creates the manifest's application before the test runs, and its startup has
        // already seeded the model file.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DailyChecklistApplication);
        assertTrue(FileUtils.LoadTextFile(modelFile()).contains("text=\"Have a good day\""));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals("Daily Checklist", text(main, R.id.title));
        assertEquals("Today", text(main, R.id.day));
        assertEquals(View.GONE, main.findViewById(R.id.back).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu).getVisibility());
        // The seed holds two items, so there are two boxes, and the second one carries the
        // greeting text.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.root)).getChildCount());
        assertEquals("Have a good day", box(main, 1).getText().toString());
    }

    @Test
    public void tickAndUntickAreSavedAndSurviveRestart() throws Exception {
        // A tick is saved straight away, so the in-memory history already holds item 1.
        box(startMain().get(), 0).performClick();
        assertEquals("1", ModelNavigator.GetModel().GetHistory().CheckedItems.get(0).itemId);

        // Reloading from disk proves the tick was persisted; clicking the ticked box then removes
        // its history entry entirely rather than marking it unticked.
        reloadModel();
        CheckBox ticked = box(startMain().get(), 0);
        assertTrue(ticked.isChecked());
        ticked.performClick();
        assertTrue(ModelNavigator.GetModel().GetHistory().CheckedItems.isEmpty());

        reloadModel();
        assertFalse(box(startMain().get(), 0).isChecked());
    }

    @Test
    public void earlierDaysAreReadOnlyWithinAboutThirtyDays() throws Exception {
        // A check made 12 hours before today's midnight falls in yesterday's daily period, so
        // today shows it unticked while yesterday shows it ticked.
        writeModel(item("1", "1", "") + "<History>" + check("1", TODAY.minusHours(12)) + "</History>");
        MainActivity main = startMain().get();
        assertFalse(box(main, 0).isChecked());

        click(main, R.id.dayBack);
        assertEquals(TODAY.minusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), text(main, R.id.day));
        assertTrue(box(main, 0).isChecked());
        // Past days are shown read-only: the box is disabled, and only the forward arrow leads
        // back towards today.
        assertFalse(box(main, 0).isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.dayForward).getVisibility());

        click(main, R.id.dayForward);
        assertEquals("Today", text(main, R.id.day));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.dayForward).getVisibility());
        assertTrue(box(main, 0).isEnabled());

        // Steps back until the back arrow hides; that takes exactly 31 steps, and one more click
        // leaves the shown day unchanged.
        int days = 0;
        while (main.findViewById(R.id.dayBack).getVisibility() == View.VISIBLE) {
            click(main, R.id.dayBack);
            days++;
        }
        assertEquals(31, days);
        String last = text(main, R.id.day);
        click(main, R.id.dayBack);
        assertEquals(last, text(main, R.id.day));

        // Home jumps straight to today from any earlier day.
        click(main, R.id.home);
        assertEquals("Today", text(main, R.id.day));
    }

    @Test
    public void itemsShowCheckedOnlyWithinTheirPeriod() throws Exception {
        // This week's Monday, or today itself when today is a Monday.
        LocalDateTime monday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Items 1 to 3 are daily, weekly (Monday) and monthly (day 1) items checked now; items 4
        // to 6 have the same frequencies but were checked 12 hours before their current period
        // began; item 7 is disabled; item 4 also has two old checks, 44 and 46 days back.
        writeModel(item("1", "1", "") + item("2", "2", "resetDayOfWeek=\"1\"") + item("3", "3", "resetDayNumber=\"1\"")
                + item("4", "1", "") + item("5", "2", "resetDayOfWeek=\"1\"") + item("6", "3", "resetDayNumber=\"1\"")
                + item("7", "1", "").replace("enabled=\"Y\"", "enabled=\"N\"")
                + "<History>" + check("1", NOW) + check("2", NOW) + check("3", NOW) + check("7", NOW)
                + check("4", TODAY.minusHours(12)) + check("5", monday.minusHours(12))
                + check("6", TODAY.withDayOfMonth(1).minusHours(12))
                + check("4", NOW.minusDays(44)) + check("4", NOW.minusDays(46)) + "</History>");

        MainActivity main = startMain().get();
        StringBuilder shown = new StringBuilder();
        LinearLayout root = main.findViewById(R.id.root);
        for (int i = 0; i < root.getChildCount(); i++) {
            shown.append(box(main, i).getText()).append(box(main, i).isChecked() ? "+ " : "- ");
        }
        // Items checked inside their current period show ticked, those checked just before it show
        // unticked, and the disabled item 7 gets no box at all.
        assertEquals("T1+ T2+ T3+ T4- T5- T6- ", shown.toString());
        // Nine checks were written and eight remain, so exactly one entry was dropped while the
        // model was loaded and shown.
        assertEquals(8, ModelNavigator.GetModel().GetHistory().CheckedItems.size());
    }

    @Test
    public void resetTimerRebuildsForTheNewPeriodUntilPaused() throws Exception {
        // A weekly reset at tomorrow's midnight is ahead whichever day is shown.
        String tomorrow = String.valueOf(TODAY.plusDays(1).getDayOfWeek().getValue());
        writeModel(item("1", "2", "resetDayOfWeek=\"" + tomorrow + "\""));
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();

        click(main, R.id.dayBack);
        // Moves the looper clock past the reset at tomorrow's midnight; the timer rebuilds the
        // screen, and the rebuilt screen shows Today even though yesterday was shown before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1).plusMinutes(1));
        assertEquals("Today", text(main, R.id.day));

        click(main, R.id.dayBack);
        String yesterday = text(main, R.id.day);
        // Once paused, the activity no longer rebuilds when the clock moves, so the earlier day
        // stays on screen.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(2));
        assertEquals(yesterday, text(main, R.id.day));
    }

    @Test
    public void menuOpensItemsWhoseBackAndHomeWork() {
        MainActivity main = startMain().get();
        click(main, R.id.menu);
        pick("Edit Checklist Items...");
        // follow checks that the menu entry started ItemsActivity and builds it from that same
        // intent.
        ItemsActivity items = follow(main, ItemsActivity.class).get();
        assertEquals("Checklist Items", text(items, R.id.title));
        assertEquals("ToDo - Use the menu to set up my checklist items|Have a good day|", rows(items));

        click(items, R.id.home);
        Intent home = shadowOf(items).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts MainActivity with both flags set, so the task is cleared instead of the
        // screen being stacked on top of the list.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, home.getFlags() & clear);

        // Back finishes the list activity instead of starting another one.
        click(items, R.id.back);
        assertTrue(items.isFinishing());
    }

    @Test
    public void newItemOpensForEditingAndAppearsOnReturn() {
        ActivityController<ItemsActivity> controller = Robolectric.buildActivity(ItemsActivity.class).setup();
        ItemsActivity items = controller.get();
        click(items, R.id.menu);
        pick("New Checklist Item...");

        ItemActivity item = follow(items, ItemActivity.class).get();
        assertEquals("ToDo", text(item, R.id.txtText));
        assertEquals("3", ModelNavigator.GetModel().Items.get(2).id);

        // Pausing and resuming the list is what makes it refresh, and the new item then shows as
        // the third row.
        controller.pause().resume();
        assertEquals("ToDo", rows(items).split("\\|")[2]);
    }

    @Test
    public void editedTextIsSavedWhenLeft() throws Exception {
        ItemsActivity items = startItems();
        row(items, 1, "Edit...");
        ActivityController<ItemActivity> controller = follow(items, ItemActivity.class);
        EditText text = controller.get().findViewById(R.id.txtText);
        assertEquals("Have a good day", text.getText().toString());

        text.setText("Walk the dog");
        // Back only finishes the editor; the reload after pause shows that the edited text has
        // been saved by then.
        click(controller.get(), R.id.back);
        assertTrue(controller.get().isFinishing());
        controller.pause();
        assertEquals("Walk the dog", reloadModel().Items.get(1).text);
    }

    @Test
    public void moveChangesOrderButNotPastTheEnds() throws Exception {
        ItemsActivity items = startItems();
        String order = rows(items);
        // Moving the first row up and the last row down are both no-ops, so the order must come
        // out unchanged.
        row(items, 0, "Move Up");
        row(items, 1, "Move Down");
        assertEquals(order, rows(items));

        row(items, 1, "Move Up");
        assertEquals("Have a good day|ToDo - Use the menu to set up my checklist items|", rows(items));
        // The move is saved as well: after reloading, the item with id 2 is first in the model.
        assertEquals("2", reloadModel().Items.get(0).id);
    }

    @Test
    public void deleteAsksFirstAndDropsItemWithItsHistory() throws Exception {
        // Two daily items, each with a check, so the test can see which history entries survive a
        // delete.
        writeModel(item("1", "1", "") + item("2", "1", "") + "<History>" + check("1", NOW) + check("2", NOW) + "</History>");
        ItemsActivity items = startItems();

        row(items, 0, "Delete");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete 'T1'?", shadowOf(dialog).getMessage().toString());
        // No keeps both rows; the item is only removed after a Yes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("T1|T2|", rows(items));

        row(items, 0, "Delete");
        // Yes removes T1 together with its check, while T2 and its check stay in the saved model.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("T2|", rows(items));
        Model saved = reloadModel();
        assertEquals(1, saved.Items.size());
        assertEquals(1, saved.GetHistory().CheckedItems.size());
        assertEquals("2", saved.GetHistory().CheckedItems.get(0).itemId);
    }

    @Test
    public void resetTimesFollowFrequency() {
        Model model = new Model();
        // The daily item keeps CreateItem's frequency and gets a 10:00 reset; the other items set
        // a frequency code and a reset day, and code 9 matches no frequency.
        Item daily = ModelNavigator.CreateItem(model);
        daily.resetTime = "10:00";
        Item weekly = ModelNavigator.CreateItem(model);
        weekly.frequencyType = "2";
        weekly.resetDayOfWeek = "3";
        Item monthly = ModelNavigator.CreateItem(model);
        monthly.frequencyType = "3";
        monthly.resetDayNumber = "15";
        Item unknown = ModelNavigator.CreateItem(model);
        unknown.frequencyType = "9";

        // Wednesday 16 December 2026, exactly at the daily reset.
        LocalDateTime ref = LocalDateTime.of(2026, 12, 16, 10, 0);
        // At exactly 10:00 the reset time is that moment itself, and one second later it moves to
        // 10:00 on the next day. The weekly reset on day 3 falls one week later, at midnight,
        // because that day's midnight has already passed. The monthly reset falls at midnight on
        // the 15th of the next month, since the 15th has passed. The unknown code gives midnight
        // of the reference day.
        assertEquals(ref, ModelNavigator.GetChecklistItems(model, ref).get(0).getResetDateTime());
        assertEquals(ref.plusDays(1), ModelNavigator.GetChecklistItems(model, ref.plusSeconds(1)).get(0).getResetDateTime());
        assertEquals(LocalDateTime.of(2026, 12, 23, 0, 0), ModelNavigator.GetChecklistItems(model, ref).get(1).getResetDateTime());
        assertEquals(LocalDateTime.of(2027, 1, 15, 0, 0), ModelNavigator.GetChecklistItems(model, ref).get(2).getResetDateTime());
        assertEquals(LocalDateTime.of(2026, 12, 16, 0, 0), ModelNavigator.GetChecklistItems(model, ref).get(3).getResetDateTime());

        // A reset day that the month lacks falls on its last day, and a check is found in its period.
        monthly.resetDayNumber = "31";
        LocalDateTime april = LocalDateTime.of(2026, 4, 15, 10, 0);
        // Day 31 in a 30-day month resets at midnight on the 30th.
        assertEquals(LocalDateTime.of(2026, 4, 30, 0, 0), ModelNavigator.GetChecklistItems(model, april).get(2).getResetDateTime());
        // The first check, on the 15th, falls before the month-end reset, and the second, 15 days
        // later at 10:00, falls after it. That puts them in different periods, so both are kept
        // and each date shows ticked.
        ModelNavigator.UpdateHistory(model, monthly.id, true, april);
        ModelNavigator.UpdateHistory(model, monthly.id, true, april.plusDays(15));
        assertTrue(ModelNavigator.GetChecklistItems(model, april).get(2).getChecked());
        assertTrue(ModelNavigator.GetChecklistItems(model, april.plusDays(15)).get(2).getChecked());
        assertEquals(2, model.GetHistory().CheckedItems.size());
    }

    @Test
    public void historyKeepsOneCheckPerPeriod() {
        Model model = new Model();
        Item daily = ModelNavigator.CreateItem(model);
        LocalDateTime morning = LocalDateTime.of(2026, 12, 16, 8, 0);
        ModelNavigator.UpdateHistory(model, daily.id, true, morning);
        // A second check in the same daily period replaces the first, so one entry remains and it
        // carries the later time.
        ModelNavigator.UpdateHistory(model, daily.id, true, morning.plusHours(2));
        assertEquals(1, model.GetHistory().CheckedItems.size());
        assertEquals(morning.plusHours(2), ModelNavigator.GetChecklistItems(model, morning).get(0).getCheckedDateTime());

        // A check on the next day opens a new period and adds an entry; unticking the first
        // morning then removes only that day's check.
        ModelNavigator.UpdateHistory(model, daily.id, true, morning.plusDays(1));
        assertEquals(2, model.GetHistory().CheckedItems.size());
        ModelNavigator.UpdateHistory(model, daily.id, false, morning);
        assertFalse(ModelNavigator.GetChecklistItems(model, morning).get(0).getChecked());
        assertTrue(ModelNavigator.GetChecklistItems(model, morning.plusDays(1)).get(0).getChecked());
    }

    @Test
    public void newIdsSkipNonNumericIdsAndUnknownIdsThrow() {
        Model model = new Model();
        assertEquals("1", ModelNavigator.CreateItem(model).id);
        // The non-numeric id x is skipped and the highest numeric id is 4, so the next id is 5.
        model.Items.get(0).id = "x";
        model.AddItem().id = "4";
        assertEquals("5", ModelNavigator.CreateItem(model).id);
        try {
            // Looking up an unknown id throws, and the message quotes the id that was asked for.
            ModelNavigator.GetItem(model, "9");
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("'9"));
        }
    }

    @Test
    public void dialogsShowTheirButtonsAndHandOnThePrompt() {
        MainActivity main = startMain().get();
        MessageBox.Show(main, "Title", "Message");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        MessageBox.Confirm(main, "Sure", "Really?", null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirm cannot be dismissed by cancelling, so the user must choose Yes or No.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        UIUtils.Alert(main, "Alert", "Careful");
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        final StringBuilder picked = new StringBuilder();
        MessageBox.OnPickListener listener = new MessageBox.OnPickListener() {
            public void onPicked(String value) { picked.append("picked ").append(value); }
            public void onCancel() { picked.append("cancel"); }
        };
        MessageBox.Prompt(main, "Name", "Type it", "old", listener);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's view is an EditText filled with the given default, and Ok hands its current
        // text to onPicked.
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("old", input.getText().toString());
        input.setText("new");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("picked new", picked.toString());

        // With a null default, the negative button calls onCancel instead of onPicked.
        MessageBox.Prompt(main, "Name", "Type it", null, listener);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("picked newcancel", picked.toString());
    }

    @Test
    public void spinnersSelectByIdOrTextAndFallBackToTheFirst() throws Exception {
        Spinner spinner = new Spinner(startMain().get());
        ArrayAdapter<TypeTableItem> adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.list_item);
        for (String id : new String[] {FrequencyType.Daily, FrequencyType.Weekly, FrequencyType.Monthly}) {
            adapter.add(new TypeTableItem(FrequencyType.GetDescription(id), id));
        }
        spinner.setAdapter(adapter);

        // Id 3 selects Monthly, while an unknown id 9 or an unknown text such as Yearly falls back
        // to the first entry, Daily; GetDescription returns an empty string for an unknown code.
        UIUtils.SetSpinnerByTypeTableId(spinner, "3");
        assertEquals("Monthly", UIUtils.GetSpinnerText(spinner));
        UIUtils.SetSpinnerByTypeTableId(spinner, "9");
        assertEquals("1", UIUtils.GetTypeTableId(spinner));
        UIUtils.SetSpinnerByText(spinner, "Weekly");
        assertEquals("2", UIUtils.GetTypeTableId(spinner));
        UIUtils.SetSpinnerByText(spinner, "Yearly");
        assertEquals("Daily", UIUtils.GetSpinnerText(spinner));
        assertEquals("", FrequencyType.GetDescription("9"));

        assertTrue(UIUtils.IsUIThread());
        final boolean[] onWorker = {true};
        // IsUIThread is false on a worker thread; the array lets the lambda hand its result back
        // after join.
        Thread worker = new Thread(() -> onWorker[0] = UIUtils.IsUIThread());
        worker.start();
        worker.join();
        assertFalse(onWorker[0]);
        assertEquals("x", UIUtils.as(String.class, "x"));
        // as returns the value when it has the requested type and null when it does not.
        assertEquals(null, UIUtils.as(String.class, 5));
    }
}
