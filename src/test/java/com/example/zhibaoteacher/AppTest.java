package com.example.zhibaoteacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.schoolbackend.SchoolServer;
import com.example.zhibaoteacher.activity.MainActivity;
import com.example.zhibaoteacher.util.LocalData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The helpers the job tests share: a fresh backend stand-in per test, waiting for its answers, reading what it holds. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected SchoolServer server;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a new backend on 8088. The app and backend() both use that port, so a
        // test that restarts the server must reuse it.
        server = SchoolServer.start(8088);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Signs in as the seed teacher, as LoginActivity leaves it, with the permissions the app asks for. */
    protected static void signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Id "1" is the seed teacher every test signs in as.
        new LocalData().SaveData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    /** The launcher, signed in as the seed teacher, once the home feed has come. */
    protected static MainActivity home() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = main.findViewById(R.id.lv);
        // The feed fills only after the backend answers, so returning earlier would give an empty
        // list.
        waitFor(() -> feed.getAdapter().getCount() > 0);
        return main;
    }

    /** Starts the activity the given one started last, with the intent the app gave it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // Each call takes the intent off the queue. If nothing was started, the intent is null and
        // this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A row of a list as its adapter makes it, with its click listeners. */
    protected static View row(AbsListView list, int position) {
        // A null convertView makes a new row on every call. Changes to one returned row do not
        // show in the next.
        return list.getAdapter().getView(position, null, list);
    }

    /** Chooses an item of the dialog the app showed last (the options picker's list). */
    protected static void choose(int item) {
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The position doubles as the id. Idling runs what the click posted.
        items.performItemClick(items.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds, polling every 20 ms. A condition that already holds returns
        // at once, without idling.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // In paused looper mode, answers posted from OkHttp's threads run only when the main
            // looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks and lets the main looper run, so ButterKnife's debounced clicks are taken again. */
    protected static void click(View view) {
        view.performClick();
        // Idling runs the click's posted work before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast the app shows when the backend can't be reached. */
    protected static void waitForNetworkError() {
        waitFor(() -> "网络连接错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Asks the backend directly, e.g. backend("getReplayinfo", "replayid", "101", "userid", "1"). */
    protected static JSONObject backend(String api, String... params) throws Exception {
        StringBuilder q = new StringBuilder();
        // Params are name/value pairs, and an odd count throws. Only values are encoded, e.g.
        // ("userid", "1") gives "?userid=1".
        for (int i = 0; i < params.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8088/api/app/" + api + q).openConnection();
        // A 4xx or 5xx answer makes getInputStream throw rather than return a body.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Finds the first view under root whose text contains the given text. */
    protected static View findByText(View root, String text) {
        // Depth-first, parent before children. It matches on containment, not equality, so the
        // first partial match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
