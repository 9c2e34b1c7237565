/*
 * Robolectric tests of the launcher screen: its font and title, the card grid, the toolbar and
 * card menus, the back-key exit dialog and the favourites button. Each test drives the activity
 * set up in start() and reads the intent it asked to start from its shadow rather than following
 * it. COUNTRIES, STORE and assertSharesStoreLink are shared with ScrollingDetailsActivityTest.
 */
package com.evvorix.capitalscountry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {
    /**
     * Card names in grid order: COUNTRIES[i] is the name on the card at position i.
     */
    static final String[] COUNTRIES = {"مصر", "المغرب", "السعودية", "الأردن"};
    static final String STORE = "https://play.google.com/store/apps/details?id=com.evvorix.capitalscountry";

    private ScrollingActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(ScrollingActivity.class);
        // Idling the main looper runs work the activity posted during setup before any test reads
        // its views.
        shadowOf(getMainLooper()).idle();
    }

    static void assertSharesStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    private Intent selectMenu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // getNextStartedActivity takes the intent off the shadow's queue and gives null when the
        // action started nothing, so repeated calls in one test do not see earlier intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent selectCardMenu(int id) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.menuDots).performClick();
        // The click on the card's menu button shows a popup menu, and the latest one Robolectric
        // recorded is that menu.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startSetsFontAndTitle() {
        // The app is expected to have replaced Typeface.SERIF with the font from
        // fonts/majalla.ttf, and card names must use that same object.
        assertEquals("fonts/majalla.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
        TextView cardName = activity.findViewById(R.id.recycler_view).findViewById(R.id.nameTxt);
        assertSame(Typeface.SERIF, cardName.getTypeface());
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void gridShowsOneCardPerPageInTwoColumns() {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The cast works because the RecyclerView class used here extends GridLayout, whose column
        // count comes from the layout manager's span count.
        assertEquals(2, ((GridLayout) grid).getColumnCount());
        assertEquals(COUNTRIES.length, grid.getChildCount());
        for (int i = 0; i < COUNTRIES.length; i++) {
            View card = grid.getChildAt(i);
            assertEquals(COUNTRIES[i], ((TextView) card.findViewById(R.id.nameTxt)).getText().toString());
            assertNotNull(((ImageView) card.findViewById(R.id.img)).getDrawable());
        }
    }

    @Test
    public void shareSendsStoreLink() {
        assertSharesStoreLink(selectMenu(R.id.action_share));
        assertSharesStoreLink(selectCardMenu(R.id.order_now));
    }

    @Test
    public void linksOpenMoreAppsRateAndFacebook() {
        assertEquals(Uri.parse(activity.getString(R.string.more_apps)), selectMenu(R.id.action_more).getData());
        assertEquals(Uri.parse("market://details?id=com.evvorix.capitalscountry"), selectMenu(R.id.action_rate).getData());
        assertEquals(Uri.parse(activity.getString(R.string.facebook_page)), selectMenu(R.id.action_facebook).getData());
        assertEquals(Uri.parse(activity.getString(R.string.more_apps)), selectCardMenu(R.id.action_add_favourite).getData());
    }

    @Test
    public void rateFallsBackToStoreLinkWithoutMarket() {
        // With activity checks on, starting an intent that no activity resolves fails; only a
        // browser is registered, for the STORE link, so the market: link cannot be handled and
        // rating must fall back to STORE.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        assertEquals(Uri.parse(STORE), selectMenu(R.id.action_rate).getData());
    }

    private AlertDialog pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back must open a dialog titled with the app name instead of closing the screen.
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted to the main looper, such as the dialog's dismissal and
        // its listener, before the checks.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void backOpensExitDialog() {
        AlertDialog dialog = pressBack();
        // Negative only closes the dialog; neutral then opens the market rating link; positive
        // finishes the activity.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(pressBack(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("market://details?id=com.evvorix.capitalscountry"),
                shadowOf(activity).getNextStartedActivity().getData());

        click(pressBack(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsLetEveryActionGoOn() {
        assertTrue(activity.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
        // Both of two successive clicks must start FavScrollingActivity, so the second click may
        // not act differently from the first.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.fabfav).performClick();
            assertEquals(FavScrollingActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
