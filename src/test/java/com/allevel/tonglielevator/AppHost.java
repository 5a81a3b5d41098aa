/*
 * Runs the app inside Robolectric as a long session paced by wall-clock time, with no assertions.
 * The run method sets preferences, the serial number, permissions and media, launches the launcher
 * activity, and then loops. Each turn it starts every activity and service the app asked for and
 * quits on a force-stop. It then tears down finished activities and self-stopped services,
 * executes at most one new command line, advances the main looper by the real time elapsed, and
 * prints what changed. The activities list is a back stack whose last entry is the front.
 * screenRoot chooses between a showing dialog, a showing popup and that front window, for both
 * commands and printing. The LastSourceVideoView shadow, installed through the class's Config,
 * records video sources so describe can print them.
 */
package com.allevel.tonglielevator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.allevel.tonglielevator.utls.PermissionUtils;
import com.allevel.tonglielevator.utls.PreferenceManager;
import com.allevel.tonglielevator.utls.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's part for a run of the app here (not a test; the plain test command skips it):
 * launches the launcher activity, starts what the app starts, ends what finishes or stops itself,
 * runs the main looper in step with real time and prints the screen in front and each toast when
 * they change. System properties: host.seconds (0: until stopped), host.commands (a file whose new
 * lines are "tap ID", "type ID [TEXT]", "back" or "broadcast ACTION [URI]"), host.serial (the
 * device's serial number), and the stand-ins' own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.LastSourceVideoView.class)
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack of launched activities: startActivity appends, endFinished removes finished ones,
     * and front() always treats the last entry as the one in front.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Keyed by service class name, so starting a service that already exists only delivers another
     * start command to the same controller; endFinished drops the entry once its service stops
     * itself.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Text of the last printed screen; print compares against it so an unchanged screen is printed
     * once, and the empty start value lets the first description through.
     */
    private String lastScreen = "";
    /**
     * How many toasts have been reported so far, compared each turn with ShadowToast's running
     * count.
     */
    private int toasts = 0;
    /**
     * Index of the next unread line in the command file; the file is reread every turn and lines
     * from this index on count as new.
     */
    private int commandsDone = 0;

    @Test
    public void run() throws Exception {
        // Stored before anything launches, so the first activity already finds this preference
        // set.
        PreferenceManager.setString("url", "127.0.0.1");
        String serial = System.getProperty("host.serial");
        if (serial != null) {
            // the device's serial number, which the app has read at its start before this run
            ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
            BaseApplication.getApplication().decCode = Util.getDeviceSN();
        }
        shadowOf(app).grantPermissions(PermissionUtils.permissions);
        // the device's media player: every file or stream plays for 30 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The launch intent goes through the same startActivity as every later one, so it becomes
        // the first entry of the back stack.
        startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long seconds = Long.getLong("host.seconds", 0);
        // A missing or non-positive host.seconds leaves end at Long.MAX_VALUE; host.seconds=60
        // gives end = start + 60000 ms.
        long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE;
        // Wall-clock time up to which the looper's clock has already been advanced.
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Intent intent;
            // Drains every start request the app made since the last turn, in order; each launch
            // pauses the previous front.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                startActivity(intent);
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
            }
            // A force-stop of the package, as the logout path checked in SettingTest produces,
            // ends the run.
            if (shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).isPackageForceStopped(app.getPackageName())) {
                System.out.println("[app] force-stopped");
                return;
            }
            // Finished activities are removed before commands run, so a command targets the screen
            // that is really in front.
            endFinished();
            readCommands();
            long now = System.currentTimeMillis();
            // Advances the looper by the measured time rather than the 50 ms sleep, because the
            // turn's own work also takes time; if 70 ms passed, tasks posted with delays up to 70
            // ms run now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // Printing after the looper ran shows the state that those tasks produced.
            print();
            Thread.sleep(50);
        }
    }

    /**
     * Expects an explicit component in the intent. The current front is only paused, not stopped,
     * and stays paused until endFinished resumes it. setup drives the new activity through create,
     * start and resume before it is pushed.
     */
    private void startActivity(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!activities.isEmpty()) {
            front().pause();
        }
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Callers call it only while the list is non-empty, since get would throw on an empty list.
     */
    private ActivityController<? extends Activity> front() {
        return activities.get(activities.size() - 1);
    }

    /**
     * The service is created once per class name; every start, the first included, then delivers
     * onStartCommand with flags 0, start id 1 and the latest intent.
     */
    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, service);
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Walks copies of both collections because entries are removed while iterating.
     */
    private void endFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            if (controller.get().isFinishing()) {
                // Decided before the removal, since afterwards front() would name the next
                // activity. With [Main, Setting] and Setting finishing, Main is resumed and then
                // Setting is paused, stopped and destroyed; a finishing activity below the front
                // is destroyed without touching the front.
                boolean wasFront = controller == front();
                activities.remove(controller);
                if (wasFront && !activities.isEmpty()) {
                    front().resume();
                }
                controller.pause().stop().destroy();
            }
        }
        for (Map.Entry<String, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            // A service that called stopSelf is destroyed and forgotten, so a later start request
            // creates it anew.
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                services.remove(entry.getKey());
                entry.getValue().destroy();
            }
        }
    }

    /**
     * Only the most recently created popup is considered, and only while it is showing.
     */
    private PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * A showing dialog wins over a showing popup, which wins over the front activity's window;
     * null means no activity is left.
     */
    private View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        if (shownPopup() != null) {
            return shownPopup().getContentView();
        }
        return activities.isEmpty() ? null : front().get().getWindow().getDecorView();
    }

    /**
     * A missing property or file means no command this turn; otherwise the whole file is reread,
     * so lines appended while running are picked up.
     */
    private void readCommands() throws Exception {
        String path = System.getProperty("host.commands");
        if (path == null || !new File(path).exists()) {
            return;
        }
        List<String> lines = Files.readAllLines(new File(path).toPath());
        // one command a turn, so that the looper runs between two taps as between a user's
        if (commandsDone < lines.size()) {
            // Splitting into at most three words keeps spaces in the text: "type tv_url my host"
            // gives type, tv_url and "my host".
            String[] words = lines.get(commandsDone).trim().split(" ", 3);
            System.out.println("> " + lines.get(commandsDone));
            // The root is taken before the command runs, so the command acts on the screen shown
            // now.
            View root = screenRoot();
            if (words[0].equals("broadcast")) {
                Intent intent = new Intent(words[1]);
                if (words.length > 2) {
                    intent.setData(Uri.parse(words[2]));
                }
                // as the system: to each receiver that the package manager resolves, once
                for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
                }
            } else if (words[0].equals("back")) {
                // A showing popup takes the back press; otherwise the front activity handles it.
                if (shownPopup() != null) {
                    shownPopup().dismiss();
                } else if (!activities.isEmpty()) {
                    front().get().onBackPressed();
                }
            } else if (root != null && words.length > 1) {
                View view = root.findViewById(app.getResources().getIdentifier(words[1], "id", app.getPackageName()));
                if (view == null) {
                    System.out.println("no view " + words[1]);
                } else if (words[0].equals("type")) {
                    type(view, words.length > 2 ? words[2] : "");
                } else {
                    view.performClick();
                }
            }
            // Counted even when the view was not found or nothing was on screen, so a failed
            // command is not retried.
            commandsDone++;
        }
    }

    /** Sets a text, or moves a seek bar a step at a time or turns a wheel, as a user's drag. */
    private void type(View view, String text) {
        if (view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            // Clamps to the bar's range and then steps by one, so every intermediate value passes
            // through the change listener: from 2, "5" goes 3, 4, 5, and "99" on a bar with max 10
            // stops at 10. Non-numeric text, the empty default included, makes parseInt throw.
            int to = Math.max(bar.getMin(), Math.min(bar.getMax(), Integer.parseInt(text)));
            while (bar.getProgress() != to) {
                bar.setProgress(bar.getProgress() + Integer.signum(to - bar.getProgress()));
            }
        } else if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            // The text must match a displayed value exactly; its position in that array becomes
            // the picker's value.
            int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
            if (index < 0) {
                System.out.println("no value " + text);
            } else {
                wheel.setValue(index);
            }
        } else {
            ((TextView) view).setText(text);
        }
    }

    private void print() {
        View root = screenRoot();
        if (root != null) {
            // The front activity's class name leads even when a dialog or popup is the root, so a
            // change in either shows up.
            StringBuilder screen = new StringBuilder(activities.isEmpty() ? "" : front().get().getClass().getSimpleName());
            describe(root, screen);
            if (!screen.toString().equals(lastScreen)) {
                lastScreen = screen.toString();
                System.out.println("[screen] " + lastScreen);
            }
        }
        // Only the newest toast's text is printed, even if several were shown since the last turn.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void describe(View view, StringBuilder screen) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Branch order matters: a TextView with text is listed by that text, an empty one adds
        // nothing, and only ViewGroups are descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID && ((ImageView) view).getDrawable() != null) {
            // The resource the drawable was created from; 0 means it came from no resource and is
            // printed as image. A piece of output looks like " | one=two_3".
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            screen.append(" | ").append(app.getResources().getResourceEntryName(view.getId())).append('=')
                    .append(res > 0 ? app.getResources().getResourceEntryName(res) : "image");
        } else if (view instanceof SeekBar) {
            screen.append(" | ").append(app.getResources().getResourceEntryName(view.getId())).append('=')
                    .append(((SeekBar) view).getProgress());
        } else if (view instanceof VideoView) {
            // Reads the source kept by LastSourceVideoView; it prints null before any source was
            // set.
            screen.append(" | video=").append(((LastSourceVideoView) Shadow.extract(view)).source);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    /** Robolectric's video view keeps a path and an address apart; this one also keeps the one given last. */
    @Implements(VideoView.class)
    public static class LastSourceVideoView extends ShadowVideoView {
        /**
         * The path string or the URI's string form, whichever was set most recently; null until
         * one is set.
         */
        private String source;

        @Implementation
        @Override
        protected void setVideoPath(String path) {
            // The base shadow records the path first, so its own accessors keep working.
            super.setVideoPath(path);
            source = path;
        }

        @Implementation
        @Override
        protected void setVideoURI(Uri uri) {
            super.setVideoURI(uri);
            source = String.valueOf(uri);
        }
    }
}
