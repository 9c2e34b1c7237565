/*
 * At startup, stores the Application in a static field and swaps the platform's static SERIF
 * typeface for a font loaded from assets, so text drawn with Typeface.SERIF uses that font.
 */
package com.evvorix.capitalscountry.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class MyApp extends Application {

    private static MyApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        overrideFont(getApplicationContext(), "SERIF", "fonts/majalla.ttf");
    }

    /**
     * to change font family of android app
     */
    private void overrideFont(Context context, String staticTypefaceFieldName, String fontAssetPath) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
            // set with a null target writes the static field once setAccessible lifts access
            // checks. Any failure, such as a missing asset or field, is only logged and the
            // default font stays.
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e("Exception", "Can not set custom font " + fontAssetPath + " instead of " + staticTypefaceFieldName);
        }
    }

}
