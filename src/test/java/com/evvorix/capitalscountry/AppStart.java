package com.evvorix.capitalscountry;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (not a test; run by the README's start command):
 * opens the launcher screen and prints its title and the name on each card.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ScrollingActivity activity = Robolectric.setupActivity(ScrollingActivity.class);
        System.out.println(activity.getActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The child count is the number of bound cards, and every position is bound, so every name
        // prints.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.nameTxt)).getText());
        }
    }
}
