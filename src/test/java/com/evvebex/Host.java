package com.evvebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.evvebex.versi.retrofit.Api;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the start command: the stand-in server (stubs/server), the
 * main looper turned while the app's background work runs for real, and the activities the app
 * asks for started as Android would start them.
 */
public final class Host {

    private Host() {
    }

    /** Starts the stand-in server once per JVM and points the app at it through versi.server. */
    public static synchronized void server() throws Exception {
        if (System.getProperty("versi.server") != null) {
            return;
        }
        File java = new File(System.getProperty("java.home"), "bin/java");
        Process process = new ProcessBuilder(java.getPath(), "-XX:TieredStopAtLevel=1", "stubs/server/VersiServer.java", "0")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("VersiServer listening on ")) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IllegalStateException("the stand-in server did not start");
        }
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        System.setProperty("versi.server", "http://127.0.0.1:" + line.substring(25).trim() + "/");
    }

    /** Turns the main looper until the condition holds or timeoutMs of real time pass. */
    public static boolean until(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Waits for the app's background loads and calls to end, turning the main looper, so that none
     * of a test's work lands in the next one. The Facebook SDK's own task, which waits for a Play
     * services answer the host never gives, is not waited for.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        until(() -> tasks.getQueue().isEmpty() && tasks.getActiveCount() <= facebookTasks()
                && Api.client.dispatcher().runningCallsCount() == 0, 30000);
    }

    private static long facebookTasks() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> t.getKey().getName().startsWith("AsyncTask")
                        && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("com.facebook.")))
                .count();
    }

    /** Lets ms of the app's time pass, turning the main looper. */
    public static void idle(long ms) throws InterruptedException {
        until(() -> false, ms);
    }

    /** Creates, starts and resumes an activity as a launch with this intent does. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the activity that the given one asked for, waiting up to timeoutMs for the request;
     * null when it asked for none.
     */
    public static Activity follow(Activity from, long timeoutMs) throws Exception {
        Intent[] next = new Intent[1];
        // The permission request MainActivity makes is an intent with no screen of the app's.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null, timeoutMs);
        if (next[0] == null || next[0].getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class);
        return start(type, next[0]);
    }

    /**
     * A launch from the launcher icon on a fresh install, as a person goes through it: the
     * language screen (Spanish when asked), then the sign-in screen, logging in with the given
     * stand-in account or, with a null e-mail, skipping as a guest; returns MainActivity once its
     * bottom tabs are built from the stand-in's menu.
     */
    public static MainActivity launch(boolean spanish, String email, String password) throws Exception {
        server();
        Activity screen = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        screen = follow(screen, 10000);
        screen.findViewById(spanish ? R.id.idRadioSpanish : R.id.idRadioEnglish).performClick();
        screen.findViewById(R.id.idBtnContinue).performClick();
        screen = follow(screen, 5000);
        if (email == null) {
            screen.findViewById(R.id.idBtnSkip).performClick();
        } else {
            ((TextView) screen.findViewById(R.id.idEditEmail)).setText(email);
            ((TextView) screen.findViewById(R.id.idPassword)).setText(password);
            screen.findViewById(R.id.idBtnLogin).performClick();
        }
        MainActivity main = (MainActivity) follow(screen, 20000);
        until(() -> ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount() > 0, 20000);
        return main;
    }

    /** The screen MainActivity shows in its main frame. */
    public static Fragment frame(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
    }

    /** What the app has posted to the stand-in server (its GET /state). */
    public static JSONObject state() {
        try (InputStream in = new URL(System.getProperty("versi.server") + "state").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible TextViews (buttons included) under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
