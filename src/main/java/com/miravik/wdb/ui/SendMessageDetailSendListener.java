/*
 * Starts the real send once the user confirms. It puts imageIds into the article map under imgids
 * and sets pendingAction first so onPreExecute picks the send title. It then runs a new save task
 * in send mode.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class SendMessageDetailSendListener implements DialogInterface.OnClickListener {

    final SendMessageDetailActivity activity;

    SendMessageDetailSendListener(SendMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.article.put("imgids", activity.imageIds);
        activity.pendingAction = "发送";
        new SendMessageDetailSaveTask(activity)
                .execute(new String[]{"发送"});
    }

}
