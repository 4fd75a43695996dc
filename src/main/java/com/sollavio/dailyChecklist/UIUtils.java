/*
 * Static UI helpers: resource strings read through the application instance, a main-thread check,
 * a cast that returns null on mismatch, and reading and selecting Spinner entries by TypeTableItem
 * id or by text. It also shows an OK alert with a localized button.
 */
package com.sollavio.dailyChecklist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

public class UIUtils {
    private UIUtils() {}

    public static String GetString(int resourceId) {
        Context context = DailyChecklistApplication.GetInstance();
        return context.getResources().getString(resourceId);
    }

    public static boolean IsUIThread()
    {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static <T> T as(Class<T> type, Object value) {
        // Returns null instead of throwing when value isn't a T, including when value is null.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static class OnPickListener {
        public void onPicked(String value) {}
        public void onCancel() {}
    }

    public static String GetSpinnerText(Spinner s) {
        Object item = s.getSelectedItem();
        if (item == null) {
            return null;
        }
        return item.toString();
    }

    public static String GetTypeTableId(Spinner s) {
        // The cast throws if the selected entry isn't a TypeTableItem; no selection gives null.
        TypeTableItem item = (TypeTableItem)s.getSelectedItem();
        if (item == null) {
            return null;
        }
        return item.Id;
    }

    public static void SetSpinnerByTypeTableId(Spinner s, String selectValue) {
        for (int i = 0; i < s.getCount(); i++) {
            Object item = s.getItemAtPosition(i);
            // Requires an exact class match, so subclasses of TypeTableItem are skipped.
            if (item.getClass() == TypeTableItem.class) {
                TypeTableItem iTypeTableItem = (TypeTableItem)item;
                if (iTypeTableItem.Id.equals(selectValue)) {
                    s.setSelection(i);
                    return;
                }
            }
        }
        // With no match the first entry is selected; an empty spinner is left as it is.
        if (s.getCount() > 0) {
            s.setSelection(0);
        }
    }

    public static void SetSpinnerByText(Spinner s, String selectValue) {
        for (int i = 0; i < s.getCount(); i++) {
            Object item = s.getItemAtPosition(i);
            // Matches by toString, which for a TypeTableItem is its label.
            if (item.toString().equals(selectValue)) {
                s.setSelection(i);
                return;
            }
        }
        if (s.getCount() > 0) {
            s.setSelection(0);
        }
    }

    public static void Alert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        DialogInterface.OnClickListener listener = new EmptyListener();
        builder.setMessage(message);
        builder.setPositiveButton(GetString(R.string.OK), listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static class EmptyListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Sends both the negative button and a dialog cancel to the same onCancel.
     */
    private static class CancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private OnPickListener _listener;
        public CancelListener(OnPickListener listener) {
            _listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            _listener.onCancel();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            _listener.onCancel();
        }
    }
}
