/*
 * Drives the start screen. On creation it requests a JSON list of sticker packs and a native ad at
 * the same time, and it offers a button that opens EntryActivity. The pack list is parsed on a
 * worker thread into stickerPacks and reported to handler, which shows a horizontal row of packs
 * only when at least one was parsed. Once loaded, the ad replaces the logo area with a rendered ad
 * view. Failures of either request are only logged, so the screen keeps its initial layout, and
 * the ad is destroyed in onDestroy.
 */
package com.sollevan.sorrysticker.StickerPacksActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.sollevan.sorrysticker.EntryActivity;
import com.sollevan.sorrysticker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends android.support.v7.app.AppCompatActivity {
    TextView nameText;
    LinearLayout serviceLayout,startLayout;
    LinearLayout logoLayout;
    RecyclerView serviceRecycler;
    AdsAdapter adapter;
    /**
     * The parsing thread appends to this list, and showStickers passes the same list to its
     * adapter.
     */
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    LinearLayout nativeAdLayout;
    private int defaultColor, backgroundColor, titleColor, buttonColor, descriptionColor;
    /**
     * Selects the fixed-height ad template that renderAd uses.
     */
    private NativeAdView.Type adType = NativeAdView.Type.HEIGHT_300;
    private NativeAd nativeAd;
    /**
     * Reused on every render; renderAd overwrites its colors each time before rendering.
     */
    private final NativeAdViewAttributes adAttributes = new NativeAdViewAttributes();

    // 1: list loaded, 2: invalid JSON, 3: missing data
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Codes 2 and 3 and an empty list leave serviceLayout untouched; for example, a
            // response without "details" reports code 1 with size 0 and returns before the size is
            // printed.
            if(message.what==1){
                if(stickerPacks.size()>0){
                    showStickers();
                }else {
                    return false;
                }
            }
            System.out.println("SIZE=="+stickerPacks.size());
            return false;
        }
    });

    private void renderAd() {
        // Returns early if called before a load has finished or if no ad arrived, and the logo
        // then stays visible.
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return;
        }
        logoLayout.setVisibility(View.GONE);
        // Clearing first keeps a second render from stacking another ad view beside the old one.
        nativeAdLayout.removeAllViews(); // Remove any old view.

        adAttributes.setBackgroundColor(backgroundColor);
        adAttributes.setTitleTextColor(titleColor);
        adAttributes.setDescriptionTextColor(descriptionColor);
        adAttributes.setButtonBorderColor(buttonColor);
        adAttributes.setButtonTextColor(buttonColor);

        // 把广告布局加入到父Layout中
       View adView = NativeAdView.render(this, nativeAd, adType, adAttributes);
        nativeAdLayout.addView(adView, 0);
        nativeAdLayout.setBackgroundColor(Color.TRANSPARENT);



    }


    /**
     * Attaches a new horizontal adapter over the full parsed list each time it runs.
     */
    private void showStickers() {
        serviceLayout.setVisibility(View.VISIBLE);
        serviceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter=new AdsAdapter(this, stickerPacks, new AdsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception while parsing or launching the link, such as no app able to view
                // it, is caught and the tap is ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(stickerPacks.get(position).getLink()));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }catch (Exception e){
                }
            }
        });
        serviceRecycler.setAdapter(adapter);
    }

    protected void loadNativeAd() {
        // Colors are packed as ARGB ints whose top byte is 0xff, so each one is fully opaque.
        defaultColor = 0xff000000;
        backgroundColor = 0xff444444;
        titleColor = 0xffffffff;
        buttonColor = 0xff00ff00;
        descriptionColor = 0xffffffff;


        // The placement ID comes from the fb_native string resource; the ad is kept in nativeAd so
        // the listener and onDestroy can reach it.
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // A load error is only printed, so the logo stays in place of the ad.
                System.out.println("AD=="+2+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("AD=="+1);
                // Ignores callbacks for any ad object other than the current nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                renderAd();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });


        // The test device is registered before loadAd, so the registration applies to this
        // request.
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        nativeAd.loadAd();
    }

    public void loadStickers(){
        // Uses the same request and parsing scheme as AdsActivity.loadPacks, but against a
        // different endpoint and without a progress bar.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.sticker-service.example/stickersly/stickers.php", new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {

                // Volley calls onResponse on the main thread, so parsing runs on a new thread and
                // only handler changes the views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            Log.d("JSON", "JSON");
                            if(jsonRootObject.has("details")) {
                                JSONArray jsonArray = jsonRootObject.getJSONArray("details");
                                // A missing apps_name, app_icon or app_links field throws
                                // JSONException, which stops the loop and sends code 2; packs
                                // added before it stay in the list but are not shown.
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String name=jsonObject.getString("apps_name");
                                    String image=jsonObject.getString("app_icon");
                                    String links=jsonObject.getString("app_links");
                                    StickerPack pack=new StickerPack(name,image,links);
                                    stickerPacks.add(pack);
                                }
                            }
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }catch (NullPointerException e){
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        }



                    }
                }).start();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the stack trace is printed; no message goes to handler, so the sticker row
                // keeps its initial visibility.
                error.printStackTrace();

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("JSON", "getParams");
                return params;
            }

        };

        // Sets a 90000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);
        nativeAdLayout=(LinearLayout)findViewById(R.id.linNative);
        logoLayout=(LinearLayout)findViewById(R.id.linLogo);
        serviceLayout=(LinearLayout)findViewById(R.id.linService);
        startLayout=(LinearLayout)findViewById(R.id.linStart);
        nameText=(TextView) findViewById(R.id.txtName);
        serviceRecycler=(RecyclerView)findViewById(R.id.recService);


        // Loads the font from the app's assets folder each time the activity is created.
        Typeface myFaceFont = Typeface.createFromAsset(getAssets(), "Haymaker.ttf");
        nameText.setTypeface(myFaceFont);

        // Both requests start together, and each one updates only its own part of the screen when
        // it finishes.
        loadStickers();
        loadNativeAd();
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, EntryActivity.class);
                // If EntryActivity is already in the task, the activities above it are closed
                // instead of stacking a new screen on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                FirstActivity.this.startActivity(intent);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
