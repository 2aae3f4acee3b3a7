/*
 * Feeds a Gallery one image per drawable resource id in the activity's bgResList, using the
 * position as both the item and the id.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

class MemCardDetailGalleryAdapter extends BaseAdapter {

  final MemCardDetailActivity activity;
  private Context context;

  public MemCardDetailGalleryAdapter(MemCardDetailActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public int getCount() {
    return activity.bgResList.size();
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View cv, ViewGroup parent) {

    ImageView iv = null;

    // Only a new view gets FIT_XY scaling and match-parent Gallery params. A recycled one already
    // has them, so only its image resource is changed.
    if (cv == null) {
      iv = new ImageView(context);
      iv.setScaleType(ImageView.ScaleType.FIT_XY);
      iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      iv = (ImageView) cv;
    }

    iv.setImageResource(activity.bgResList.get(position));

    return iv;
  }
}
