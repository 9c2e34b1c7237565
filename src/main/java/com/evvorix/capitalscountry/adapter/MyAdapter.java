/*
 * Shows one card per name in list, pairing each name with an image chosen by position from the
 * listing of the assets img folder. Tapping a card opens ScrollingDetailsActivity with that
 * position as the page. As in FavMyAdapter, the constructor loads one interstitial that is shown
 * before click actions when ready, and a popup menu offers share and store-link entries.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvorix.capitalscountry.R;
import com.evvorix.capitalscountry.ScrollingDetailsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.CustomViewHolder> {


    Context mContext;
    private ArrayList<String> list;
    /**
     * These arrays are refilled from asset folder listings on every bind rather than once.
     */
    String[] imgs, names;
    String AppURL;
    String appPackageName;
    private InterstitialAd interstitial;


    public MyAdapter(Context mContext, ArrayList<String> list) {
        this.mContext = mContext;
        this.list = list;
        //Create ads
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getString(R.string.full_Ads));
        interstitial.loadAd(new AdRequest.Builder().build());
        appPackageName = mContext.getPackageName();
        // Share text joins fixed wording, the app name and a Play Store details link built from
        // the package name.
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
     * The asset folders are listed again on every bind, and the image is picked by index into that
     * listing. The nth file in the img listing must therefore belong to the nth name, and if the
     * listing has fewer files than list has names, imgs[position] throws.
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
            imgs = mContext.getAssets().list("img");
            names = mContext.getAssets().list("html");
            holder.nameTxt.setText(list.get(position));
            // The listed name already carries its extension, so unlike FavMyAdapter nothing is
            // appended.
            InputStream in = mContext.getAssets().open("img/" + imgs[position]);
            Drawable d = Drawable.createFromStream(in, null);
            in.close();
            holder.img.setImageDrawable(d);
        } catch (IOException e) {
            // An IOException from listing or opening assets ends the bind before the card click
            // listener is set.
            return;
        }

        // position passes straight through as the page extra, so name index 3 opens page 3; no
        // flag extra is sent.
        holder.containercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                Intent intent = new Intent(mContext, ScrollingDetailsActivity.class);
                intent.putExtra("text", list.get(position));
                intent.putExtra("page", position);
                mContext.startActivity(intent);
            }
        });

    }

    private void showOptionsMenu(View view) {
        // Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(mContext, view);
        // inflating popup menu from menu_pizza.xml file
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_pizza, popup.getMenu());
        popup.setOnMenuItemClickListener(new PizzaMenuItemClickListener());
        popup.show();
    }

    /**
     * The row count follows list, not the number of files in the img folder.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTxt;
        public ImageView menu;
        public CardView containercard;
        public ImageView img;

        public CustomViewHolder(View view) {
            super(view);
            this.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
            this.img = (ImageView) view.findViewById(R.id.img);
            this.menu = (ImageView) view.findViewById(R.id.menuDots);
            this.containercard = (CardView) view.findViewById(R.id.containercard);


        }
    }

    /**
     * Shows the ad only once it has loaded; otherwise the click action runs without it.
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
         * order_now shares the prebuilt text, and action_add_favourite opens the more_apps URI.
         * Both show the ad first and return true, while any other item returns false.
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
     * Sends plain text through a chooser titled with a fixed string.
     */
    public void share(String subject, String text) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        intent.setType("text/plain");

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        mContext.startActivity(Intent.createChooser(intent, "مشاركة مع :"));
    }


}
