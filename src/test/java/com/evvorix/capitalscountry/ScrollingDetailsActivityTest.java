/*
 * Robolectric tests of the country details screen, ScrollingDetailsActivity, opened exactly as a
 * tap on the second card of the launcher grid opens it. The setup clicks that card, takes the
 * intent the click recorded and builds the details activity from it, so each test starts from the
 * extras a real card tap sends.
 */
package com.evvorix.capitalscountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvorix.capitalscountry.db.SQLiteAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScrollingDetailsActivityTest {
    private ScrollingDetailsActivity details;

    /** Opens the second country the way the grid's card click does. */
    @Before
    public void openFromGrid() {
        ScrollingActivity main = Robolectric.setupActivity(ScrollingActivity.class);
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        details = Robolectric.buildActivity(ScrollingDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void cardOpensCountryPage() {
        String name = ScrollingActivityTest.COUNTRIES[1];
        // Card position 1 maps to the page file 2.html, one higher than the zero-based position.
        assertEquals("file:///android_asset/html/2.html", shadowOf((WebView) details.findViewById(R.id.wview)).getLastLoadedUrl());
        assertEquals(name, ((TextView) details.findViewById(R.id.titleDetails)).getText().toString());
        View header = details.findViewById(R.id.toolbar_layout);
        assertNotNull(header.getBackground());
        ArrayList<View> shown = new ArrayList<>();
        // The name must also appear as text somewhere inside the header, not only in titleDetails.
        header.findViewsWithText(shown, name, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }

    @Test
    public void seekBarStepsTextZoomBy25() {
        SeekBar seekBar = details.findViewById(R.id.seekBar);
        // The bar starts at 4, which gives 100 percent if each step is 25; setting 6 gives 6 × 25
        // = 150.
        assertEquals(4, seekBar.getProgress());
        seekBar.setProgress(6);
        assertEquals(150, ((WebView) details.findViewById(R.id.wview)).getSettings().getTextZoom());
    }

    @Test
    public void favButtonAddsOnce() {
        FloatingActionButton fab = details.findViewById(R.id.fabfav);
        fab.performClick();
        assertEquals("تمت الاضافة للمفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, shadowOf(fab.getDrawable()).getCreatedFromResId());
        // A fresh adapter on the same context reads back the row the click wrote, keyed "2" for
        // this card.
        SQLiteAdapter db = new SQLiteAdapter(details);
        db.open();
        assertEquals(Arrays.asList("2"), db.getAllImagesFavName());
        db.close();
        // A second click finds the unique name already stored and shows a different toast.
        fab.performClick();
        assertEquals("موجودة مسبقا في المفضلة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonSendsStoreLink() {
        details.findViewById(R.id.fabshare).performClick();
        // The share button must send the same chooser with the store link as the launcher's share
        // action.
        ScrollingActivityTest.assertSharesStoreLink(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void upGoesBack() {
        assertTrue(details.onSupportNavigateUp());
        assertTrue(details.isFinishing());
    }
}
