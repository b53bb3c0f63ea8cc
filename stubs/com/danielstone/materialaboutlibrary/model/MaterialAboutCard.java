/*
 * Stand-in for the about-screen library, which no registry here serves (see README).
 */
package com.danielstone.materialaboutlibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of an about screen: its items, in order.
 */
public final class MaterialAboutCard {

    private final List<MaterialAboutItem> items;

    private MaterialAboutCard(List<MaterialAboutItem> items) {
        this.items = items;
    }

    public List<MaterialAboutItem> getItems() {
        return items;
    }

    public static final class Builder {
        private final List<MaterialAboutItem> items = new ArrayList<>();

        public Builder addItem(MaterialAboutItem item) {
            items.add(item);
            return this;
        }

        public MaterialAboutCard build() {
            return new MaterialAboutCard(items);
        }
    }
}
