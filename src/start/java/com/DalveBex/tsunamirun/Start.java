/*
 * Drives the game activity from a text script under Robolectric. run launches MainActivity or
 * AnimatedMeshActivity, chosen by the activity system property, then reads one command per line
 * and turns it into simulated frames, touches, key presses, sensor readings, dialog clicks or
 * lifecycle calls. Every input helper ends by advancing the main looper, and each frame of run
 * copies the toast and vibrator state into fields. printScreen reports those fields and then
 * resets them, after walking the scene, its child scenes and the HUD to print what lies in view,
 * along with music, banner, dialog and interstitial counts.
 */
package com.DalveBex.tsunamirun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.primitive.TexturedMesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.decorator.BaseMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import ZenleNor.AnimatedMeshActivity;

/**
 * The start command: runs the game on Robolectric's 800x480 landscape device in simulated time
 * while it carries out a script of user actions (see README). Run through Maven's exec plugin.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class Start {
    private ActivityController<? extends BaseGameActivity> mController;
    private Sensor mAccelerometer;
    private BaseGameActivity mActivity;
    /**
     * Toast texts seen since the last printScreen. mToastCount is how many of the shown toasts
     * have been copied so far.
     */
    private final List<String> mToasts = new ArrayList<String>();
    private int mToastCount;
    private int mVibrations;
    /**
     * Vibrator state at the last frame, so mVibrations counts only off-to-on changes, not frames
     * spent vibrating.
     */
    private boolean mVibrating;
    /**
     * Running total of interstitial shows already printed; printScreen prints only what was added
     * since.
     */
    private int mInterstitialsPrinted;

    /**
     * Runs this class through JUnitCore and prints each failure's trace. The exit status is 1 if
     * anything failed and 0 otherwise.
     */
    public static void main(final String[] pArgs) {
        final Result result = new JUnitCore().run(Start.class);
        for (final Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the activity on the device: Wi-Fi on this machine, an accelerometer, then create to visible. */
    public Start launch(final Class<? extends BaseGameActivity> pActivityClass) {
        setDeviceWifiToThisMachine();
        mController = Robolectric.buildActivity(pActivityClass).create();
        mActivity = mController.get();
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Robolectric's sensor manager starts with no sensors; the accelerometer added here is the
        // one tilt sends readings through.
        shadowOf(sensors()).addSensor(mAccelerometer);
        mController.start().postCreate(null).resume().visible();
        return this;
    }

    public BaseGameActivity activity() {
        return mActivity;
    }

    public ActivityController<? extends BaseGameActivity> controller() {
        return mController;
    }

    private SensorManager sensors() {
        return (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
    }

    @Test
    public void run() throws Exception {
        // Any other value of the activity property, or none at all, runs MainActivity.
        launch("AnimatedMeshActivity".equals(System.getProperty("activity")) ? AnimatedMeshActivity.class : MainActivity.class);
        final String script = System.getProperty("script", "");
        // Without a script property the run waits three seconds and prints the screen once.
        // Otherwise each line of the named file is one command.
        final List<String> lines = script.isEmpty() ? Arrays.asList("wait 3", "screen")
                : Files.readAllLines(new File(script).toPath());
        for (final String line : lines) {
            // The split limit of 2 keeps the rest of the line whole, so a button text with a
            // space, such as No, thanks, arrives intact as word[1].
            final String[] word = line.trim().split("\\s+", 2);
            // Blank lines and lines starting with # are skipped. A line of only spaces trims to an
            // empty first word.
            if (word[0].isEmpty() || word[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            // Commands without arguments get an empty array. A command given fewer numbers than it
            // reads throws ArrayIndexOutOfBoundsException, which ends the run as a failure; bare
            // wait does this, for example.
            final float[] n = word.length > 1 ? numbers(word[1]) : new float[0];
            switch (word[0]) {
                case "wait": run(n[0]); break;
                // A tap is a drag whose end equals its start, which makes touch skip the move
                // steps.
                case "touch": touch(n[0], n[1], n[0], n[1]); break;
                case "drag": touch(n[0], n[1], n[2], n[3]); break;
                case "hold": hold(n[0], n[1], n[2]); break;
                case "back": back(); break;
                case "tilt": tilt(n[0], n[1], n[2]); break;
                // Uses the raw rest of the line as the button text, not the parsed numbers.
                case "dialog": pressDialogButton(word[1]); break;
                case "pause": mController.pause(); break;
                case "resume": mController.resume(); break;
                case "screen": printScreen(); break;
                default: throw new IllegalArgumentException("unknown script word: " + word[0]);
            }
        }
    }

    /** The device's Wi-Fi is this machine's loopback, so multiplayer traffic stays here. */
    private static void setDeviceWifiToThisMachine() {
        final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        final DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = info.getIpAddress();
        dhcp.netmask = 0xFF; // 255.0.0.0, so the broadcast address is loopback's own
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private static float[] numbers(final String pText) {
        final String[] parts = pText.trim().split("\\s+");
        final float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A part outside the pattern, such as 1e3 or +5, becomes 0 instead of failing. A part
            // that fits the pattern but is no number, such as 1.2.3 or a lone dot, still throws
            // NumberFormatException.
            values[i] = parts[i].matches("-?[0-9.]+") ? Float.parseFloat(parts[i]) : 0;
        }
        return values;
    }

    /** Runs the main looper for the given simulated seconds, giving network threads real time too. */
    public void run(final float pSeconds) throws InterruptedException {
        final long start = SystemClock.uptimeMillis();
        // Rounds to whole frames at 60 per second, with at least one frame, so wait 0 still
        // advances one frame and wait 0.5 runs 30.
        final long ticks = Math.max(1, Math.round(pSeconds * 60));
        // Each frame's end is computed from start instead of being added up frame by frame, so
        // rounding never drifts: frame 1 ends at start+16, frame 2 at start+33 and frame 3 at
        // start+50.
        for (long i = 1; i <= ticks; i++) {
            // Frames of 16 or 17 ms, so that 60 of them make one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + i * 1000 / 60 - SystemClock.uptimeMillis()));
            Thread.sleep(1);
            watchDevice();
        }
    }

    private void watchDevice() {
        // Polled every frame because only the text of the latest toast can be read; the shown
        // count says how many new entries to record.
        while (mToastCount < ShadowToast.shownToastCount()) {
            mToastCount++;
            mToasts.add(ShadowToast.getTextOfLatestToast());
        }
        final boolean vibrating = shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
        if (vibrating && !mVibrating) {
            mVibrations++;
        }
        mVibrating = vibrating;
    }

    /**
     * Depth-first search of the view tree that returns the first RenderSurfaceView met, or null
     * when there is none.
     */
    private RenderSurfaceView findSurface(final View pView) {
        if (pView instanceof RenderSurfaceView) {
            return (RenderSurfaceView) pView;
        }
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                final RenderSurfaceView found = findSurface(((ViewGroup) pView).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void touchEvent(final int pAction, final long pDownTime, final float pX, final float pY) {
        // Each event carries the down time of its gesture and the current simulated time as its
        // event time, with meta state 0.
        final MotionEvent event = MotionEvent.obtain(pDownTime, SystemClock.uptimeMillis(), pAction, pX, pY, 0);
        // Events go straight to the engine's surface view rather than through the window. A null
        // from findSurface would throw here.
        findSurface(mActivity.getWindow().getDecorView()).dispatchTouchEvent(event);
        // The event came from the obtain pool and goes back to it once it has been dispatched.
        event.recycle();
    }

    /** Down at the first point, moves in steps to the second, up there; a frame between each. */
    public void touch(final float pX1, final float pY1, final float pX2, final float pY2) throws InterruptedException {
        final long downTime = SystemClock.uptimeMillis();
        touchEvent(MotionEvent.ACTION_DOWN, downTime, pX1, pY1);
        run(1 / 60f);
        // A tap sends no MOVE at all. A drag sends ten, each a tenth further on, with a frame
        // after each; from (100, 200) to (300, 200) that is steps of 20 px.
        if (pX1 != pX2 || pY1 != pY2) {
            for (int step = 1; step <= 10; step++) {
                touchEvent(MotionEvent.ACTION_MOVE, downTime, pX1 + (pX2 - pX1) * step / 10, pY1 + (pY2 - pY1) * step / 10);
                run(1 / 60f);
            }
        }
        // UP is sent at the end point, so a drag takes 12 frames in all: down, ten moves and up.
        touchEvent(MotionEvent.ACTION_UP, downTime, pX2, pY2);
        run(1 / 60f);
    }

    /** Holds a touch at one point for the given seconds. */
    public void hold(final float pX, final float pY, final float pSeconds) throws InterruptedException {
        final long downTime = SystemClock.uptimeMillis();
        // Only DOWN and UP at one point, with pSeconds of frames between them and no MOVE in
        // between.
        touchEvent(MotionEvent.ACTION_DOWN, downTime, pX, pY);
        run(pSeconds);
        touchEvent(MotionEvent.ACTION_UP, downTime, pX, pY);
        run(1 / 60f);
    }

    public void back() throws InterruptedException {
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(1 / 60f);
    }

    public void tilt(final float pX, final float pY, final float pZ) throws InterruptedException {
        // One accelerometer reading in x, y, z order, delivered to every listener registered on
        // the shadow sensor manager.
        final SensorEvent event = SensorEventBuilder.newBuilder(mAccelerometer, new float[] {pX, pY, pZ}).build();
        shadowOf(sensors()).sendSensorEventToListeners(event);
        run(1 / 60f);
    }

    public void pressDialogButton(final String pText) throws InterruptedException {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is searched, and only while it is showing.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (final int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                final Button button = ((AlertDialog) dialog).getButton(which);
                // The text must match exactly, case included, and hidden buttons are skipped even
                // when their text matches.
                if (button != null && button.getVisibility() == View.VISIBLE && pText.equals(button.getText().toString())) {
                    button.performClick();
                    run(1 / 60f);
                    return;
                }
            }
        }
        // A missing button is only reported; the script carries on with its next line.
        System.out.println("no shown dialog has a button \"" + pText + "\"");
    }

    public void printScreen() {
        final Engine engine = mActivity.getEngine();
        final Camera camera = engine.getCamera();
        // The time is simulated uptime in seconds, and the view bounds are in scene coordinates.
        System.out.println(String.format(Locale.US, "== screen of %s at %.2f s; camera centre (%.0f, %.0f), view %.0f..%.0f x %.0f..%.0f",
                mActivity.getClass().getSimpleName(), SystemClock.uptimeMillis() / 1000f, camera.getCenterX(), camera.getCenterY(),
                camera.getXMin(), camera.getXMax(), camera.getYMin(), camera.getYMax()));
        Scene scene = engine.getScene();
        String label = "scene";
        while (scene != null) {
            // A menu scene sits on the screen, like the HUD: its coordinates are the screen's.
            final boolean onScreen = scene instanceof MenuScene;
            System.out.println(label + ": " + scene.getClass().getName() + (onScreen ? " (on screen)" : ""));
            // Passing null makes printEntity test against the screen, 0 to the camera's raw width
            // and height, instead of the camera's view.
            printEntity(scene, "  ", onScreen ? null : camera);
            scene = scene.getChildScene();
            label = "child scene";
        }
        if (camera.getHUD() != null) {
            System.out.println("HUD (on screen):");
            printEntity(camera.getHUD(), "  ", null);
        }
        for (final Music music : engine.getMusicManager().getAudioEntities()) {
            // A music entity is reported as playing, otherwise as paused, otherwise as stopped.
            System.out.println("music: " + music.getAssetPath() + (music.isPlaying() ? " playing" : music.isPaused() ? " paused" : " stopped"));
        }
        System.out.println(String.format(Locale.US, "master volume: music %.2f, sound %.2f",
                engine.getMusicManager().getMasterVolume(), engine.getSoundManager().getMasterVolume()));
        final View banner = findBanner(mActivity.getWindow().getDecorView());
        if (banner != null) {
            System.out.println("banner: " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog line repeats on every printScreen while the dialog stays open. Toasts,
        // vibrations and interstitials, by contrast, are printed once and then reset.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            final AlertDialog alert = (AlertDialog) dialog;
            final StringBuilder buttons = new StringBuilder();
            for (final int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                final Button button = alert.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    buttons.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println("dialog: \"" + shadowOf(alert).getTitle() + "\": " + shadowOf(alert).getMessage() + buttons);
        }
        for (final String toast : mToasts) {
            System.out.println("toast: " + toast);
        }
        mToasts.clear();
        if (mVibrations > 0) {
            System.out.println("vibrations: " + mVibrations);
            mVibrations = 0;
        }
        // Both counters are running totals, so subtracting what was already printed gives the
        // shows since the last screen; totals of 3 and then 5 print 3 and then 2.
        final int interstitials = InterstitialAd.getShowCount() + StartAppAd.getShowCount();
        if (interstitials > mInterstitialsPrinted) {
            System.out.println("interstitials: " + (interstitials - mInterstitialsPrinted));
            mInterstitialsPrinted = interstitials;
        }
    }

    private View findBanner(final View pView) {
        // Matched by exact class name, so a subclass of that view is not found.
        if (pView.getClass().getName().equals("com.google.android.gms.ads.AdView")) {
            return pView;
        }
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                final View found = findBanner(((ViewGroup) pView).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the visible sprites, texts, rectangles and meshes under the entity; with a camera, only those in its view. */
    private void printEntity(final IEntity pEntity, final String pIndent, final Camera pCamera) {
        for (int i = 0; i < pEntity.getChildCount(); i++) {
            // A decorated menu item is replaced by the item it wraps, so the wrapped text or
            // sprite is described and its own children are walked.
            final IEntity child = pEntity.getChildByIndex(i) instanceof BaseMenuItemDecorator
                    ? ((BaseMenuItemDecorator) pEntity.getChildByIndex(i)).getMenuItem() : pEntity.getChildByIndex(i);
            // An invisible entity is skipped together with all its children. Nested scenes are
            // left to the child-scene loop in printScreen.
            if (!child.isVisible() || child instanceof Scene) {
                continue;
            }
            final String what = describe(child);
            if (what != null) {
                // Both corners are converted to scene coordinates, so parent position, scale and
                // rotation are applied. Min and max are taken below because a flip or rotation can
                // swap the corners.
                final float[] topLeft = child.convertLocalToSceneCoordinates(0, 0);
                final float[] bottomRight = child.convertLocalToSceneCoordinates(child.getWidth(), child.getHeight());
                // An overlap test: the entity is listed if any part of its box meets the bounds.
                // With a view of 0..800, a sprite spanning -50..10 is listed.
                final boolean inView = Math.max(topLeft[0], bottomRight[0]) >= (pCamera == null ? 0 : pCamera.getXMin())
                        && Math.min(topLeft[0], bottomRight[0]) <= (pCamera == null ? mActivity.getEngine().getCamera().getWidthRaw() : pCamera.getXMax())
                        && Math.max(topLeft[1], bottomRight[1]) >= (pCamera == null ? 0 : pCamera.getYMin())
                        && Math.min(topLeft[1], bottomRight[1]) <= (pCamera == null ? mActivity.getEngine().getCamera().getHeightRaw() : pCamera.getYMax());
                if (inView) {
                    System.out.println(String.format(Locale.US, "%s%s at (%.0f, %.0f) size %.0fx%.0f%s", pIndent, what, topLeft[0], topLeft[1],
                            Math.abs(bottomRight[0] - topLeft[0]), Math.abs(bottomRight[1] - topLeft[1]), child.getAlpha() < 1 ? String.format(Locale.US, " alpha %.2f", child.getAlpha()) : ""));
                }
            }
            // Children are visited even when the parent is out of view or has no description, so a
            // plain Entity that holds sprites still has them listed.
            printEntity(child, pIndent + "  ", pCamera);
        }
    }

    private static String describe(final IEntity pEntity) {
        // Anonymous classes have an empty simple name, so their superclass's name is used instead.
        final String kind = pEntity.getClass().getSimpleName().isEmpty() ? pEntity.getClass().getSuperclass().getSimpleName() : pEntity.getClass().getSimpleName();
        if (pEntity instanceof Text) {
            return kind + " \"" + ((Text) pEntity).getText().toString().replace("\n", "\\n") + "\"";
        }
        if (pEntity instanceof Sprite) {
            final Sprite sprite = (Sprite) pEntity;
            final String tile = sprite instanceof TiledSprite ? " tile " + ((TiledSprite) sprite).getCurrentTileIndex() : "";
            return kind + " " + sprite.getTextureRegion().getAssetPath() + tile;
        }
        if (pEntity instanceof Rectangle) {
            return kind;
        }
        if (pEntity instanceof TexturedMesh) {
            final TexturedMesh mesh = (TexturedMesh) pEntity;
            final float[] data = mesh.getVertexBufferObject().getBufferData();
            // Starting from the largest and smallest floats lets the first vertex set all four
            // bounds.
            final float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int i = 0; i < data.length; i += 5) { // x, y, colour, u, v per vertex
                bounds[0] = Math.min(bounds[0], data[i]);
                bounds[1] = Math.min(bounds[1], data[i + 1]);
                bounds[2] = Math.max(bounds[2], data[i]);
                bounds[3] = Math.max(bounds[3], data[i + 1]);
            }
            final float[] min = mesh.convertLocalToSceneCoordinates(bounds[0], bounds[1]);
            final float[] max = mesh.convertLocalToSceneCoordinates(bounds[2], bounds[3]);
            return String.format(Locale.US, "%s %s with vertices in (%.0f, %.0f)..(%.0f, %.0f)", kind, mesh.getTextureRegion().getAssetPath(), min[0], min[1], max[0], max[1]);
        }
        // Other entity kinds get no line of their own, though printEntity still walks their
        // children.
        return null;
    }
}
