/*
 * Robolectric tests that drive MainActivity through view clicks, the back key and its exit dialog,
 * and check the images shown and the audio written. A static ShadowAudioTrack listener records
 * every write, so tests can assert both the last buffer's samples and how many writes happened.
 * The tap helper clicks, joins the activity's worker thread, then idles the main looper, so work
 * the click starts is done before any assertion. Tests that need a click's worker still running
 * click directly instead of using tap.
 */
package sydetor.antimosquito.antimoustique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * BUTTON_IDS and NOT_PRESSED are parallel arrays: NOT_PRESSED[i] is the image button
     * BUTTON_IDS[i] shows when not picked, so their orders must stay matched.
     */
    private static final int[] BUTTON_IDS = {R.id.button1, R.id.button, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
    private static final int[] NOT_PRESSED = {R.drawable.n8, R.drawable.n10, R.drawable.n12,
            R.drawable.n14, R.drawable.n15, R.drawable.n16, R.drawable.n20, R.drawable.n21,
            R.drawable.n22};

    private MainActivity activity;
    /**
     * Holds only the bytes of the most recent write; writes counts all writes in the test, which
     * is how tests see that a superseded or cancelled tone never played.
     */
    private byte[] written;
    private int writes;
    /**
     * Kept in a field so tearDown removes the same instance; the listener list is static and would
     * otherwise keep counting into later tests.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener =
            (track, bytes, format) -> {
                written = bytes;
                writes++;
            };

    @Before
    public void setUp() {
        // Added before the activity is built so writes made during setup are counted too.
        ShadowAudioTrack.addAudioDataListener(listener);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    /** Taps a view, then lets the worker and the main thread finish what the tap started. */
    private void tap(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // The thread is null until a tone has been started, as toneButtonWhileOffOnlyChangesImages
        // shows; joining before idling lets anything the worker posted to the main thread run in
        // idle.
        if (activity.thread != null) {
            activity.thread.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int imageOf(View view) {
        // The shadow records the resource id the drawable was made from, so images compare
        // directly with R.drawable constants.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private int shownImage() {
        return imageOf(activity.viewFlipper.getCurrentView());
    }

    /** Checks every 16-bit little-endian sample of the last write against a full-scale sine. */
    private void assertSine(double hz) {
        // 30 * 44100 samples at two bytes each gives 2,646,000 bytes.
        assertEquals(2 * 30 * 44100, written.length);
        int peak = 0;
        for (int i = 0; i < written.length / 2; i++) {
            // The low byte is masked with 0xff to drop sign extension and the high byte keeps its
            // sign after the shift; bytes 0xFF then 0x7F give 32767.
            short value = (short) ((written[2 * i] & 0xff) | (written[2 * i + 1] << 8));
            // Sample i lies at time i / 44100 s; a tolerance of 1 allows for rounding in the
            // activity's conversion.
            assertEquals((short) (Math.sin(2 * Math.PI * i * hz / 44100) * 32767), value, 1);
            peak = Math.max(peak, value);
        }
        // Shows the tone uses full scale and is not only the right shape at a lower level.
        assertTrue(peak > 32700);
    }

    @Test
    public void startShowsLayoutOffImageAndToneButtons() {
        Intent launcher = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals(R.drawable.off_btn, shownImage());
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            assertEquals(NOT_PRESSED[i], imageOf(activity.findViewById(BUTTON_IDS[i])));
        }
    }

    @Test
    public void tapSwitchesToneOnThenOff() throws InterruptedException {
        tap(R.id.ViewFlipper);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
        assertEquals(30 * 44100, activity.audioTrack.getBufferSizeInFrames());
        assertSine(4000);
        assertTrue(activity.viewFlipper.isFlipping());
        assertEquals(10, activity.viewFlipper.getChildCount());
        assertEquals(R.drawable.a1, shownImage());
        // Advancing the clock 100 ms must move the flipper from a1 to a2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.a2, shownImage());

        tap(R.id.ViewFlipper);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, activity.audioTrack.getPlayState());
        assertFalse(activity.viewFlipper.isFlipping());
        assertEquals(R.drawable.off_btn, shownImage());

        // switched off again before the worker is done: no tone starts
        activity.findViewById(R.id.ViewFlipper).performClick();
        tap(R.id.ViewFlipper);
        // The click just above switched the tone on again, but the tap switched it off before its
        // worker wrote, so only the first tone's write is counted.
        assertEquals(1, writes);
    }

    @Test
    public void toneButtonWhileOnRestartsAtItsFrequency() throws InterruptedException {
        tap(R.id.ViewFlipper);
        AudioTrack first = activity.audioTrack;
        // two quick presses: only the last one's tone plays
        activity.findViewById(R.id.button).performClick();
        // Captured before the next press replaces activity.thread, so both workers can be joined.
        Thread earlier = activity.thread;
        tap(R.id.button5);
        earlier.join();
        shadowOf(Looper.getMainLooper()).idle();
        // One write from switching on and one from button5; the tone for the earlier press is
        // never written.
        assertEquals(2, writes);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, first.getPlayState());
        // The first track is stopped and released rather than reused.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
        assertSine(14000);
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            // Index 5 is button5, the last pressed; every other button, including the earlier
            // pressed one, shows its not-pressed image.
            int expected = i == 5 ? R.drawable.p16 : NOT_PRESSED[i];
            assertEquals(expected, imageOf(activity.findViewById(BUTTON_IDS[i])));
        }
    }

    @Test
    public void toneButtonWhileOffOnlyChangesImages() throws InterruptedException {
        tap(R.id.button8);
        assertEquals(R.drawable.p22, imageOf(activity.findViewById(R.id.button8)));
        assertEquals(R.drawable.n8, imageOf(activity.findViewById(R.id.button1)));
        assertNull(activity.thread);
        assertNull(activity.audioTrack);

        // the picked tone is the one that plays once the tone is switched on
        tap(R.id.ViewFlipper);
        assertSine(20000);
    }

    @Test
    public void oddToneButtonsShowAnInterstitialOnceLoaded() throws InterruptedException {
        tap(R.id.button);
        tap(R.id.button3);
        // Neither of these presses has created an interstitial.
        assertNull(activity.mInterstitialAd);

        tap(R.id.button2);
        assertNotNull(activity.mInterstitialAd);
        // Loaded because the load callback was posted to the main looper, which tap idles.
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void backAsksBeforeExitAndYesReleasesTheTrack() throws InterruptedException {
        tap(R.id.ViewFlipper);
        // a new tone is still being made when Yes is tapped: genTone waits for this lock
        synchronized (activity) {
            activity.findViewById(R.id.button5).performClick();
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Do you want to Exit?",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Back presses and outside touches cannot dismiss the dialog.
            assertFalse(shadowOf(dialog).isCancelable());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The lock is released now, so the blocked worker can finish; it must neither write nor
        // bring back a playing track.
        activity.thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, writes);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, activity.audioTrack.getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noClosesTheExitDialogAndTheAppGoesOn() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
