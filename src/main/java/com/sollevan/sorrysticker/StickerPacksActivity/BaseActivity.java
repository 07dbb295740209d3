/*
 * Makes the action bar's Up arrow act exactly like the back button.
 */
package com.sollevan.sorrysticker.StickerPacksActivity;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
