/*
 * Stand-in for the about-screen library, which no registry here serves (see README).
 */
package com.danielstone.materialaboutlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

/**
 * A screen titled by getActivityTitle() that shows the cards of getMaterialAboutList() one under
 * another, each as a white panel of its items.
 */
public abstract class MaterialAboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        LinearLayout cards = new LinearLayout(this);
        cards.setOrientation(LinearLayout.VERTICAL);
        cards.setBackgroundColor(Color.rgb(238, 238, 238));
        // Each card becomes a plain white LinearLayout panel stacked in a ScrollView, whereas the
        // library shows its cards as CardViews in a RecyclerView.
        for (MaterialAboutCard card : getMaterialAboutList(this).getCards()) {
            LinearLayout cardView = new LinearLayout(this);
            cardView.setOrientation(LinearLayout.VERTICAL);
            cardView.setBackgroundColor(Color.WHITE);
            for (MaterialAboutItem item : card.getItems()) {
                cardView.addView(item.makeView(this));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, 0);
            cards.addView(cardView, params);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.addView(cards);
        setContentView(scrollView);
    }

    protected abstract MaterialAboutList getMaterialAboutList(Context context);

    protected abstract CharSequence getActivityTitle();
}
