package com.cyrito.allgodsphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests do as a user: go offline, open a screen, tap, see what it started. */
public class Screens {
    /**
     * A null active network means any connectivity check in the app sees no connection.
     */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Robolectric's media store refuses the _data column, which Android lets an app that targets
     *  API 28 write; this one takes it, as the editor's save needs. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Static, so it is shared across tests; install() empties it.
         */
        public static final List<ContentValues> inserted = new ArrayList<>();

        public static void install() {
            inserted.clear();
            Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The id is the insert count, so the first insert gets id 1.
            return ContentUris.withAppendedId(uri, inserted.size());
        }
        /**
         * Nothing can be read back, since queries give null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // This must run before the activity is built, so a FileProvider URI made during setup uses
        // this test's folder.
        forgetFileProviderRoots();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Work that the activity posted during setup runs before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** FileProvider keeps the roots it has read for good, but each test has its own external storage folder. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of leaving old roots in place.
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the activity started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // If nothing was started, next is null and the test fails on the line below.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** Taps the item at the position of a grid, as a finger would. */
    public static void tapItem(RecyclerView grid, int position) {
        // Lets the grid lay out. findViewByPosition gives null for an item that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = grid.getLayoutManager().findViewByPosition(position);
        // Left and top are relative to the grid, so this is the item's centre in the grid's own
        // coordinates.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, which makes a short tap rather than a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the feeds (or another background job) while running the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This polls at most 200 × 50 ms, about 10 s. It returns without failing when time runs
        // out, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
