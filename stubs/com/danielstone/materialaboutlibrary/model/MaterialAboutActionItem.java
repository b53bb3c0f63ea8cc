/*
 * Stand-in for the about-screen library, which no registry here serves (see README).
 */
package com.danielstone.materialaboutlibrary.model;

import android.content.Context;
import android.view.View;

/**
 * A row that runs its OnClickListener when it is tapped.
 */
public final class MaterialAboutActionItem extends MaterialAboutItem {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener onClickListener;

    @Override
    public View makeView(Context context) {
        View row = super.makeView(context);
        if (onClickListener != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick();
                }
            });
        }
        return row;
    }

    public static final class Builder {
        private final MaterialAboutActionItem item = new MaterialAboutActionItem();

        public Builder text(int text) {
            item.text = text;
            return this;
        }

        public Builder subText(CharSequence subText) {
            item.subText = subText;
            return this;
        }

        public Builder subText(int subText) {
            item.subTextRes = subText;
            return this;
        }

        public Builder icon(int icon) {
            item.icon = icon;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            item.onClickListener = onClickListener;
            return this;
        }

        /**
         * This returns the builder's single item, so builder calls made after build() change an
         * item already built; the library's build() creates a new item instead.
         */
        public MaterialAboutActionItem build() {
            return item;
        }
    }
}
