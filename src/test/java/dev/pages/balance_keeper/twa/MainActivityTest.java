/*
 * Launches the app's launcher activity under Robolectric and drives its screen by typing into
 * fields found by their hints and clicking views found by their text. It then reads back every
 * TextView in on-screen order. Persistence is checked by starting a fresh activity, which reads
 * the same SharedPreferences. Before each test, reflection resets the static fields of Ads, and
 * the tests read those fields to follow each ad's life. The ad classes deliver a load through a
 * post to the main looper, so idle() must run before a newly requested ad is present.
 */
package dev.pages.balance_keeper.twa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives MainActivity's screen as a user would, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Millisecond spans used to write expiry times straight into the stored lines.
     */
    private static final long DAY = 24L * 60L * 60L * 1000L;
    private static final long HOUR = 60L * 60L * 1000L;
    /**
     * ARGB text colours the expiry test expects: RED for a line expiring within days or already
     * expired, INK for a distant deadline.
     */
    private static final int RED = 0xFFC62828;
    private static final int INK = 0xFF1A1A2E;

    /** Ads keeps static state; each test starts it afresh, as a new process would. */
    @Before public void freshAds() throws Exception {
        // Static fields outlive a single test, so without this reset an ad or the inited flag left
        // by an earlier test would change what this one sees.
        adsField("inited").set(null, false);
        adsField("interstitial").set(null, null);
        adsField("rewarded").set(null, null);
    }

    @Test public void startsFromLauncherOnHomeScreen() throws Exception {
        Activity a = start();
        List<String> shown = texts(a);
        System.out.println("Home screen: " + shown);
        for (String t : new String[] {"Balance Keeper", "My lines",
                "No lines yet. Add your first line below.", "Network, e.g. MTN", "Phone number",
                "Kind: Data or Airtime", "Balance, e.g. 12.5 GB or NGN 850",
                "Days until it expires (optional)", "Save line",
                "Recharge card vault (short advert)"}) {
            assertTrue(t, shown.contains(t));
        }
        // Child 1 of the content root must be the scroll area and its last child must wrap the
        // banner. AdView measures AdSize.BANNER's 50 dp times the display density, which must
        // equal Ui.dp(a, 50) cast to int.
        LinearLayout root = (LinearLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        View banner = ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals((int) Ui.dp(a, 50), banner.getHeight());
        assertTrue(root.getChildAt(1) instanceof ScrollView);
        assertTrue(root.getChildAt(1).getHeight() > banner.getHeight());
    }

    @Test public void savesLineThatOutlivesTheActivity() throws Exception {
        Activity a = start();
        save(a, "MTN", "0803", "", "12.5 GB", "");
        assertEquals("Line saved", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(a).contains("MTN 0803  ·  Data: 12.5 GB"));
        // Empty kind is stored as Data; blank days means no expiry label.
        assertTrue(texts(start()).contains("MTN 0803  ·  Data: 12.5 GB"));
    }

    @Test public void refusesLineWithoutNetworkOrNumber() throws Exception {
        Activity a = start();
        save(a, "", "0803", "Data", "1 GB", "");
        assertEquals("Network and number are needed", ShadowToast.getTextOfLatestToast());
        // A number made of one space must be refused just like an empty one.
        save(a, "MTN", " ", "Data", "1 GB", "");
        assertEquals("Network and number are needed", ShadowToast.getTextOfLatestToast());
        // A fresh activity still shows the empty message, so neither refused entry reached
        // storage.
        assertTrue(texts(start()).contains("No lines yet. Add your first line below."));
    }

    @Test public void savingSameNumberAndKindReplacesTheLine() throws Exception {
        Activity a = start();
        save(a, "MTN", "0803", "Data", "1 GB", "");
        save(a, "MTN", "0803", "Airtime", "NGN 100", "");
        save(a, "Glo", "0803", "data", "2 GB", "");
        // Trace: 0803/Data, then 0803/Airtime, then Glo 0803/data. The third save matches the
        // first despite a different network and a lowercase kind, so the kind is compared without
        // case. The replacement lands after Airtime and keeps the kind as typed.
        assertEquals(List.of("MTN 0803  ·  Airtime: NGN 100", "Glo 0803  ·  data: 2 GB"), lines(a));
    }

    @Test public void expiryLabelsByDaysLeft() throws Exception {
        Activity a = start();
        save(a, "MTN", "0801", "Data", "1 GB", "10");
        // Taken after the save, so the ten-day line's stored deadline is at most this value plus
        // ten days.
        long now = System.currentTimeMillis();
        SharedPreferences prefs = a.getSharedPreferences("balancekeeper", Context.MODE_PRIVATE);
        // Each stored line is network|number|kind|balance|expiry millis, and lines are joined by
        // newlines. The extra hour keeps the 3-day and 1-day deadlines above those whole-day marks
        // while the activity restarts.
        prefs.edit().putString("lines", prefs.getString("lines", "")
                + "\nMTN|0802|Data|1 GB|" + (now + 3 * DAY + HOUR)
                + "\nMTN|0803|Data|1 GB|" + (now + DAY + HOUR)
                + "\nMTN|0804|Data|1 GB|" + (now - 2 * DAY)
                + "\nMTN|0805|Data|1 GB|" + (now - HOUR)).apply();
        a = start();
        // The "until" label is expected as day and short month in UK format, for example "5 Mar".
        String until = new SimpleDateFormat("d MMM", Locale.UK).format(new Date(now + 10 * DAY));
        assertEquals(INK, find(a, "MTN 0801  ·  Data: 1 GB  until " + until).getCurrentTextColor());
        assertEquals(RED, find(a, "MTN 0802  ·  Data: 1 GB  Expires in 3 days, use it before it burns")
                .getCurrentTextColor());
        assertEquals(RED, find(a, "MTN 0803  ·  Data: 1 GB  Expires in 1 day, use it before it burns")
                .getCurrentTextColor());
        assertEquals(RED, find(a, "MTN 0804  ·  Data: 1 GB  EXPIRED").getCurrentTextColor());
        assertEquals(RED, find(a, "MTN 0805  ·  Data: 1 GB  EXPIRED").getCurrentTextColor());
    }

    @Test public void removesOnlyThatNumberAndKind() throws Exception {
        Activity a = start();
        save(a, "MTN", "0803", "Data", "1 GB", "");
        save(a, "MTN", "0803", "Airtime", "NGN 100", "");
        save(a, "Glo", "0805", "Data", "2 GB", "");
        TextView first = find(a, "MTN 0803  ·  Data: 1 GB");
        ViewGroup body = (ViewGroup) first.getParent();
        // The view right after a line's text in the same parent is its remove button.
        body.getChildAt(body.indexOfChild(first) + 1).performClick();
        assertEquals(List.of("MTN 0803  ·  Airtime: NGN 100", "Glo 0805  ·  Data: 2 GB"), lines(a));
    }

    @Test public void vaultOpensAfterRewardedAdOrAtOnceWithoutOne() throws Exception {
        Activity a = start();
        // start() already leaves a rewarded ad loaded.
        assertNotNull(adsField("rewarded").get(null));
        find(a, "Recharge card vault (short advert)").performClick();
        assertTrue(texts(a).contains("Recharge card vault"));
        // The ad was shown and dismissed, and its dismissal loads the next one.
        assertNull(adsField("rewarded").get(null));
        idle();
        assertNotNull(adsField("rewarded").get(null));
        find(a, "Back to my lines").performClick();
        // With no ad ready, the vault must still open at once. The test then expects a load to be
        // requested, which idle() delivers.
        adsField("rewarded").set(null, null);
        find(a, "Recharge card vault (short advert)").performClick();
        assertTrue(texts(a).contains("Recharge card vault"));
        idle();
        assertNotNull(adsField("rewarded").get(null));
    }

    @Test public void vaultKeepsCardsInOrder() throws Exception {
        Activity a = start();
        find(a, "Recharge card vault (short advert)").performClick();
        assertTrue(texts(a).contains("The vault is empty."));
        keep(a, "MTN 1000, 1234 5678");
        // A blank card must be dropped; the next assertion proves it does not sit between the
        // other two.
        keep(a, "  ");
        keep(a, "Glo 500, 9876 5432");
        List<String> shown = texts(a);
        assertFalse(shown.contains("The vault is empty."));
        // The second card must directly follow the first, so cards are listed in the order they
        // were kept.
        assertEquals(shown.indexOf("MTN 1000, 1234 5678") + 1, shown.indexOf("Glo 500, 9876 5432"));
        find(a, "Back to my lines").performClick();
        assertTrue(texts(a).contains("My lines"));
    }

    @Test public void interstitialShowsWhenReadyElseLoads() throws Exception {
        Activity a = start();
        assertTrue(Ads.showInterstitial(a));
        // Dismissed at once: the used ad is cleared and its dismissal loads the next one.
        assertNull(adsField("interstitial").get(null));
        idle();
        assertTrue(Ads.showInterstitial(a));
        idle();
        // Clearing the ready ad makes showInterstitial return false and queue a load, which the
        // next idle() completes so the following call returns true.
        adsField("interstitial").set(null, null);
        assertFalse(Ads.showInterstitial(a));
        idle();
        assertTrue(Ads.showInterstitial(a));
    }

    private static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent starts whatever activity the manifest names, exactly as
        // the launcher would. setup() runs the lifecycle up to a visible activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> named =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(named, launch).setup().get();
    }

    private static void save(Activity a, String net, String num, String kind, String bal, String days) {
        type(a, "Network, e.g. MTN", net);
        type(a, "Phone number", num);
        type(a, "Kind: Data or Airtime", kind);
        type(a, "Balance, e.g. 12.5 GB or NGN 850", bal);
        type(a, "Days until it expires (optional)", days);
        find(a, "Save line").performClick();
    }

    private static void keep(Activity a, String card) {
        type(a, "Card name and code, e.g. MTN 1000, 1234 5678", card);
        find(a, "Keep in vault").performClick();
    }

    private static void type(Activity a, String hint, String text) {
        for (TextView t : views(a)) {
            // String.valueOf turns a null hint into "null" instead of throwing, so fields without
            // hints are simply skipped.
            if (t instanceof EditText && hint.equals(String.valueOf(t.getHint()))) {
                t.setText(text);
                return;
            }
        }
        // Fails the test by name when the screen lacks the field, rather than typing nowhere.
        throw new AssertionError("no field " + hint);
    }

    private static TextView find(Activity a, String text) {
        for (TextView t : views(a)) {
            // The first view in traversal order whose whole text matches wins, so text shown twice
            // always resolves to the upper view.
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    /** The listed lines: each text followed by its "Remove this line" button. */
    private static List<String> lines(Activity a) {
        List<String> out = new ArrayList<>();
        List<String> shown = texts(a);
        // Starts at 1 because each button's label is paired with the text just before it.
        for (int i = 1; i < shown.size(); i++) {
            if (shown.get(i).equals("Remove this line")) {
                out.add(shown.get(i - 1));
            }
        }
        return out;
    }

    /** Texts and, for empty fields, hints of the views on screen, top to bottom. */
    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(a)) {
            // An empty field shows its hint, so the list matches what a user reads and the hint
            // texts can be asserted.
            out.add(t.getText().length() == 0 && t.getHint() != null
                    ? t.getHint().toString() : t.getText().toString());
        }
        return out;
    }

    private static List<TextView> views(Activity a) {
        List<TextView> out = new ArrayList<>();
        collect(a.findViewById(android.R.id.content), out);
        return out;
    }

    /**
     * Depth-first, parent before children, so in the vertical layouts the order runs top to
     * bottom. ViewGroups are not added themselves.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Field adsField(String name) throws Exception {
        Field f = Ads.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void idle() {
        // Runs every task posted to the main looper, including pending ad loads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
