/*
 * Robolectric tests of the favourites store and the favourites screen built on it. Tests write
 * rows through SQLiteAdapter, then start FavScrollingActivity or ScrollingDetailsActivity and
 * check the cards, the intents fired and the rows left. To follow a card click into the details
 * screen, a test takes the intent the shadow recorded and builds the details activity from it,
 * since Robolectric does not start the next activity by itself.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvorix.capitalscountry.db.SQLiteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavScrollingActivityTest {

    /**
     * Uses the application context, so rows written here are the ones the activities read later in
     * the same test; callers must close it.
     */
    private static SQLiteAdapter openDb() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    /** Saves the third country, then opens it the way the favourites grid's card click does. */
    private static ScrollingDetailsActivity openFavourite() {
        SQLiteAdapter db = openDb();
        db.addImageFav("3", "السعودية");
        db.close();
        // Set up after the row is written and the adapter closed, so its grid holds this row at
        // position 0.
        FavScrollingActivity fav = Robolectric.setupActivity(FavScrollingActivity.class);
        ((RecyclerView) fav.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(fav).getNextStartedActivity();
        return Robolectric.buildActivity(ScrollingDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void storeKeepsOneRowPerNameInAddedOrder() {
        SQLiteAdapter db = openDb();
        assertTrue(db.addImageFav("3", "السعودية"));
        assertTrue(db.addImageFav("1", "مصر"));
        assertFalse(db.addImageFav("3", "السعودية"));
        assertTrue(db.addImageFav("2", "المغرب"));
        assertTrue(db.deleteImageFav("1"));
        assertFalse(db.deleteImageFav("1"));
        // Deleting "1" leaves "3" before "2", the order they were added rather than name order,
        // and the titles pair with the names by index.
        assertEquals(Arrays.asList("3", "2"), db.getAllImagesFavName());
        assertEquals(Arrays.asList("السعودية", "المغرب"), db.getAllImagesFavTitle());
        db.close();
    }

    @Test
    public void gridListsSavedFavourites() {
        FavScrollingActivity empty = Robolectric.setupActivity(FavScrollingActivity.class);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_view)).getChildCount());

        SQLiteAdapter db = openDb();
        db.addImageFav("3", "السعودية");
        db.addImageFav("1", "مصر");
        db.close();
        FavScrollingActivity fav = Robolectric.setupActivity(FavScrollingActivity.class);
        RecyclerView grid = fav.findViewById(R.id.recycler_view);
        // Cards follow insertion order, so the card at index 1 is the row added second.
        assertEquals(2, grid.getChildCount());
        assertEquals("مصر", ((TextView) grid.getChildAt(1).findViewById(R.id.nameTxt)).getText().toString());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.img)).getDrawable());

        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(fav).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("page", 0));
        assertEquals("مصر", intent.getStringExtra("text"));
    }

    @Test
    public void favouriteOpensByIdAndRemoves() {
        ScrollingDetailsActivity details = openFavourite();
        assertNotNull(details.findViewById(R.id.toolbar_layout).getBackground());
        // The page comes from the saved name "3", although the clicked card sat at grid position
        // 0.
        assertEquals("file:///android_asset/html/3.html", shadowOf((WebView) details.findViewById(R.id.wview)).getLastLoadedUrl());
        FloatingActionButton fab = details.findViewById(R.id.fabfav);
        assertEquals(R.drawable.ic_favorite, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // Here the click removes the favourite, restarts the favourites screen with the new-task
        // and clear-top flags, and finishes the details screen.
        fab.performClick();
        Intent restart = shadowOf(details).getNextStartedActivity();
        assertEquals(FavScrollingActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(details.isFinishing());
        SQLiteAdapter db = openDb();
        assertTrue(db.getAllImagesFavName().isEmpty());
        db.close();
    }

    @Test
    public void removingUnsavedFavouriteFails() {
        ScrollingDetailsActivity details = openFavourite();
        SQLiteAdapter db = openDb();
        // The row is deleted behind the open details screen, so the button's removal finds nothing
        // to delete.
        db.deleteImageFav("3");
        db.close();
        details.findViewById(R.id.fabfav).performClick();
        assertEquals("فشل الحذف", ShadowToast.getTextOfLatestToast());
        // When nothing is deleted, a failure toast shows and the screen stays open instead of
        // restarting the favourites list.
        assertFalse(details.isFinishing());
    }
}
