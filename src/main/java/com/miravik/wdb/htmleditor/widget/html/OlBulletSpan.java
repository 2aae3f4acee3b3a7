/*
 * Draws an ordered-list number such as "3." in a paragraph's leading margin and reserves a fixed
 * 45-pixel margin on every line. The number is painted only on the line where the span starts, so
 * a wrapped item shows it once. writeToParcel writes index, margin, color flag and color, in that
 * order.
 */
package com.miravik.wdb.htmleditor.widget.html;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Not a ParcelableSpan: the framework parcels only its own span types, so a copied or saved text
 * leaves this span out.
 */
public class OlBulletSpan
  implements LeadingMarginSpan
{
  private static Path bulletPath = null;
  private final boolean useCustomColor = false;
  private final int color = 0;
  private int index = -1;
  private final int margin = 45;

  /**
   * HtmlTagHandler marks an opening item with index 0 and swaps in its running counter on close,
   * so items read 1., 2., 3.
   */
  public OlBulletSpan(int index) {
	  this.index = index;
  }

  public int describeContents()
  {
    return 0;
  }

  public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout)
  {
    if (((Spanned)text).getSpanStart(this) == start)
    {
      // The paint is shared with the text layout, so its style, and its color when a custom color
      // is used, is saved here and restored after drawing.
      Paint.Style style = p.getStyle();
      int oldcolor = 0;

      if (this.useCustomColor) {
        oldcolor = p.getColor();
        p.setColor(this.color);
      }
      p.setStyle(Paint.Style.FILL);

      // The label sits 3 pixels from x along the paragraph direction: x+3 for left-to-right (dir
      // 1), x-3 for right-to-left (dir -1).
      c.drawText(index + "" + ".", x + dir * 3, baseline, p);

      if (this.useCustomColor) {
        p.setColor(oldcolor);
      }

      p.setStyle(style);
    }
  }

  public int getLeadingMargin(boolean first)
  {
    return this.margin;
  }

  public int getSpanTypeId()
  {
    return 0;
  }

  public int getSpanTypeIdInternal()
  {
    return getSpanTypeId();
  }

  public void writeToParcelInternal(Parcel dest, int flags)
  {
    writeToParcel(dest, flags);
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.index);
    dest.writeInt(this.margin);
    dest.writeInt(this.useCustomColor ? 1 : 0);
    dest.writeInt(this.color);
  }

  /**
   * 设置bulletSpan的序号
   * @param index
   */
  public void setIndex(int index) {
	  this.index = index;
  }
}
