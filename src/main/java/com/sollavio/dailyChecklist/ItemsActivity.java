/*
 * Lists the model's items and lets the user add, edit, reorder and delete them. ModelToView builds
 * a new adapter from model.Items on create, on resume and after each change. Tapping a row opens a
 * popup: Edit launches the editor, and the other actions change model.Items in place, rebuild the
 * list and save the model. The header menu creates an item and opens it in the editor at once.
 */
package com.sollavio.dailyChecklist;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sollavio.dailyChecklist.entities.Item;
import com.sollavio.dailyChecklist.entities.Model;
import com.sollavio.theFramework.ListUtils;

public class ItemsActivity extends ListActivity {

    /**
     * Popup item ids. The listeners switch on these values, so each must be distinct.
     */
    private static final int OptionEdit = 1;
    private static final int OptionDelete = 2;
    private static final int OptionMoveUp = 3;
    private static final int OptionMoveDown = 4;
    private static final int OptionNew = 5;

    /**
     * Replaced by every ModelToView call, so it is non-null after onCreate.
     */
    private ArrayAdapter<ItemItem> _adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.items_layout);
        TextView xTitle = findViewById(R.id.title);
        xTitle.setText(getString(R.string.ChecklistItems));
        ImageView xMenu = findViewById(R.id.menu);
        xMenu.setVisibility(View.VISIBLE);

        ListView xListView = getListView();
        xListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        xListView.setTextFilterEnabled(true);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemItem_OnClick(position);
            }
        });

        ModelToView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on resume shows new items and text saved by ItemActivity, whose onPause runs
        // before this screen resumes.
        ModelToView();
        _adapter.notifyDataSetChanged();
    }

    public void home_onClick(View target) {
        ActivityLauncher.GoHome(this);
    }

    public void back_onClick(View target) {
        finish();
    }

    private void ModelToView() {
        Model model = ModelNavigator.GetModel();

        // ArrayAdapter shows each row through toString, which ItemItem overrides to return the
        // item's text.
        _adapter = new ArrayAdapter<>(this, R.layout.list_item);
        for (Item item : model.Items) {
            ItemItem itemItem = new ItemItem(item);
            _adapter.add(itemItem);
        }
        setListAdapter(_adapter);
    }

    public void menu_onClick(View target) {
        PopupMenu menu = new PopupMenu(this, target);
        menu.getMenu().add(Menu.NONE, OptionNew, Menu.NONE, "New Checklist Item...");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == OptionNew) {
                    Model model = ModelNavigator.GetModel();
                    // The new item is added to the model through ModelNavigator.CreateItem and
                    // handed straight to the editor.
                    Item newItem = ModelNavigator.CreateItem(model);
                    ActivityLauncher.LaunchItemActivity(ItemsActivity.this, newItem);
                }
                return false;
            }
        });
        menu.show();
    }

    private void ItemItem_OnClick(int position) {
        ListView xListView = getListView();
        // getChildAt takes an index among the visible rows, so the position is offset by the first
        // visible one. For example, position 7 with row 5 at the top anchors the popup to child 2.
        View targetView = xListView.getChildAt(position - xListView.getFirstVisiblePosition());
        final ItemItem itemItem = (ItemItem) xListView.getAdapter().getItem(position);
        final Item item = itemItem.Item;
        final Model model = ModelNavigator.GetModel();

        // Create a menu with options to edit, delete, move.
        PopupMenu menu = new PopupMenu(this, targetView);
        Menu myMenu = menu.getMenu();
        myMenu.add(Menu.NONE, OptionEdit, Menu.NONE, UIUtils.GetString(R.string.Edit) + "...");
        myMenu.add(Menu.NONE, OptionMoveUp, Menu.NONE, UIUtils.GetString(R.string.MoveUp));
        myMenu.add(Menu.NONE, OptionMoveDown, Menu.NONE, UIUtils.GetString(R.string.MoveDown));
        myMenu.add(Menu.NONE, OptionDelete, Menu.NONE, UIUtils.GetString(R.string.Delete));
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case OptionEdit:
                        ActivityLauncher.LaunchItemActivity(ItemsActivity.this, item);
                        return true;
                    case OptionMoveUp:
                        // Reorders the shared model list in place, then rebuilds the list from it
                        // before saving.
                        ListUtils.MoveUp(model.Items, item);
                        ModelToView();
                        ModelNavigator.SaveModel();
                        return true;
                    case OptionMoveDown:
                        ListUtils.MoveDown(model.Items, item);
                        ModelToView();
                        ModelNavigator.SaveModel();
                        return true;
                    case OptionDelete:
                        // Nothing is removed yet; DeleteItemListener removes the item from the
                        // confirmation dialog's callback.
                        DeleteItemListener deleteItemListener = new DeleteItemListener(item);
                        MessageBox.Confirm(ItemsActivity.this, ItemsActivity.this.getString(R.string.Delete),
                                UIUtils.GetString(R.string.DeleteItemPrompt) + " '" + itemItem.toString() + "'?", deleteItemListener);
                        return true;
                }
                return false;
            }
        });
        menu.show();
    }

    /**
     * Keeps the item to delete until the dialog calls back. It then removes the item through
     * ModelNavigator, rebuilds the list and saves.
     */
    private class DeleteItemListener implements DialogInterface.OnClickListener {
        private final Item _item;

        public DeleteItemListener(Item item) {
            _item = item;
        }

        public void onClick(DialogInterface dialog, int which) {
            Model model = ModelNavigator.GetModel();
            ModelNavigator.DeleteItem(model, _item);
            ModelToView();
            ModelNavigator.SaveModel();
        }
    }

    /**
     * Wraps an Item so the adapter displays its text while each row keeps a reference to the model
     * object that the menu actions change.
     */
    private static class ItemItem {
        public final Item Item;

        public ItemItem(Item item) {
            Item = item;
        }

        public String toString() {
            return Item.text;
        }
    }
}
