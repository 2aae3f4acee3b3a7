/*
 * Small UI helpers: the status bar height in pixels and a toast built from a custom layout.
 */
package com.miravik.wdb.net;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;

import java.lang.reflect.Field;

/**
 * UiUtil.java
 */
public class UiUtil {
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal R$dimen class
            // by reflection; any failure is printed and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 自定义toast
     */
    public static void showToast(final Context context, String text) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, since the toast owns the view; the layout must contain a
        // TextView with id toast_message.
        View view = inflater.inflate(R.layout.custom_toast, null);

        TextView toast_message = (TextView) view.findViewById(R.id.toast_message);
        toast_message.setText(text);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Shown 300 pixels up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.setView(view);
        toast.show();
    }
}
