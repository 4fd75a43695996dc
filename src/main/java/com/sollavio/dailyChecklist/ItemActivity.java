/*
 * Edits the text of one model item, chosen by the id extra that ActivityLauncher passes. onCreate
 * resolves the item and copies its text into the field. onPause copies the field back and saves
 * the whole model, so edits persist whenever the screen leaves the foreground, whether by Home,
 * Back or otherwise.
 */
package com.sollavio.dailyChecklist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollavio.dailyChecklist.entities.Item;

public class ItemActivity extends Activity {

    public static final String KeyItemId = "itemId";

    private Item _item;
    private boolean _inModelToView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize from extras
        Bundle extras = getIntent().getExtras();
        // Starting this screen without extras throws and ends the activity.
        if (extras == null) {
            throw new RuntimeException("Bundle required.");
        }
        String itemId = extras.getString(KeyItemId);
        _item = ModelNavigator.GetItem(ModelNavigator.GetModel(), itemId);

        setContentView(R.layout.item_layout);
        TextView xTitle = findViewById(R.id.title);
        xTitle.setText("Checklist Item");

        ModelToView();
    }

    public void home_onClick(View target) {
        ActivityLauncher.GoHome(this);
    }

    public void back_onClick(View target) {
        finish();
    }

    @Override
    protected void onPause() {
        ViewToModel();
        ModelNavigator.SaveModel();
        super.onPause();
    }

    private void ModelToView() {
        // While the field is being filled, the flag makes ViewToModel return without writing the
        // field back to the item.
        if (_inModelToView) {
            return;
        }
        _inModelToView = true;

        EditText xText = findViewById(R.id.txtText);
        xText.setText(_item.text);

        _inModelToView = false;
    }

    private void ViewToModel() {
        if (_inModelToView) {
            return;
        }

        EditText xText = findViewById(R.id.txtText);
        _item.text = xText.getText().toString();
    }


}
