package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here: the manifest's application class is created as on a
 * device, the launcher activity (or -Dhost.activity=class) is started, and every screen that the program
 * opens is started in turn and printed (view ids, texts, what is visible).
 * Steps, separated by ';' in -Dhost.steps: click:ID (the first view of that id), tap:TEXT (the view or list row showing TEXT, in a showing dialog first), text:ID=VALUE, ime:ID (the keyboard's search action),
 * dialog:BUTTON_TEXT, back, wait:MS, result:CODE:KEY=VALUE (hands a result with a string extra to the current
 * screen; VALUE [a|b] is a string array list; KEY data: the result's data Uri), fix:LAT,LNG[,ADDRESS] (a GPS fix; the
 * geocoder's answer), azimuth:DEG (the device's sensors turned to DEG), allow (the user grants the permissions the current screen last asked for; the screen is paused and resumed, as under the device's dialog), print (also the
 * last toast, the clipboard, the last text spoken and the posted notifications), relaunch (the open screens close and the launcher
 * is started again, as a returning user), push:key=value,... (a push with that data, handed over as the messaging SDK does).
 * Services the program starts are created and handed their start intents, as on a device.
 * The stand-in servers of stubs/ are started on 127.0.0.1 and the app's base-URL settings pointed at them,
 * unless a setting is given on the command line.
 * Run: mvn test -Dtest=AppHost [-Dhost.activity=... [-Dhost.extras=key=value,...]] [-Dhost.steps=...]  (not part of the normal test run)
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {com.example.liveearthmap.RunGeocoder.class, SpeakingTextToSpeech.class})
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private final java.util.Map<Activity, Long> finishing = new java.util.HashMap<>();
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    private int starts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        // the manifest's startup provider, as a device creates it (it starts ProcessLifecycleOwner), and Picasso's
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        startStandIns();
        mediaPlayers();
        // the device's accelerometer and magnetometer (the compass screens read them; azimuth: step)
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_MAGNETIC_FIELD));
        String start = System.getProperty("host.activity", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            }
        } else {
            intent = new Intent().setComponent(new ComponentName(app, start));
            // -Dhost.extras=key=value,... (true/false are booleans), as a notification or another app hands them in
            for (String kv : System.getProperty("host.extras", "").split(",")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) {
                    if (p[1].equals("true") || p[1].equals("false")) {
                        intent.putExtra(p[0], Boolean.parseBoolean(p[1]));
                    } else {
                        intent.putExtra(p[0], p[1]);
                    }
                }
            }
        }
        launch(intent);
        settle(1000);
        for (String step : System.getProperty("host.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("-- step " + step);
            doStep(step);
            settle(500);
        }
        System.out.println("== end");
    }

    private void doStep(String step) throws Exception {
        Activity top = top();
        if (step.startsWith("click:")) {
            View v = find(step.substring(6));
            if (v == null) {
                System.out.println("   no view " + step.substring(6));
            } else {
                // a tap on a view without a click listener lands on the nearest ancestor that has one (a list row)
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
            }
        } else if (step.startsWith("tap:")) {
            // the view showing that text, or the clickable row holding it (list items have no id)
            View v = textOnTop(top, step.substring(4));
            while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) {
                v = (View) v.getParent();
            }
            if (v == null) {
                System.out.println("   no view showing " + step.substring(4));
            } else if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
                // a row of a list view (e.g. a group of an expandable list): the list's item click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
        } else if (step.startsWith("text:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = find(kv[0]);
            if (v instanceof TextView) {
                ((TextView) v).setText(kv.length > 1 ? kv[1] : "");
            } else {
                System.out.println("   no text view " + kv[0]);
            }
        } else if (step.startsWith("ime:")) {
            View v = find(step.substring(4));
            if (v instanceof TextView) {
                ((TextView) v).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            } else {
                System.out.println("   no text view " + step.substring(4));
            }
        } else if (step.startsWith("dialog:")) {
            Dialog d = ShadowDialog.getLatestDialog();
            View b = d == null ? null : findText(d.getWindow().getDecorView(), step.substring(7));
            if (b == null) {
                System.out.println("   no dialog button " + step.substring(7));
            } else {
                b.performClick();
            }
        } else if (step.equals("back")) {
            // as on a device, the back key goes to a dialog that is showing
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                d.onBackPressed();
            } else if (top != null) {
                top.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("result:") && top != null) {
            String[] parts = step.substring(7).split(":", 2);
            Intent data = new Intent();
            if (parts.length > 1) {
                String[] kv = parts[1].split("=", 2);
                String value = kv.length > 1 ? kv[1] : "";
                if (value.startsWith("[") && value.endsWith("]")) {
                    // a string array list, items separated by '|' (e.g. a recogniser's results)
                    data.putStringArrayListExtra(kv[0], new java.util.ArrayList<>(java.util.Arrays.asList(value.substring(1, value.length() - 1).split("\\|"))));
                } else {
                    data.putExtra(kv[0], value);
                }
            }
            // the result answers the screen's latest request (the next one handed out); older ones are dropped
            Intent last = null;
            org.robolectric.shadows.ShadowActivity.IntentForResult asked;
            while ((asked = shadowOf(top).getNextStartedActivityForResult()) != null) {
                last = last == null ? asked.intent : last;
            }
            if (parts.length > 1 && parts[1].startsWith("data=")) {
                // a picked item comes back as the result's data Uri
                data = new Intent().setData(android.net.Uri.parse(parts[1].substring(5)));
            }
            shadowOf(top).receiveResult(last != null ? last : new Intent(), Integer.parseInt(parts[0]), data);
        } else if (step.startsWith("fix:")) {
            // the device's GPS reports this fix; the geocoder answers with the address given
            String[] f = step.substring(4).split(",", 3);
            double lat = Double.parseDouble(f[0]);
            double lng = Double.parseDouble(f[1]);
            if (f.length > 2) {
                com.example.liveearthmap.RunGeocoder.addresses = java.util.List.of(
                        com.example.liveearthmap.RunGeocoder.Companion.address(f[2], f[2], lat, lng));
            }
            android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
            shadowOf(lm).setLocationEnabled(true);
            shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
            android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
        } else if (step.startsWith("azimuth:")) {
            // the device lies flat and turns to this azimuth: its accelerometer and magnetometer report it
            double a = Math.toRadians(Double.parseDouble(step.substring(8)));
            android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, 9.81f}).build());
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_MAGNETIC_FIELD))
                    .setValues(new float[] {(float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -40f}).build());
        } else if (step.equals("allow") && top != null) {
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked == null) {
                System.out.println("   no permission request");
            } else {
                // as under the device's permission dialog: the screen is paused, answered, then resumed
                stack.peek().pause();
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                stack.peek().resume();
            }
        } else if (step.equals("print")) {
            print();
            printNotifications();
        } else if (step.equals("relaunch")) {
            relaunch();
        } else if (step.startsWith("push:")) {
            push(step.substring(5));
        }
    }

    /** Starts each stand-in server of stubs/ on a free port of 127.0.0.1 and points its setting at it. */
    private static void startStandIns() throws Exception {
        // Retrofit hands its answers to the main thread only on Android's VM
        System.setProperty("java.vm.name", "Dalvik");
        if (System.getProperty("translate.base.url") == null) {
            Object server = Class.forName("translateserver.TranslateServer").getMethod("start", int.class).invoke(null, 0);
            int port = ((com.sun.net.httpserver.HttpServer) server).getAddress().getPort();
            setting("translate.base.url", "http://127.0.0.1:" + port + "/");
        }
        for (String[] s : new String[][] {{"dictionary.url", "dictionary.DictionaryServer"},
                {"images.url", "dictionary.ImageSearchServer"}}) {
            if (System.getProperty(s[0]) == null) {
                Class<?> c = Class.forName(s[1]);
                Object server = c.getMethod("start", int.class).invoke(null, 0);
                setting(s[0], (String) c.getMethod("baseUrl", com.sun.net.httpserver.HttpServer.class).invoke(null, server));
            }
        }
        if (System.getProperty("places.base.url") == null) {
            Class<?> c = Class.forName("standin.places.PlacesServer");
            Object server = c.getConstructor(int.class, java.io.File.class)
                    .newInstance(0, new java.io.File((String) c.getField("DEFAULT_DATA").get(null)));
            String url = (String) c.getMethod("baseUrl").invoke(server);
            setting("places.base.url", url);
            Class.forName("com.example.librarieshub.constants.ConstantsKt").getMethod("setBaseUrlFamousPlaces", String.class)
                    .invoke(null, url);
        }
        // the Play Store's catalogue of the app's two subscriptions (the billing stand-in answers unpaid)
        Application app = RuntimeEnvironment.getApplication();
        String[][] plans = {{"Monthly", "$4.99", "4990000", "P1M"}, {"Yearly", "$29.99", "29990000", "P1Y"}};
        for (String[] plan : plans) {
            String productId = app.getString(app.getResources().getIdentifier(plan[0], "string", app.getPackageName()));
            com.android.billingclient.api.BillingClient.addProduct(productId, com.android.billingclient.api.BillingClient.ProductType.SUBS,
                    plan[0], plan[1], Long.parseLong(plan[2]), "USD", plan[3]);
        }
        if (System.getProperty("camera.image") == null) {
            setting("camera.image", new java.io.File("src/test/resources/scan/text.png").getAbsolutePath());
        }
    }

    private static void setting(String name, String value) {
        System.setProperty(name, value);
        System.out.println("== setting " + name + "=" + value);
    }

    /** Runs the main looper (and lets background work finish) for ms, then starts any screen the program opened. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            followStarted();
        } while (System.currentTimeMillis() < end || (!stack.isEmpty() && stack.peek().get().isFinishing()));
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
    }

    private void followStarted() {
        runServices();
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            // as on a device, a closed screen is destroyed after its closing transition; the work it started goes on meanwhile
            Long since = finishing.putIfAbsent(stack.peek().get(), System.currentTimeMillis());
            if (since == null || System.currentTimeMillis() - since < 300) {
                break;
            }
            finishing.remove(stack.peek().get());
            ActivityController<? extends Activity> done = stack.pop();
            System.out.println("== finished " + done.get().getClass().getSimpleName());
            int code = shadowOf(done.get()).getResultCode();
            Intent data = shadowOf(done.get()).getResultIntent();
            done.pause().stop().destroy();
            if (!stack.isEmpty() && (code != Activity.RESULT_CANCELED || data != null)) {
                try {
                    // the result goes back to the screen that asked for it, as on a device
                    shadowOf(stack.peek().get()).receiveResult(done.get().getIntent(), code, data);
                    System.out.println("== result " + code + (data == null ? "" : extras(data)));
                } catch (RuntimeException notAsked) {
                    System.out.println("== result " + code + " not asked for");
                }
            }
            if (!stack.isEmpty()) {
                stack.peek().restart().start().resume();
                changed = true;
            }
        }
        if (changed) {
            print();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        ComponentName c = intent.getComponent();
        String name = c != null ? c.getClassName() : null;
        if (name == null) {
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
            name = info != null ? info.name : null;
        }
        if (name == null) {
            System.out.println("== intent outside the app: " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            System.out.println("== start " + cls.getSimpleName() + extras(intent));
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent);
            // the task's root is the screen with no open screen below it
            shadowOf(ctl.get()).setIsTaskRoot(stack.stream().allMatch(below -> below.get().isFinishing()));
            stack.push(ctl);
            ctl.setup();
            print();
        } catch (ClassNotFoundException e) {
            System.out.println("== not in the build: " + name);
        } catch (RuntimeException e) {
            System.out.println("== " + name + " failed: " + e);
            e.printStackTrace(System.out);
        }
    }

    /** A device creates a started service once and hands it each start intent. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent s;
        while ((s = shadowOf(app).getNextStartedService()) != null) {
            if (s.getComponent() == null) {
                System.out.println("== service intent without a component refused: " + s);
                continue;
            }
            String name = s.getComponent().getClassName();
            try {
                org.robolectric.android.controller.ServiceController<?> ctl = services.get(name);
                if (ctl == null) {
                    System.out.println("== service " + name);
                    ctl = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), s).create();
                    services.put(name, ctl);
                }
                ctl.withIntent(s).startCommand(0, ++starts);
                if (shadowOf(ctl.get()).isStoppedBySelf()) {
                    ctl.destroy();
                    services.remove(name);
                }
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("== service " + name + " failed: " + e);
            }
        }
    }

    /** The user leaves the app (its open screens close) and taps its launcher icon again. */
    private void relaunch() {
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> open = stack.pop();
            System.out.println("== closed " + open.get().getClass().getSimpleName());
            open.get().finish();
            (top ? open.pause().stop() : open).destroy();
        }
        finishing.clear();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A push with this data (key=value,...), handed to the app as the messaging SDK's receiver does. */
    private void push(String data) {
        android.os.Bundle b = new android.os.Bundle();
        for (String kv : data.split(",")) {
            String[] p = kv.split("=", 2);
            b.putString(p[0], p.length > 1 ? p[1] : "");
        }
        com.google.firebase.messaging.FirebaseMessagingService.deliver(app, b);
    }

    /** The notification shade: each posted notification's title, text, custom view and actions. */
    private void printNotifications() {
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification n : nm.getActiveNotifications()) {
            System.out.println("== notification " + n.getId());
            for (String key : new String[] {android.app.Notification.EXTRA_TITLE, android.app.Notification.EXTRA_TEXT}) {
                if (n.getNotification().extras.getCharSequence(key) != null) {
                    System.out.println("  " + key.substring(8) + " \"" + n.getNotification().extras.getCharSequence(key) + "\"");
                }
            }
            if (n.getNotification().contentView != null) {
                dump(n.getNotification().contentView.apply(app, null), 1);
            }
            for (android.app.Notification.Action a : n.getNotification().actions == null
                    ? new android.app.Notification.Action[0] : n.getNotification().actions) {
                System.out.println("  action \"" + a.title + "\"");
            }
        }
    }

    private static String extras(Intent intent) {
        return intent.getExtras() == null ? "" : " " + intent.getExtras();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private View find(String idName) {
        Activity a = top();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(id) != null) {
            return d.findViewById(id);
        }
        return a == null || id == 0 ? null : a.findViewById(id);
    }

    /** The view showing text: in a showing dialog first, then on the screen. */
    private static View textOnTop(Activity top, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
        return v != null || top == null ? v : findText(top.getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void print() {
        Activity a = top();
        if (a == null) {
            return;
        }
        System.out.println("== screen " + a.getClass().getName());
        dump(a.getWindow().getDecorView(), 1);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), 1);
        }
        // what the screen handed to the system: the last toast, the clipboard, the last text spoken
        if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
            org.robolectric.shadows.ShadowToast.reset();
        }
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clip.getPrimaryClip() != null && clip.getPrimaryClip().getItemCount() > 0) {
            System.out.println("== clipboard \"" + clip.getPrimaryClip().getItemAt(0).getText() + "\"");
            clip.clearPrimaryClip();
        }
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && shadowOf(tts).getLastSpokenText() != null) {
            System.out.println("== spoken \"" + shadowOf(tts).getLastSpokenText() + "\"");
            shadowOf(tts).clearLastSpokenText();
        }
        for (org.robolectric.shadows.ShadowMediaPlayer p : players) {
            if (!java.util.EnumSet.of(org.robolectric.shadows.ShadowMediaPlayer.State.IDLE, org.robolectric.shadows.ShadowMediaPlayer.State.END).contains(p.getState())) {
                System.out.println("== player " + p.getState() + " " + source(p.getDataSource()));
            }
        }
    }

    private final java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<>();

    /** The device's media player: it reads what a data source serves (a WAV's length); print shows each player's state and source. */
    private void mediaPlayers() {
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try (javax.sound.sampled.AudioInputStream in = javax.sound.sampled.AudioSystem.getAudioInputStream(new java.net.URL(source(ds)))) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()), 0);
            } catch (Exception e) {
                System.out.println("== player cannot read " + source(ds) + ": " + e);
                return null;
            }
        });
    }

    private static String source(org.robolectric.shadows.util.DataSource ds) {
        try {
            java.lang.reflect.Field f = ds.getClass().getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(ds);
        } catch (ReflectiveOperationException e) {
            return String.valueOf(ds);
        }
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = "";
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) {
            text = " (" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() + " items)";
        }
        if (v instanceof EditText && ((EditText) v).getHint() != null) {
            text += " hint=\"" + ((EditText) v).getHint() + "\"";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + (id.isEmpty() ? 0 : 1));
            }
        }
    }
}
