/*
 * Fetches a JSON list of sticker packs over HTTP, parses it on a worker thread into stickerPacks,
 * and shows it as a two-column grid whose cells open each pack's link in a browser. onCreate binds
 * the views and then calls loadPacks, which shows the progress bar and queues a Volley GET. The
 * response is parsed off the main thread, and the outcome is sent to handler as a message code.
 * handler runs on the main thread and switches between the grid (topLayout) and the fallback panel
 * (bottomLayout). A network error goes straight to the fallback panel from the error listener.
 */
package com.sollevan.sorrysticker.StickerPacksActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sollevan.sorrysticker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Filled by the parsing thread and read by handler and the click listener; the adapter is
     * given this same list object, so both show the same items.
     */
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    ProgressBar progressBar;
    LinearLayout bottomLayout,topLayout;
    RecyclerView recyclerView;
    AdsAdapter adapter;
    // 1: list loaded, 2: invalid JSON, 3: missing data
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Every outcome ends the load, so the spinner is hidden before any branch runs.
            progressBar.setVisibility(View.GONE);
            if(message.what==1){
                // A response with an empty "details" array or no "details" key still reports code
                // 1; for example {"details":[]} adds nothing, the size stays 0, and the fallback
                // panel is shown instead of an empty grid.
                if(stickerPacks.size()>0){
                    bottomLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                    setupAdapter();
                }else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.GONE);
                }

            }else if(message.what==2){
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
            }else {
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Built only after parsing has finished, so the grid is filled once with every parsed pack.
     */
    private void setupAdapter() {
        adapter=new AdsAdapter(this, stickerPacks, new AdsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the link as a browsable VIEW intent; any exception from parsing the URI or
                // starting the activity, such as no app able to handle it, is caught and the tap
                // has no effect.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(stickerPacks.get(position).getLink()));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }catch (Exception e){
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run after onCreate has bound progressBar and both layouts, because this method and its
     * callbacks change their visibility.
     */
    public void loadPacks(){
        progressBar.setVisibility(View.VISIBLE);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.sticker-service.example/sollevan/photovideo.php", new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {

                // Volley delivers onResponse on the main thread, so parsing moves to a new thread
                // and reports its result only through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            Log.d("JSON", "JSON");
                            if(jsonRootObject.has("details")) {
                                JSONArray jsonArray = jsonRootObject.getJSONArray("details");
                                // Each element must carry apps_name, app_icon and app_links; if
                                // one is missing, getString throws JSONException, which ends the
                                // loop and reports code 2, and the packs already added stay in the
                                // list.
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String name=jsonObject.getString("apps_name");
                                    String icon=jsonObject.getString("app_icon");
                                    String links=jsonObject.getString("app_links");
                                    StickerPack pack=new StickerPack(name,icon,links);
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
                // Reached when the request fails after its retries; this callback already runs on
                // the main thread, so it switches to the fallback panel directly without handler.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
            }


        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("JSON", "getParams");
                return params;
            }

        };

        // Allows 90000 ms (90 seconds) for the first attempt, with Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on each call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_actiity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bottomLayout=(LinearLayout)findViewById(R.id.linBottom);
        topLayout=(LinearLayout)findViewById(R.id.linTop);
        recyclerView=(RecyclerView)findViewById(R.id.recAds);
        progressBar=(ProgressBar)findViewById(R.id.progresss);
        // Two-column grid; the adapter is attached later by setupAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        loadPacks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
