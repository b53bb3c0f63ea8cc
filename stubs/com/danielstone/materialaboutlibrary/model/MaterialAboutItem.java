/*
 * Stand-in for the about-screen library, which no registry here serves (see README).
 */
package com.danielstone.materialaboutlibrary.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a card: an icon, a text and an optional sub-text, each text given as a string or a
 * string resource.
 */
public abstract class MaterialAboutItem {

    int icon;
    int text;
    CharSequence subText;
    int subTextRes;

    /**
     * Builds the row that shows this item.
     */
    public View makeView(Context context) {
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);

        ImageView image = new ImageView(context);
        image.setImageResource(icon);
        row.addView(image, new LinearLayout.LayoutParams(padding * 2, padding * 2));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView textView = new TextView(context);
        textView.setText(text);
        texts.addView(textView);
        CharSequence sub = subTextRes != 0 ? context.getString(subTextRes) : subText;
        if (sub != null) {
            TextView subTextView = new TextView(context);
            subTextView.setText(sub);
            texts.addView(subTextView);
        }
        row.addView(texts);
        return row;
    }
}
