package dev.pages.balance_keeper.twa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {

    private static final int CREAM = 0xFFFFF8EC;
    private static final int NAVY  = 0xFF12204A;
    private static final int GOLD  = 0xFFC9A227;
    private static final int INK   = 0xFF1A1A2E;

    private SharedPreferences prefs;
    private LinearLayout body;
    private AdView banner;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("balancekeeper", MODE_PRIVATE);
        // Ads.init runs before the banner is built; repeat calls on recreation return without
        // doing anything.
        Ads.init(this);
        LinearLayout root = Ui.column(this);
        root.setBackgroundColor(CREAM);

        LinearLayout header = Ui.column(this);
        header.setBackgroundColor(NAVY);
        header.setPadding((int) Ui.dp(this, 16), (int) Ui.dp(this, 14),
                (int) Ui.dp(this, 16), (int) Ui.dp(this, 10));
        header.addView(Ui.tv(this, "Balance Keeper", 21, Color.WHITE, true));
        header.addView(Ui.tv(this, "Airtime, data and expiry dates, kept in one place.",
                13, GOLD, false));
        root.addView(header);

        ScrollView scroll = new ScrollView(this);
        body = Ui.column(this);
        body.setPadding((int) Ui.dp(this, 14), (int) Ui.dp(this, 12),
                (int) Ui.dp(this, 14), (int) Ui.dp(this, 12));
        scroll.addView(body);
        // Height 0 with weight 1 lets the scroll area take the remaining height, which keeps the
        // ad slot below it at the foot.
        root.addView(scroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Banner pinned at the foot of the screen.
        LinearLayout adSlot = Ui.column(this);
        // Added after the scroll view, so the slot sits at the bottom of the column.
        root.addView(adSlot);
        banner = Ads.banner(this, adSlot);

        setContentView(root);
        home();
    }

    @Override protected void onDestroy() {
        // Each activity builds its own banner, so it is released with the activity.
        banner.destroy();
        super.onDestroy();
    }

    /* A line is one network line the user keeps. Stored as
       network|number|kind|balance|expiryEpochMillis (expiry 0 = no expiry). */
    private List<String[]> load(String key) {
        List<String[]> out = new ArrayList<>();
        String raw = prefs.getString(key, "");
        // A missing key yields an empty list; a row that does not split into exactly five fields
        // is skipped.
        if (!raw.isEmpty()) {
            for (String line : raw.split("\n")) {
                // The limit of 5 keeps any later pipes inside the last field instead of making
                // extra fields.
                String[] f = line.split("\\|", 5);
                if (f.length == 5) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    private void save(String key, List<String[]> lines) {
        StringBuilder sb = new StringBuilder();
        for (String[] l : lines) {
            // The separator goes only between rows, so load never sees a trailing empty row.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            // A pipe or line break inside a field becomes a space, so the row loads back as the
            // same five fields.
            sb.append(String.join("|", Arrays.stream(l)
                    .map(f -> f.replaceAll("[|\\r\\n]", " ")).toArray(String[]::new)));
        }
        prefs.edit().putString(key, sb.toString()).apply();
    }

    private void home() {
        // Each call rebuilds the screen from prefs, so any change is shown by calling home()
        // again.
        body.removeAllViews();
        // Taken once per render, so every line is measured against the same instant; labels change
        // only on the next render.
        long now = System.currentTimeMillis();
        List<String[]> lines = load("lines");

        body.addView(Ui.tv(this, "My lines", 17, NAVY, true), Ui.wrapM(this, 4));
        if (lines.isEmpty()) {
            body.addView(Ui.tv(this, "No lines yet. Add your first line below.", 14, INK, false),
                    Ui.wrapM(this, 4));
        }
        for (final String[] l : lines) {
            long exp = 0;
            try {
                exp = Long.parseLong(l[4]);
            } catch (Exception e) {
                // An unparsable expiry is treated like 0, meaning no expiry.
                exp = 0;
            }
            String state = "";
            if (exp > 0) {
                // Whole days, rounded down: 2.5 days left shows "2 days", and an expiry passed less
                // than a day ago gives -1, so it shows as EXPIRED. Up to 3 days counts as expiring
                // soon.
                long days = Math.floorDiv(exp - now, 24L * 60L * 60L * 1000L);
                if (days < 0) {
                    state = "  EXPIRED";
                } else if (days <= 3) {
                    state = "  Expires in " + days + " day" + (days == 1 ? "" : "s") + ", use it before it burns";
                } else {
                    // Locale.UK fixes the date format whatever the device locale.
                    state = "  until " + new SimpleDateFormat("d MMM", Locale.UK)
                            .format(new Date(exp));
                }
            }
            TextView info = Ui.tv(this, l[0] + " " + l[1] + "  ·  " + l[2] + ": " + l[3] + state,
                    14, state.contains("Expires") || state.contains("EXPIRED") ? 0xFFC62828 : INK, false);
            body.addView(info, Ui.wrapM(this, 3));

            Button del = Ui.btn(this, "Remove this line", NAVY, Color.WHITE);
            del.setOnClickListener(v -> {
                // Reloads from prefs so edits made since this screen was drawn are kept. Matches
                // on number and kind; the network is not compared.
                List<String[]> rest = load("lines");
                rest.removeIf(x -> x[1].equals(l[1]) && x[2].equals(l[2]));
                save("lines", rest);
                home();
            });
            body.addView(del, Ui.wrapM(this, 2));
        }

        body.addView(Ui.tv(this, "Add or update a line", 17, NAVY, true), Ui.wrapM(this, 8));
        EditText net = new EditText(this);
        net.setHint("Network, e.g. MTN");
        body.addView(net, Ui.wrapM(this, 3));
        EditText num = new EditText(this);
        num.setHint("Phone number");
        body.addView(num, Ui.wrapM(this, 3));
        EditText kind = new EditText(this);
        kind.setHint("Kind: Data or Airtime");
        body.addView(kind, Ui.wrapM(this, 3));
        EditText bal = new EditText(this);
        bal.setHint("Balance, e.g. 12.5 GB or NGN 850");
        body.addView(bal, Ui.wrapM(this, 3));
        EditText days = new EditText(this);
        days.setHint("Days until it expires (optional)");
        days.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        body.addView(days, Ui.wrapM(this, 3));

        Button add = Ui.btn(this, "Save line", GOLD, NAVY);
        add.setOnClickListener(v -> {
            // Only network and number are required; balance may be blank and kind falls back to
            // "Data".
            if (net.getText().toString().trim().isEmpty()
                    || num.getText().toString().trim().isEmpty()) {
                toast("Network and number are needed");
                return;
            }
            long expiry = 0;
            try {
                // A blank or non-numeric entry throws here and leaves expiry at 0, meaning no
                // expiry.
                int d = Integer.parseInt(days.getText().toString().trim());
                // The long factors keep the product in long, e.g. 3 days adds 259,200,000 ms.
                expiry = now() + d * 24L * 60L * 60L * 1000L;
            } catch (Exception ignored) {
            }
            List<String[]> all = load("lines");
            String n = num.getText().toString().trim();
            String k = kind.getText().toString().trim();
            // An empty kind is stored as "Data", so match on the stored value.
            String storedKind = k.isEmpty() ? "Data" : k;
            // Case-insensitive, so "data" replaces a stored "Data"; the new row is appended, so an
            // updated line moves to the end.
            all.removeIf(x -> x[1].equals(n) && x[2].equalsIgnoreCase(storedKind));
            all.add(new String[] {
                net.getText().toString().trim(), n,
                storedKind, bal.getText().toString().trim(),
                Long.toString(expiry)
            });
            save("lines", all);
            home();
            toast("Line saved");
        });
        body.addView(add, Ui.wrapM(this, 4));

        Button vault = Ui.btn(this, "Recharge card vault (short advert)", NAVY, Color.WHITE);
        // The vault opens from the reward callback, or at once when no rewarded ad is loaded.
        vault.setOnClickListener(v -> Ads.showRewarded(this, this::vault));
        body.addView(vault, Ui.wrapM(this, 6));
    }

    private long now() {
        return System.currentTimeMillis();
    }

    private void vault() {
        body.removeAllViews();
        body.addView(Ui.tv(this, "Recharge card vault", 17, NAVY, true), Ui.wrapM(this, 4));
        body.addView(Ui.tv(this, "Cards and codes, kept private on this phone only.", 13, INK, false),
                Ui.wrapM(this, 3));
        // Entries are newline-joined strings, each shown as one line.
        String raw = prefs.getString("vault", "");
        if (raw.isEmpty()) {
            body.addView(Ui.tv(this, "The vault is empty.", 14, INK, false), Ui.wrapM(this, 3));
        } else {
            for (String c : raw.split("\n")) {
                body.addView(Ui.tv(this, c, 14, INK, false), Ui.wrapM(this, 2));
            }
        }
        EditText entry = new EditText(this);
        entry.setHint("Card name and code, e.g. MTN 1000, 1234 5678");
        body.addView(entry, Ui.wrapM(this, 4));
        Button keep = Ui.btn(this, "Keep in vault", GOLD, NAVY);
        keep.setOnClickListener(v -> {
            String t = entry.getText().toString().trim();
            if (!t.isEmpty()) {
                String old = prefs.getString("vault", "");
                // The newline is added only when entries already exist, so the stored text never
                // begins with a blank line.
                prefs.edit().putString("vault", old.isEmpty() ? t : old + "\n" + t).apply();
                vault();
            }
        });
        body.addView(keep, Ui.wrapM(this, 4));
        Button back = Ui.btn(this, "Back to my lines", NAVY, Color.WHITE);
        back.setOnClickListener(v -> home());
        body.addView(back, Ui.wrapM(this, 4));
    }

    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
