/*
 * Routes clicks on the integral edit screen by view id. The picture opens the activity's image
 * picker, the save button calls saveData and the cancel button finishes the activity. Clicks from
 * any other view do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardIntegralClickListener implements View.OnClickListener
{
    final MemCardIntegralActivity activity;

    MemCardIntegralClickListener(MemCardIntegralActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.iv_card_integral_pic:
            {
                activity.imagePicker.pick();
                break;
            }
            case R.id.bt_save_bar_item_save:
            {
                activity.saveData();
                break;
            }
            case R.id.bt_save_bar_item_cancel:
            {
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
