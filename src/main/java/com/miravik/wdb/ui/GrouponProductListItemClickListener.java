package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the clicked product for editing.
 */
class GrouponProductListItemClickListener implements AdapterView.OnItemClickListener {
    final GrouponProductListActivity activity;

    GrouponProductListItemClickListener(final GrouponProductListActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been
     * clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need to access
     * the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this will be a
     *                 view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is stored before editProduct runs, so later edit and delete actions use the same
        // raw position. ProductDeleteListener subtracts one from it.
        activity.selectedPosition = position;

        activity.editProduct(position);
    }
}
