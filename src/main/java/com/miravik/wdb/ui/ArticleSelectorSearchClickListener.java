/*
 * Starts a fresh keyword search from the search box: a blank or whitespace-only entry shows a
 * toast and refocuses the box, otherwise the keyword is stored, paging resets to page 1 and the
 * old articles are cleared before loadArticles runs.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.Toast;

class ArticleSelectorSearchClickListener implements View.OnClickListener {

    final ArticleSelectorActivity activity;

    ArticleSelectorSearchClickListener(ArticleSelectorActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(View v) {
        String keyword = activity.searchEdit.getText().toString();
        if (keyword == null || keyword.trim().equals("")) {
            Toast.makeText(activity, "关键字不能为空!", Toast.LENGTH_SHORT).show();
            activity.searchEdit.requestFocus();
        } else {
            activity.keyword = keyword;
            activity.page = 1;
            activity.articles.clear();
            activity.loadArticles();
        }
    }
}
