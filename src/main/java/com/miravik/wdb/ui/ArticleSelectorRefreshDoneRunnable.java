/*
 * Posted with a delay after a pull-up finds no more pages, it ends the refresh animation of the
 * owner's activity list.
 */
package com.miravik.wdb.ui;

class ArticleSelectorRefreshDoneRunnable implements Runnable {

    final ArticleSelectorRefreshListener owner;

    ArticleSelectorRefreshDoneRunnable(ArticleSelectorRefreshListener theOwner) {
        owner = theOwner;
    }

    @Override
    public void run() {
        owner.activity.listView.onRefreshComplete();
    }
}
