/*
 * Robolectric tests that start each screen with shadowed services and check what it shows and what
 * it starts. A shadow of AndroidProcesses returns the static running list, and a fake media
 * provider returns the static media paths for Uris whose path contains kind. Tests set these
 * statics before calling start, which runs AsyncTask work at once and drains the main looper, so
 * results are on screen when it returns. Helpers read a screen's content view and text, write
 * one-byte files, install fake packages and pop started intents.
 */
package com.jalnolin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.*;
import android.os.*;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Processes.class, instrumentedPackages = "com.jaredrummler.android.processes")
public class AppTest {
    /**
     * Paths the fake provider returns, set by tapOpens.
     */
    static String[] media;
    /**
     * Text that a query Uri's path must contain for the provider to return rows.
     */
    static String kind;
    /**
     * Process list that the shadowed getRunningAppProcesses returns, set by processes().
     */
    static List<AndroidAppProcess> running;
    final Application app = RuntimeEnvironment.getApplication();
    final File storage = Environment.getExternalStorageDirectory();

    @Implements(AndroidProcesses.class)
    public static class Processes {
        @Implementation
        public static List<AndroidAppProcess> getRunningAppProcesses() { return running; }
    }

    /** The store's "media" authority: lists the paths in media under the Uris of their kind. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(c);
            // Each row holds one path in the requested projection's single column. A Uri of the
            // other kind gets an empty cursor.
            for (String path : media) if (u.getPath().contains(kind)) cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static <T extends Activity> T start(Class<T> screen) {
        // Runs each AsyncTask on the calling thread, so loading finishes inside setupActivity.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.setupActivity(screen);
        // Runs main-thread work posted during setup, such as onPostExecute, so the grid has its
        // adapter before the test looks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The first child of the content frame is the view a screen passed to setContentView.
     */
    static View content(Activity activity) { return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0); }

    static String text(View view) { return ((TextView) view).getText().toString(); }

    static File write(File file, int content) throws Exception {
        file.getParentFile().mkdirs();
        // Writes a single byte, so each file is 1 byte long and holds the given value.
        return Files.write(file.toPath(), new byte[]{(byte) content}).toFile();
    }

    ApplicationInfo install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
        return info.applicationInfo;
    }

    /**
     * Removes and returns one intent the app started, or null when none are left.
     */
    Intent next() { return shadowOf(app).getNextStartedActivity(); }

    void tapOpens(Class<? extends Activity> screen, int columns, String type) {
        media = new String[]{"/sdcard/one", "/sdcard/two"};
        // The first five letters, image or video, match the store Uris' paths, so only the
        // screen's own kind gets rows.
        kind = type.substring(0, 5);
        // Registers the fake provider under the media store's authority, media.
        Robolectric.setupContentProvider(Media.class, "media");
        Activity activity = start(screen);
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        assertFalse(activity.findViewById(R.id.emptyView).isShown());
        // Both paths became cells, so the empty view stays hidden.
        assertEquals(2, grid.getChildCount());
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.getChildAt(1);
        // A down then an up one pixel inside the second cell's corner is a single tap, which the
        // gesture listener turns into an item click.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell.getLeft() + 1, cell.getTop() + 1, 0));
        Intent intent = next();
        // Tapping /sdcard/two must open it as a file Uri with the screen's MIME type.
        assertEquals(Intent.ACTION_VIEW + " file:///sdcard/two " + type, intent.getAction() + " " + intent.getData() + " " + intent.getType());
        grid.setAdapter(grid.getAdapter());
    }

    @Test
    public void imagesShowInTwoColumnsAndOpenOnTap() { tapOpens(ImageActivity.class, 2, "image/*"); }

    @Test
    public void videosShowInThreeColumnsAndOpenOnTap() { tapOpens(VideoActivity.class, 3, "video/*"); }

    /**
     * No provider is registered in this test, so the video grid gets no paths and the empty view
     * must show.
     */
    @Test
    public void emptyStoreShowsEmptyView() { assertTrue(start(VideoActivity.class).findViewById(R.id.emptyView).isShown()); }

    MyProcessManager processes(String... names) {
        running = new ArrayList<>();
        // Each process is read back through the library's CREATOR from a parcel holding its name
        // followed by fixed values.
        for (String name : names) {
            Parcel p = Parcel.obtain();
            p.writeString(name);
            p.writeInt(100);
            p.writeByte((byte) 0);
            p.writeInt(10000);
            p.setDataPosition(0);
            running.add(AndroidAppProcess.CREATOR.createFromParcel(p));
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 1572864 bytes is 1.5 × 1048576, which the screen is expected to show as 1.5 MiB.
        memoryInfo.availMem = 1572864;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        return start(MyProcessManager.class);
    }

    @Test
    public void processListSkipsOwnAndShowsMemoryAndCount() {
        // Three processes, one of them the app's own package. The screen is expected to list and
        // count only the other two.
        MyProcessManager activity = processes("com.jalnolin.app", "com.one", "com.two");
        assertEquals(2, ((ListView) activity.findViewById(android.R.id.list)).getCount());
        assertEquals("Number of processes: 2", text(activity.findViewById(R.id.num_processes_label)));
        assertEquals("Available memory: 1.5 MiB", text(activity.findViewById(R.id.available_mem_label)));
        // With no processes, the screen's empty view must show.
        assertTrue(processes().findViewById(R.id.emptyView).isShown());
    }

    @Test
    public void processOptionsActOnTappedPackage() {
        ColorDrawable icon = new ColorDrawable(Color.RED);
        install("com.two");
        shadowOf(app.getPackageManager()).setApplicationIcon("com.two", icon);
        // Only com.two is installed, so row 1 gets the red icon in its dialog.
        MyProcessManager activity = processes("com.one", "com.two");
        // Option 1 is tapped first and opens settings. Option 0 then kills com.two, restarts the
        // screen and finishes it, so the activity is still usable during the first round.
        for (int option = 1; option >= 0; option--) {
            ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog's icon must be the exact drawable set for com.two, and the dialog must
            // offer two options.
            assertSame(icon, ((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
            assertEquals(2, dialog.getListView().getCount());
            shadowOf(dialog).clickOnItem(option);
        }
        // The shadow records the package passed to killBackgroundProcesses.
        assertEquals("com.two", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(MyProcessManager.class.getName(), next().getComponent().getClassName());
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.two", settings.getAction() + " " + settings.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensEachToolAndHidesProcessInfo() {
        MyProcessManager activity = processes();
        Menu menu = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The process screen hides its own menu entry.
        assertFalse(menu.findItem(R.id.action_process_info).isVisible());
        int[] items = {R.id.action_cache_cleaner, R.id.action_application_backup, R.id.action_wifi_information};
        Class<?>[] screens = {ClearCacheActivity.class, ApplicationBackup.class, WirelessManager.class};
        for (int i = 0; i < 3; i++) {
            // Each item must be handled and must start its screen. The check after the loop
            // expects the process screen to be finishing.
            assertTrue(menu.performIdentifierAction(items[i], 0));
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void processLabelsContrastWithWhiteAndBlackThemes() {
        // The first round uses the default stored color, which the assertions expect to be white.
        // The commit then stores black for the second round.
        for (int stored : new int[]{Color.WHITE, Color.BLACK}) {
            TextView label = processes().findViewById(R.id.available_mem_label);
            // A label takes the stored color as its background and the opposite of white or black
            // as its text color.
            assertEquals(stored == Color.WHITE ? Color.BLACK : Color.WHITE, label.getCurrentTextColor());
            assertEquals(stored, ((ColorDrawable) label.getBackground()).getColor());
            app.getSharedPreferences("MyPrefFile", 0).edit().putInt("color", Color.BLACK).commit();
        }
    }

    @Test
    public void cacheCleanerDeletesAppCachesAndShowsFreedSize() throws Exception {
        File one = write(new File(storage, "Android/data/com.one/cache/a"), 1);
        File two = write(new File(storage, "Android/data/com.two/cache/b/c"), 2);
        // Two one-byte files in two app caches, one nested a folder deeper, so the screen must
        // report 2 bytes freed.
        assertEquals("Freed 2 B", text(content(start(ClearCacheActivity.class))));
        // The nested folder b must be removed along with its file.
        assertFalse(one.exists() || two.getParentFile().exists());
    }

    @Test
    public void backupCopiesTappedAppsApk() throws Exception {
        // Each package's APK is a one-byte file holding the package's index, so the copy's content
        // shows which app was backed up.
        for (int i = 1; i <= 2; i++) install("com.app" + i).sourceDir = write(new File(app.getFilesDir(), "apk" + i), i).getPath();
        ListView list = (ListView) content(start(ApplicationBackup.class));
        int position = 0;
        while (!"com.app2".equals(list.getItemAtPosition(position).toString())) position++;
        list.performItemClick(null, position, position);
        File backup = new File(storage, "AppBackup/com.app2.apk");
        // The toast must name the backup path AppBackup/com.app2.apk under external storage.
        assertEquals("Saved to " + backup, ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{2}, Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void wifiShowsConnectionOrThatItIsOff() throws Exception {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        // The screen must print this address in dotted form.
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 2}));
        shadowOf(wifiManager).setConnectionInfo(info);
        String text = text(content(start(WirelessManager.class)));
        assertTrue(text, text.contains("home") && text.contains("IP address: 10.0.0.2"));
        // The second start reads the disabled state and shows only the off message.
        wifiManager.setWifiEnabled(false);
        assertEquals("Wi-Fi is off", text(content(start(WirelessManager.class))));
    }
}
