/*
 * Static helpers that build and show AlertDialogs: a message with OK, a Yes/No confirmation that
 * cannot be cancelled, and a text prompt. Prompt sends its outcome to an OnPickListener. The OK
 * button passes the typed text to onPicked, while the Cancel button and dismissal by back or
 * outside touch both reach onCancel through one CancelListener.
 */
package com.sollavio.dailyChecklist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class MessageBox {
    private MessageBox() {}

    public static void Show(Context context, String title, String message) {
        // Passes a no-op listener, so OK just closes the dialog.
        Show(context, title, message, new EmptyListener());
    }

    public static void Show(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void Confirm(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog cannot be cancelled, so it closes only through Yes, which runs the listener,
        // or No, which does nothing.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", listener);
        builder.setNegativeButton("No", new EmptyListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void Prompt(Context context, String title, String message, String defaultValue, OnPickListener listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        EditText input = new EditText(context);
        alert.setView(input);

        CancelListener cancelListener = new CancelListener(listener);
        alert.setPositiveButton("Ok", new PromptListener(input, listener));
        alert.setNegativeButton("Cancel", cancelListener);
        alert.setOnCancelListener(cancelListener);

        AlertDialog pickerDialog = alert.create();
        pickerDialog.show();
        // The default text is filled in after show(); null leaves the field empty.
        if (defaultValue != null) {
            input.setText(defaultValue);
        }
    }

    private static class EmptyListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Base class with empty callbacks, so callers override only the one they need.
     */
    public static class OnPickListener {
        public void onPicked(String value) {}
        public void onCancel() {}
    }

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

    private static class PromptListener implements DialogInterface.OnClickListener {
        private EditText _txt;
        private OnPickListener _listener;

        public PromptListener(EditText txt, OnPickListener listener) {
            _txt = txt;
            _listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reads the field at click time, so the result is whatever the user left in it,
            // possibly empty.
            String result = _txt.getText().toString();
            _listener.onPicked(result);
        }
    }
}
