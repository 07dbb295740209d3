// Stand-in for the ad network's SDK, not rebuilt here: only what FirstActivity calls.
// render gives a plain view: the word "Ad" in the attributes' colours, as tall as the type asks.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * Ignores the ad's content, whereas the SDK fills a template with the ad's title, media and
     * call-to-action button.
     */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setTextColor(attributes.titleTextColor);
        view.setHeight(Math.round(type.height * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
