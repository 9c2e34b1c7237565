/*
 * Shows one country: a header image from the img assets, the bundled html page in a WebView whose
 * text size a SeekBar sets, and a title taken from the launching intent's text extra. The flag
 * extra decides how the page extra is read: with flag 1 it is a number naming img/<page>.jpg and
 * html/<page>.html, otherwise a position in the img and html asset listings. The favourite button
 * follows the same flag: it either deletes the entry keyed by the image name without its extension
 * and reopens the favourites list, or adds that key with the title text. Ads and the options menu
 * follow the pattern of the list screens.
 */
package com.evvorix.capitalscountry;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvorix.capitalscountry.db.SQLiteAdapter;

import java.io.IOException;
import java.io.InputStream;

public class ScrollingDetailsActivity extends AppCompatActivity {

    /**
     * Title from the intent; shown in the header and text view and stored as the favourite's
     * title.
     */
    String text;
    String[] imgs;
    String[] names;
    /**
     * Asset file name of the header image, e.g. "12.jpg"; the part before the first dot is the
     * favourites key.
     */
    String ImageName;
    private InterstitialAd interstitial;
    private String AppURL;

    CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Share
        String appName = getPackageName();
        AppURL = "الأن يمكنكم تحميل تطبيق" +
                " \t" + getResources().getString(R.string.app_name) + "\t" +
                "من العنوان التالي : " + "\n" +
                "https://play.google.com/store/apps/details?id=" + appName;

        FloatingActionButton btnfav = (FloatingActionButton) findViewById(R.id.fabfav);
        CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        final TextView txtView = (TextView) findViewById(R.id.titleDetails);
        final WebView wView = (WebView) findViewById(R.id.wview);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);


        //font size


        seekBar.setProgress(wView.getSettings().getTextZoom()/25);
        // Attached after the initial setProgress, so that call does not rewrite the zoom; from
        // here on, dragging to progress 6 sets 150%.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
                // each seek bar step is 25% of text zoom
                wView.getSettings().setTextZoom(value*25);
            }
            public void onStartTrackingTouch(SeekBar seek) {}
            public void onStopTrackingTouch(SeekBar seek) {}
        });

        text = getIntent().getStringExtra("text");
        // getExtras() is used without a null check, so the launching intent has to carry extras
        // holding page, and flag is read from them below.
        final int page = getIntent().getExtras().getInt("page");

        // Flag 1 means page names the asset files directly; any other value, including a missing
        // flag read as 0, treats page as a position in the folder listings.
        if (getIntent().getExtras().getInt("flag") == 1) {

            btnfav.setImageResource(R.drawable.ic_favorite);

            try {
                // e.g. page 12 loads img/12.jpg as the header and html/12.html in the WebView, and
                // ImageName becomes "12.jpg".
                InputStream img = getAssets().open("img/" + page + ".jpg");
                ImageName = page + ".jpg";
                appBarLayout.setBackground(Drawable.createFromStream(img, null));
                img.close();

                wView.loadUrl("file:///android_asset/html/" + page + ".html");

            } catch (IOException e) {
                // A missing asset ends onCreate here, before the ads, the favourite and share
                // listeners and the title are set up.
                return;
            }
        } else {
            try {
                // Image and page are picked by the same index from two separate listings, so the
                // img and html folders need their files in matching order for the header to fit
                // the page.
                imgs = getAssets().list("img");
                InputStream img = getAssets().open("img/" + imgs[page]);
                ImageName = imgs[page];
                appBarLayout.setBackground(Drawable.createFromStream(img, null));
                img.close();

                names = getAssets().list("html");

                wView.loadUrl("file:///android_asset/html/" + names[page]);

            } catch (IOException e) {
                return;
            }

        }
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

        // ImageName is set by either branch above before this listener exists, because a failed
        // asset load returns before it is attached.
        btnfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SQLiteAdapter mySQlite = new SQLiteAdapter(ScrollingDetailsActivity.this);

                // The dot is escaped because split takes a regex; the first piece is the key, e.g.
                // "12.jpg" gives "12".
                String[] img_Extract = ImageName.split("\\.");

                // Flag 1 removes the favourite; any other flag adds it.
                if (getIntent().getExtras().getInt("flag") == 1) {
                    mySQlite.open();
                    displayInterstitial();
                    // After a successful delete the favourites list is started with CLEAR_TOP, so
                    // screens above an existing instance are cleared and, with the default launch
                    // mode, that instance is recreated and rereads the database in onCreate; this
                    // screen then finishes.
                    if (mySQlite.deleteImageFav(img_Extract[0])) {

                        Intent intent = new Intent(ScrollingDetailsActivity.this, FavScrollingActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(ScrollingDetailsActivity.this, "فشل الحذف", Toast.LENGTH_SHORT).show();
                    mySQlite.close();
                } else  {
                    mySQlite.open();
                    // A false result is reported as the entry already being in favourites; the
                    // icon changes only on success.
                    if (mySQlite.addImageFav(img_Extract[0], text)) {
                        Toast.makeText(ScrollingDetailsActivity.this, "تمت الاضافة للمفضلة", Toast.LENGTH_SHORT).show();

                        // The intent's flag is unchanged, so another tap tries to add again rather
                        // than remove.
                        btnfav.setImageResource(R.drawable.ic_favorite);
                    } else {
                        Toast.makeText(ScrollingDetailsActivity.this, "موجودة مسبقا في المفضلة", Toast.LENGTH_SHORT).show();
                    }
                    mySQlite.close();
                }

            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabshare);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same text as AppURL, but sent only as EXTRA_TEXT with no subject.
                String shareBody = "الأن يمكنكم تحميل تطبيق"
                        + " \t" + getResources().getString(R.string.app_name) + "\t" +
                        "من العنوان التالي : " + "\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "المشاركة مع "));
            }
        });


        // Pinch zoom and the on-screen controls scale the page and work apart from the SeekBar's
        // text zoom.
        wView.getSettings().setBuiltInZoomControls(true);
        wView.getSettings().setDisplayZoomControls(true);


        txtView.setText(text);
        appBarLayout.setTitle(text);


    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the ad only once it has loaded; the second log line runs in both cases.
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

        // Each known item tries the interstitial before starting its intent; other ids go to the
        // superclass below.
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
     * Plain-text share through a chooser, with subject and body in the standard extras.
     */
    public void share(String pSubject, String pBody) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, pSubject);
        i.putExtra(Intent.EXTRA_TEXT, pBody);
        startActivity(Intent.createChooser(i, "مشاركة مع :"));
    }

    /**
     * Opens the store app through the market scheme, falling back to the web store page when no
     * activity handles it.
     */
    public void RatingApp() {
        String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }


}
