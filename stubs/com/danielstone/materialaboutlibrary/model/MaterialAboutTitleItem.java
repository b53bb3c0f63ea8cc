/*
 * Stand-in for the about-screen library, which no registry here serves (see README).
 */
package com.danielstone.materialaboutlibrary.model;

/**
 * The heading row of a card: an icon and a text.
 */
public final class MaterialAboutTitleItem extends MaterialAboutItem {

    public static final class Builder {
        private final MaterialAboutTitleItem item = new MaterialAboutTitleItem();

        public Builder text(int text) {
            item.text = text;
            return this;
        }

        public Builder icon(int icon) {
            item.icon = icon;
            return this;
        }

        public MaterialAboutTitleItem build() {
            return item;
        }
    }
}
