/*
 * Binds a list of saved item ids and a parallel list of titles into cards, each showing a title
 * and a JPEG from the app's assets. Tapping a card opens ScrollingDetailsActivity, and a dot menu
 * offers sharing and a store link. The constructor starts loading one interstitial ad and builds
 * the share message, and displayInterstitial shows that ad before each click action when it is
 * ready. list and titles are read at the same position, so titles needs at least as many entries
 * as list.
 */
package com.evvorix.capitalscountry.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvorix.capitalscountry.R;
import com.evvorix.capitalscountry.ScrollingDetailsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FavMyAdapter extends RecyclerView.Adapter<FavMyAdapter.CustomViewHolder> {
    Context mContext;
    /**
     * Each entry serves both as an image file name under img/ and, parsed as an int, as the detail
     * page number, so entries must be numeric strings.
     */
    private List<String> list;
    private List<String> titles;
    String AppURL;
    private InterstitialAd interstitial;
    String appPackageName;

    public FavMyAdapter(Context context, List<String> feedItemList, List<String> feedTitles) {
        this.mContext = context;
        this.list = feedItemList;
        this.titles = feedTitles;
        //Create ads
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(mContext.getString(R.string.full_Ads));
        interstitial.loadAd(new AdRequest.Builder().build());
        appPackageName = mContext.getPackageName();
        // Share text joins fixed wording, the app name and a Play Store details link built from
        // the package name, separated by tabs and a newline.
        AppURL = "الأن يمكنكم تحميل تطبيق " + "\t" +
                mContext.getResources().getString(R.string.app_name) + "\t" + "من العنوان التالي : " + "\n" +
                "https://play.google.com/store/apps/details?id=" + appPackageName;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_card, parent, false);
        return new CustomViewHolder(view);
    }

    /**
     * Wires the menu icon, loads the row's title and image, then wires the card click. An
     * IOException from opening the asset returns early, so in that call the card click listener is
     * not set.
     */
    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsMenu(holder.menu);
            }
        });
        try {
            if (list.size() != 0) {
                holder.nameTxt.setText(titles.get(position));
                // Entry "12" opens img/12.jpg; the .jpg suffix is added here, so entries hold no
                // extension.
                InputStream in = mContext.getAssets().open("img/" + list.get(position) + ".jpg");
                Drawable d = Drawable.createFromStream(in, null);
                in.close();
                holder.img.setImageDrawable(d);

            } else {
                Toast.makeText(mContext, "لا يوجد صور في المفضلة", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            return;
        }

        // The listener captures position at bind time. Entry "12" sends page 12 and flag 1, an
        // extra that MyAdapter's card click does not send.
        holder.containercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                Intent intent = new Intent(mContext, ScrollingDetailsActivity.class);
                intent.putExtra("text", titles.get(position));
                // Integer.parseInt throws NumberFormatException on a non-numeric entry, and
                // nothing here catches it.
                intent.putExtra("page", Integer.parseInt(list.get(position)));
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Anchors the popup to the tapped icon and routes its item clicks to
     * PizzaMenuItemClickListener.
     */
    private void showOptionsMenu(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        // inflating popup menu from menu_pizza.xml file
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_pizza, popup.getMenu());
        popup.setOnMenuItemClickListener(new PizzaMenuItemClickListener());
        popup.show();
    }

    /**
     * The count comes from list alone; a shorter titles list throws in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTxt;
        public ImageView img;
        public ImageView menu;
        public CardView containercard;


        public CustomViewHolder(View view) {
            super(view);
            this.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
            this.img = (ImageView) view.findViewById(R.id.img);
            this.menu = (ImageView) view.findViewById(R.id.menuDots);
            this.containercard = (CardView) view.findViewById(R.id.containercard);

        }
    }

    /**
     * Shows the ad only if it has finished loading; otherwise callers go straight on to their
     * action.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    private class PizzaMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public PizzaMenuItemClickListener() {
        }

        /**
         * order_now shares the prebuilt text, and action_add_favourite opens the more_apps string
         * as a URI with ACTION_VIEW. Both show the ad first and return true to consume the click,
         * while any other item returns false.
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.order_now:
                    displayInterstitial();
                    share(mContext.getResources().getString(R.string.app_name), AppURL);
                    return true;

                case R.id.action_add_favourite:
                    displayInterstitial();
                    Uri uri = Uri.parse(mContext.getString(R.string.more_apps));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(goToMarket);
                    return true;

                default:
            }
            return false;
        }
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser so the user picks the receiving app; subject and
     * text go into the standard extras.
     */
    public void share(String subject, String text) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        intent.setType("text/plain");

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        mContext.startActivity(Intent.createChooser(intent, "مشاركة مع :"));
    }


}
