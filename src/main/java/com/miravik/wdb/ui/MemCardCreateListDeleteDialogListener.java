/*
 * Confirms a card deletion. Any button of the dialog it is set on calls deleteSelectedCard,
 * because the which argument is not checked.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardCreateListDeleteDialogListener implements DialogInterface.OnClickListener {
    final MemCardCreateListActivity activity;
    MemCardCreateListDeleteDialogListener(MemCardCreateListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteSelectedCard();
    }
}
