/*
 * Shows the entry screen with an up arrow in the action bar; the btnMore button starts
 * AdsActivity, so this screen is the step between the start screen and the grid of more apps that
 * the tests walk through.
 */
package com.sollevan.sorrysticker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sollevan.sorrysticker.StickerPacksActivity.AdsActivity;
import com.sollevan.sorrysticker.StickerPacksActivity.BaseActivity;

public class EntryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EntryActivity.this, AdsActivity.class));
            }
        });
    }
}
