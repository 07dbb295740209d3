/*
 * Robolectric tests that drive the app from its manifest launcher activity through the entry
 * screen to the AdsActivity grid, checking what each screen shows and which intents taps start.
 * StickerService answers the app's HTTP by acting as its proxy. Before each test, serveNothing
 * points it at an empty temporary folder, so every request gets 404 until a test calls serve with
 * stubs/data or its own files; stopService shuts it down afterwards. The helpers chain launcher,
 * entry and grid, each clicking and then starting the intent the previous activity recorded.
 * waitFor pumps the main looper until asynchronous loads and the stub ad's callback have landed.
 */
package com.sollevan.sorrysticker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevan.sorrysticker.StickerPacksActivity.AdsActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StickerService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    /** Serves data as the sticker web service on a free port and points the app's HTTP at it. */
    void serve(Path data) throws IOException {
        // A test that calls serve again after serveNothing would otherwise leave the earlier
        // server running.
        stopService();
        // Port 0 lets the system choose a free port, so the real port is read back from the
        // server's address.
        server = StickerService.start(data, 0);
        // These JVM-wide properties send plain-HTTP URL connections to the local server whatever
        // host they name, and the server then matches requests by path alone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Before
    public void serveNothing() throws IOException {
        // The fresh temporary root is empty, so every app request ends in 404 unless the test
        // serves other data.
        serve(folder.getRoot().toPath());
    }

    @After
    public void stopService() {
        if (server != null) {
            // A delay of 0 seconds closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * The intent must name its component explicitly; the activity is only built here, and callers
     * choose how far to drive its lifecycle.
     */
    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The manifest's launcher activity, as a user starts it. */
    static ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the same MAIN/LAUNCHER intent a home screen would send, so the test follows the
        // manifest rather than a hard-coded class.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static Activity next(Activity activity) throws ClassNotFoundException {
        // Pops the intent the activity most recently recorded as started, then runs the new
        // activity through create, start, resume and visible.
        return start(shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 seconds of wall time; after that the assertion fails the test with
        // "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Robolectric's main looper is paused, so advancing its clock by 50 ms runs posted
            // tasks such as UI updates and ad callbacks, while the sleep gives background loading
            // threads real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** True once list shows count items, each with its icon. */
    static boolean shows(RecyclerView list, int count) {
        // Any attached row whose icon has not loaded yet makes this false, even when the row count
        // already matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.imgIcon)).getDrawable() == null) {
                return false;
            }
        }
        // Only attached children are counted, so this holds only when all count items fit on
        // screen and have been laid out.
        return list.getChildCount() == count;
    }

    static String name(RecyclerView list, int position) {
        // The position is a child index, which matches the adapter position only while the list is
        // unscrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtName)).getText().toString();
    }

    static Activity entry() throws ClassNotFoundException {
        Activity first = launcher().setup().get();
        first.findViewById(R.id.linStart).performClick();
        return next(first);
    }

    static Activity grid() throws ClassNotFoundException {
        Activity entry = entry();
        entry.findViewById(R.id.btnMore).performClick();
        return next(entry);
    }

    @Test
    public void openingTheAppShowsNameLogoAndStart() throws Exception {
        // Only create() runs here, so the static layout is checked before any loading starts.
        Activity first = launcher().create().get();
        TextView name = first.findViewById(R.id.txtName);
        assertEquals("Sorry Sticker", name.getText().toString());
        // Robolectric's typeface shadow reports the asset file the font was loaded from as its
        // family name.
        assertEquals("Haymaker.ttf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linLogo).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linStart).getVisibility());
    }

    @Test
    public void startScreenListsThePromotedAppsAndATapOpensOne() throws Exception {
        // The path is relative to the working directory the tests run in.
        serve(Paths.get("stubs/data"));
        Activity first = launcher().setup().get();
        RecyclerView row = first.findViewById(R.id.recService);
        waitFor(() -> shows(row, 3));
        assertEquals(View.VISIBLE, first.findViewById(R.id.linService).getVisibility());
        assertEquals("Party Pack", name(row, 2));
        // Child 1 is the second promoted app, whose link is the lovenotes market URI checked next.
        row.getChildAt(1).performClick();
        assertOpens(first, "market://details?id=com.sollevan.lovenotes");
    }

    static void assertOpens(Activity activity, String link) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
        // Checks that the link is opened as a browsable VIEW of exactly that URI.
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void nativeAdTakesThePlaceOfTheLogo() throws Exception {
        // No apps are served here; the stub NativeAd posts onAdLoaded to the main looper, which
        // waitFor idles.
        Activity first = launcher().setup().get();
        LinearLayout nativeAd = first.findViewById(R.id.linNative);
        waitFor(() -> nativeAd.getChildCount() > 0);
        TextView ad = (TextView) nativeAd.getChildAt(0);
        assertEquals("Ad", ad.getText().toString());
        // The stub render copies these colours from the attributes the app sets, so they show the
        // app's own settings.
        assertEquals(0xff444444, ((ColorDrawable) ad.getBackground()).getColor());
        assertEquals(0xffffffff, ad.getCurrentTextColor());
        assertEquals(View.GONE, first.findViewById(R.id.linLogo).getVisibility());
    }

    @Test
    public void startOpensTheEntryScreen() throws Exception {
        Activity first = launcher().setup().get();
        first.findViewById(R.id.linStart).performClick();
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), intent.getComponent().getClassName());
        // Tests only the CLEAR_TOP bit, so other flags on the intent do not matter.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void moreAppsShowsTheGridAndATapOpensOne() throws Exception {
        serve(Paths.get("stubs/data"));
        // Stopping after create lets the spinner be checked before start and resume trigger the
        // load.
        ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class).create();
        Activity ads = controller.get();
        assertEquals(View.VISIBLE, ads.findViewById(R.id.progresss).getVisibility());
        controller.start().resume().visible();
        RecyclerView grid = ads.findViewById(R.id.recAds);
        waitFor(() -> shows(grid, 4));
        // The grid lays its four apps out two to a row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Video Maker", name(grid, 1));
        assertEquals(View.GONE, ads.findViewById(R.id.linBottom).getVisibility());
        assertEquals(View.GONE, ads.findViewById(R.id.progresss).getVisibility());
        grid.getChildAt(3).performClick();
        assertOpens(ads, "market://details?id=com.sollevan.collage");
    }

    @Test
    public void emptyBadOrFailedAnswersShowNoApps() throws Exception {
        // Three cases: well-formed JSON with an empty list, a body that is not JSON, and null,
        // which writes no files so both requests get 404.
        for (String body : new String[] {"{\"details\":[]}", "<html>", null}) {
            Path data = folder.newFolder().toPath();
            if (body != null) {
                // Both request paths get the same body, so the start screen and the grid each face
                // the same bad answer.
                Files.write(Files.createDirectories(data.resolve("stickersly")).resolve("stickers.php"), body.getBytes());
                Files.write(Files.createDirectories(data.resolve("sollevan")).resolve("photovideo.php"), body.getBytes());
            }
            serve(data);
            Activity first = launcher().setup().get();
            // Each pass uses a new folder and server, and both screens load against them.
            Activity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
            long end = System.currentTimeMillis() + 2000;
            // Waits at least 2 seconds even if linBottom shows early, so a late answer would still
            // have time to change the screen before the checks.
            waitFor(() -> ads.findViewById(R.id.linBottom).getVisibility() == View.VISIBLE
                    && System.currentTimeMillis() > end);
            // The body is the failure message, so a failure names which case broke; the null case
            // prints as "null".
            assertEquals(body, View.GONE, ads.findViewById(R.id.linTop).getVisibility());
            assertEquals(body, View.GONE, first.findViewById(R.id.linService).getVisibility());
        }
    }

    @Test
    public void upArrowLeavesTheScreens() throws Exception {
        Activity ads = grid();
        // Clicking android.R.id.home stands in for the user tapping the up arrow.
        shadowOf(ads).clickMenuItem(android.R.id.home);
        assertTrue(ads.isFinishing());

        Activity entry = entry();
        shadowOf(entry).clickMenuItem(android.R.id.home);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void entryScreenOpensTheGrid() throws Exception {
        assertTrue(grid() instanceof AdsActivity);
    }
}
