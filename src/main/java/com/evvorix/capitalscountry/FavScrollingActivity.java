/*
 * Shows the favourites grid: on creation it reads the saved favourite image names and titles from
 * the SQLite store, hands both lists to a two-column RecyclerView adapter, and starts loading a
 * banner and an interstitial ad. The options menu uses one pattern for share, more apps, rate and
 * the social page: show the interstitial if it has finished loading, then start the matching
 * intent. The list is read only in onCreate, so it reflects the database as of creation;
 * ScrollingDetailsActivity restarts this screen after a delete to refresh it.
 */
package com.evvorix.capitalscountry;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvorix.capitalscountry.adapter.FavMyAdapter;
import com.evvorix.capitalscountry.db.SQLiteAdapter;

import java.util.List;

public class FavScrollingActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private FavMyAdapter myAdapter;
    /**
     * Share text built once in onCreate from the app name and a store link for this package id;
     * the share menu item sends it as the body.
     */
    private String AppURL;
    /**
     * Created and set loading in onCreate; displayInterstitial reads it, so it relies on onCreate
     * having run first.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollingfav);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Share
        String appName = getPackageName();
        AppURL = "الأن يمكنكم تحميل تطبيق" +
                " \t" + getResources().getString(R.string.app_name) + "\t" +
                "من العنوان التالي : " + "\n" +
                "https://play.google.com/store/apps/details?id=" + appName;

        //full Ads
        interstitial = new InterstitialAd(this);
        // Loading starts at creation so that by the time a menu item is tapped the ad may already
        // be ready to show.
        interstitial.setAdUnitId(getString(R.string.full_Ads));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);


        //banner Ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest mAdRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        mAdView.loadAd(mAdRequest);


        //Recycle
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The connection is opened only for the two reads and closed before the adapter is built.
        SQLiteAdapter mySQlite = new SQLiteAdapter(this);
        mySQlite.open();

        // Names and titles come from two separate queries and reach the adapter as two lists
        // passed side by side.
        List<String> arrImg = mySQlite.getAllImagesFavName();
        List<String> arrText = mySQlite.getAllImagesFavTitle();

        mySQlite.close();

        myAdapter = new FavMyAdapter(this, arrImg, arrText);
        // Two columns per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();


    }


    /**
     * Tries the store app first through the market scheme; if no activity can handle it,
     * ActivityNotFoundException is caught and the web page for the same package id is opened
     * instead.
     */
    public void RatingApp() {
        String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Shows the ad only once loading has finished; otherwise nothing is shown and the ad stays
     * pending for a later call. The second log line runs in both cases.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.e("Ads 1 Display ", "Ads 1 Display");
        }
        Log.e("Ads 2 Display ", "Ads 2 Display");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item tries the interstitial first and then starts its own intent; unknown ids
        // fall through to the default handling.
        switch (item.getItemId()) {
            case R.id.action_share:
                displayInterstitial();
                share(getResources().getString(R.string.app_name), AppURL);

                break;
            case R.id.action_more:
                displayInterstitial();
                Uri uriM = Uri.parse(getString(R.string.more_apps));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uriM);
                startActivity(goToMarket);
                break;
            case R.id.action_rate:
                displayInterstitial();
                RatingApp();
                break;
            case R.id.action_facebook:
                displayInterstitial();
                Uri uriP = Uri.parse(getString(R.string.facebook_page));
                Intent goToP = new Intent(Intent.ACTION_VIEW, uriP);
                startActivity(goToP);
                break;
        }
        // Reached for every item, handled or not, so the superclass result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser so the user picks the target app each time;
     * pSubject goes in EXTRA_SUBJECT and pBody in EXTRA_TEXT.
     */
    public void share(String pSubject, String pBody) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, pSubject);
        i.putExtra(Intent.EXTRA_TEXT, pBody);
        startActivity(Intent.createChooser(i, "مشاركة مع :"));
    }


}
