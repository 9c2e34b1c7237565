/*
 * Main screen: lists every page shipped in the assets' html folder in a two-column grid, with a
 * floating button that opens the favourites list. getlist parses each bundled page with Jsoup and
 * uses the text of its last h2 as the label, giving one label per file in asset-listing order. The
 * back key is intercepted by a confirmation dialog that can also open the store rating page. The
 * options menu and ads follow the favourites screen: try to show the loaded interstitial, then
 * start the chosen intent.
 */
package com.evvorix.capitalscountry;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvorix.capitalscountry.adapter.MyAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ScrollingActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MyAdapter pAdapter;
    private String AppURL;
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabfav);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The favourites screen is started before the interstitial is tried; if the ad has
                // not loaded yet, only the new screen appears.
                Intent intent= new Intent(ScrollingActivity.this, FavScrollingActivity.class);
                startActivity(intent);
                displayInterstitial();

            }
        });

        //Share
        String appName = getPackageName();
        // Built once here and reused as the body by the share menu item.
        AppURL = "الأن يمكنكم تحميل تطبيق" +
                " \t" + getResources().getString(R.string.app_name) + "\t" +
                "من العنوان التالي : " + "\n" +
                "https://play.google.com/store/apps/details?id=" + appName;

        //full Ads
        interstitial = new InterstitialAd(this);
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
        // getlist runs here on the UI thread and parses every bundled page before the grid
        // appears, so start-up time grows with the number of html assets.
        pAdapter = new MyAdapter(this, getlist());
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pAdapter);
        pAdapter.notifyDataSetChanged();


    }

    /**
     * Returns one label per entry in the html asset folder, in the order AssetManager.list returns
     * them. Each file is parsed as UTF-8, and countryName is overwritten by every h2 in turn, so
     * only the last is kept; e.g. headings "Region" then "France" give "France". A page with no h2
     * repeats the previous page's label, or "" if it is the first.
     */
    public ArrayList<String> getlist() {

        String countryName = "";
        ArrayList<String> arrName = new ArrayList<>();
        AssetManager assetManager = getAssets();
        StringBuilder buf = new StringBuilder();


        try {
            // An empty folder yields an empty list and so an empty grid.
            String[] arrayHtml = assetManager.list("html");

            for (int i = 0; i < arrayHtml.length; i++) {

                InputStream htmlStream = assetManager.open("html/" + arrayHtml[i]);
                Document doc = Jsoup.parse(htmlStream, "UTF-8", "");
                Elements h2 = doc.select("h2");
                // the last h2 of each page holds the country name
                for (Element title : h2) {
                    countryName = title.text();
                }
                // Added once per file even when no h2 matched, so the list length equals the
                // number of files read.
                arrName.add(countryName);
            }

        } catch (IOException e) {

            // An IOException ends the loop early; the labels gathered before the failure are still
            // returned, so the grid shows a partial list.
            buf.append("Error : ").append(e.getMessage()).append("\n");

        }
        return arrName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event opens the dialog; repeats from a held key go to the default
        // handling. Returning true consumes the press, so the activity closes only when the
        // positive button is chosen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("هل أنت متأكد من الخروج ؟");
            // Cancelable, so back or an outside tap dismisses the dialog and leaves this screen
            // open.
            builder.setCancelable(true);

            builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ScrollingActivity.this.finish();
                }
            });

            // Opens the rating page through RatingApp; this screen is not finished.
            builder.setNeutralButton("تقييم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RatingApp();
                }
            });

            builder.setNegativeButton("لا",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining tries the interstitial, then dismisses the dialog.
                            displayInterstitial();
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.setTitle(getResources().getString(R.string.app_name));
            alert.show();
            return true;
        }

        // Other keys, and repeats of back, go to the default handling.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Store app first through the market scheme; if no activity handles it, the web store page for
     * the same package id is opened.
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
     * Shows the ad only if it has finished loading, otherwise nothing is shown; the second log
     * line runs either way.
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

        // Every known item tries the interstitial before starting its own intent; other ids go to
        // the superclass below.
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plain-text share through a chooser, with the subject and body placed in the standard extras.
     */
    public void share(String pSubject, String pBody) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, pSubject);
        i.putExtra(Intent.EXTRA_TEXT, pBody);
        startActivity(Intent.createChooser(i, "مشاركة مع :"));
    }


}
