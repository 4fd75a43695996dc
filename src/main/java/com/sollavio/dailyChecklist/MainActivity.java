/*
 * Shows the enabled checklist items for one selected day, held in _dateTime, as checkboxes that
 * ModelToView builds from ModelNavigator's cached model. onResume and the home button jump to the
 * current moment, and the arrows move one day back or forward, at most 30 days into the past and
 * never past now. Only today's boxes are enabled, and each toggle writes history and saves the
 * model at once. After each render a main-looper timer is set for the earliest item reset, so the
 * screen rebuilds itself when a period rolls over; onPause cancels it.
 */
package com.sollavio.dailyChecklist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sollavio.dailyChecklist.entities.Model;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

public class MainActivity extends Activity {
    private static final int OptionEdit = 1;
    /**
     * Handler of the pending reset timer. It is cleared of callbacks before each new timer is set
     * and when the activity pauses, so at most one refresh is queued through it.
     */
    private Handler _handler = null;
    /**
     * The moment whose checklist is shown; ModelToView treats any value at or after today's
     * midnight as today.
     */
    private LocalDateTime _dateTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        TextView title = findViewById(R.id.title);
        title.setText(UIUtils.GetString(R.string.app_name));
        ImageView back = findViewById(R.id.back);
        back.setVisibility(View.GONE);
        ImageView menu = findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        SetupResetTimer(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _dateTime = LocalDateTime.now();
        ModelToView();
    }

    public void home_onClick(View view) {
        _dateTime = LocalDateTime.now();
        ModelToView();
    }

    public void dayBack_onClick(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            // Jumps to the last second of the previous day, so the whole of that day is in view;
            // e.g. 14:30 on day D becomes 23:59:59 on D-1.
            _dateTime = _dateTime.truncatedTo(ChronoUnit.DAYS).minusSeconds(1);
            ModelToView();
        }
    }

    public void dayForward_onClick(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            // Midnight of the current day plus two days minus one second is 23:59:59 of the next
            // day. Below it is clamped to now, so the shown time never lies in the future.
            _dateTime = _dateTime.truncatedTo(ChronoUnit.DAYS).plusDays(2).minusSeconds(1);
            final LocalDateTime now = LocalDateTime.now();
            if (_dateTime.compareTo(now) > 0) {
                _dateTime = now;
            }
            ModelToView();
        }
    }

    /**
     * Rebuilds the screen for _dateTime: it sets the day caption and arrow visibility, adds one
     * checkbox per item, then sets the reset timer. Every navigation path and the timer itself
     * call it.
     */
    private void ModelToView() {
        final LinearLayout root = findViewById(R.id.root);
        root.removeAllViews();

        final Model model = ModelNavigator.GetModel();
        final LocalDateTime today = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS);
        // canUpdate holds only for today; it enables the boxes and hides the forward arrow.
        // canViewPrev hides the back arrow once the shown day is more than 30 days before today's
        // midnight.
        boolean canUpdate = _dateTime.compareTo(today) >= 0;
        boolean canViewPrev = _dateTime.compareTo(today.minusDays(30)) >= 0;

        ImageView back = findViewById(R.id.dayBack);
        ImageView forward = findViewById(R.id.dayForward);
        TextView day = findViewById(R.id.day);

        if (canUpdate) {
            day.setText(UIUtils.GetString(R.string.Today));
            forward.setVisibility(View.INVISIBLE);
        } else {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("MM/dd/yyyy");
            day.setText(_dateTime.format(f));
            forward.setVisibility(View.VISIBLE);
        }
        if (!canViewPrev) {
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        final ArrayList<ChecklistItem> checklistItems = ModelNavigator.GetChecklistItems(model, _dateTime);
        // All boxes share this one listener, which finds its item through the view tag.
        final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                final LocalDateTime now = LocalDateTime.now();
                LocalDateTime pickDateTime = now;
                // When the shown time is after today's midnight, the current time is recorded.
                // Otherwise the listener uses one minute before _dateTime, which puts the check
                // inside the period of the shown day.
                boolean isToday = now.truncatedTo(ChronoUnit.DAYS).compareTo(_dateTime) < 0;
                if (!isToday) {
                    pickDateTime = _dateTime.minusMinutes(1);
                }

                ChecklistItem checklistItem = (ChecklistItem)compoundButton.getTag();
                ModelNavigator.UpdateHistory(model, checklistItem.getItemId(), isChecked, pickDateTime);
                ModelNavigator.SaveModel();
            }
        };
        for (ChecklistItem checklistItem : checklistItems) {
            CheckBox c = new CheckBox(this);
            c.setText(checklistItem.getText());
            // The checked state is set before the listener is attached, so restoring it does not
            // fire UpdateHistory.
            c.setChecked(checklistItem.getChecked());
            c.setEnabled(true);
            c.setOnCheckedChangeListener(listener);
            c.setTextSize(20.0f);
            c.setPadding(20, 20, 0, 20);
            c.setTag(checklistItem);

            // Past days are read-only; this call overrides the earlier setEnabled(true).
            c.setEnabled(canUpdate);

            root.addView(c);
        }

        // LocalDateTime.MAX is the starting value for the minimum search; each item's reset is the
        // next one at or after _dateTime.
        LocalDateTime pollResetDateTime = LocalDateTime.MAX;
        for (final ChecklistItem checklistItem : checklistItems) {
            LocalDateTime itemResetDateTime = checklistItem.getResetDateTime();
            if (itemResetDateTime.compareTo(pollResetDateTime) < 0) {
                pollResetDateTime = itemResetDateTime;
            }
        }
        // Without items there is no reset to wait for
        SetupResetTimer(checklistItems.isEmpty() ? null : pollResetDateTime);
    }

    public void menu_onClick(View view) {
        final PopupMenu menu = new PopupMenu(this, view);
        menu.getMenu().add(Menu.NONE, OptionEdit, Menu.NONE, "Edit Checklist Items...");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == OptionEdit) {
                    ActivityLauncher.LaunchItemsActivity(MainActivity.this);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        menu.show();
    }

    /**
     * Queues a single refresh shortly after resetDateTime. Any earlier callback is removed first,
     * and a null or already-passed time leaves nothing queued.
     */
    private void SetupResetTimer(LocalDateTime resetDateTime) {
        if (_handler != null) {
            _handler.removeCallbacksAndMessages(null);
        }
        if (resetDateTime == null) {
            return;
        }
        final LocalDateTime now = LocalDateTime.now();
        long seconds = ChronoUnit.SECONDS.between(now, resetDateTime);
        if (seconds <= 0) {
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                _dateTime = LocalDateTime.now();
                MainActivity.this.ModelToView();
            }
        };

        _handler = new Handler(Looper.getMainLooper());
        // Five extra seconds keep the refresh past the reset moment; e.g. a reset 120 s away posts
        // with a 125000 ms delay. The runnable then re-renders from now.
        _handler.postDelayed(r, (seconds + 5) * 1000);
    }

}
