package com.sollevan.sorrysticker.StickerPacksActivity;

public abstract class BaseActivity extends android.support.v7.app.c_2 {
    @Override
    public boolean h() {
        onBackPressed();
        return true;
    }

}
