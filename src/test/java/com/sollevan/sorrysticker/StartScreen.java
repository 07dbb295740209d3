/*
 * Starts no server of its own, launches the app through AppTest's helpers, waits up to 10 seconds
 * for the promoted list to fill with icons, then prints every visible text, whether a native ad
 * was added and how many rows show.
 */
package com.sollevan.sorrysticker;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start, left out of the tests: launches the app, lets it load and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void show() throws Exception {
        Activity first = AppTest.launcher().setup().get();
        RecyclerView row = first.findViewById(R.id.recService);
        // The 10-second cap ends the wait before waitFor's own 20-second deadline, so the screen
        // is printed even if the list never fills.
        long end = System.currentTimeMillis() + 10000;
        AppTest.waitFor(() -> System.currentTimeMillis() > end
                || row.getAdapter() != null && AppTest.shows(row, row.getAdapter().getItemCount()));
        print(first.getWindow().getDecorView());
        System.out.println("native ad shown: " + (((ViewGroup) first.findViewById(R.id.linNative)).getChildCount() > 0));
        System.out.println("promoted apps listed with icons: " + row.getChildCount());
    }

    static void print(View view) {
        // isShown is false for a view that is hidden itself or sits inside a hidden ancestor, so
        // only text on screen is printed.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition also checks for a ViewGroup, so a leaf view ends the recursion at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
