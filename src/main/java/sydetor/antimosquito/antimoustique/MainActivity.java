/*
 * Plays a continuous sine tone at one of nine preset frequencies and drives an on/off switch drawn
 * as an animated ViewFlipper, alongside a banner ad and interstitial ads. Tapping the flipper
 * toggles selecter between 1 and 2; switching on calls threadmethod, whose worker runs genTone to
 * fill the shared sample and generatedSnd buffers from freqOfTone, then posts to the UI thread
 * where playSound loads that buffer into a static AudioTrack and plays it. Each frequency button
 * sets freqOfTone, calls stop() to interrupt the worker and halt the track, marks itself pressed
 * in the images and, if the tone is on, starts a new worker. The fields freqOfTone, selecter,
 * thread and audioTrack are shared between the UI thread and the workers, and five of the nine
 * buttons also load an interstitial ad.
 */
package sydetor.antimosquito.antimoustique;

import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Length of the generated buffer, which fixes numSamples at 30 * 44100 = 1,323,000 samples.
     */
    private final int duration = 30; // seconds
    private int sampleRate = 44100;
    /**
     * Computed once when the activity is constructed, so later changes to sampleRate do not resize
     * sample or generatedSnd.
     */
    private int numSamples = duration * sampleRate;
    /**
     * One double per sample, about 1.3 million values, rewritten in place by every genTone call.
     */
    private double sample[] = new double[numSamples];
    /**
     * Written by the buttons on the UI thread and read by genTone on a worker; the initial 4000 Hz
     * applies if the switch is turned on before any button is pressed.
     */
    private double freqOfTone = 4000; // hz
    /**
     * Two bytes per 16-bit sample, 2 * 1,323,000 = 2,646,000 bytes, and this length is also the
     * AudioTrack buffer size.
     */
    private final byte generatedSnd[] = new byte[2 * numSamples];
    ImageButton toneButton1;
    ImageButton toneButton2;
    ImageButton toneButton3;
    ImageButton toneButton4;
    ImageButton toneButton5;
    ImageButton toneButton6;
    ImageButton toneButton7;
    ImageButton toneButton8;
    ImageButton toneButton9;
    ImageButton extraButton;
    ImageView img1;
    byte[] byteData = null;
    /**
     * Also read by the runnable that threadmethod posts, which plays nothing unless it is still 2.
     */
    int selecter = 1;                                       // 1 = off, 2 = on
    int Selector2 = 0;
    AudioTrack audioTrack;
    ViewFlipper viewFlipper, secondFlipper;
    ImageView secondImage;
    Animation faid_in, faid_out;
    /**
     * Always the most recently started worker; stop() interrupts it, and a posted playback runs
     * only if its own worker is still the one stored here.
     */
    Thread thread;
    /**
     * Created while the activity is constructed on the main thread, so its posted runnables run on
     * the UI thread.
     */
    Handler handler = new Handler();
    InterstitialAd mInterstitialAd;

    // animation frames A1 to A10 shown while the tone is on
    int[] images = new int[]{
            R.drawable.a1,
            R.drawable.a2,
            R.drawable.a3,
            R.drawable.a4,
            R.drawable.a5,
            R.drawable.a6,
            R.drawable.a7,
            R.drawable.a8,
            R.drawable.a9,
            R.drawable.a10};
    private ViewFlipper mFliptest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The banner is requested once here and is not reloaded elsewhere in this class.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        viewFlipper = findViewById(R.id.ViewFlipper);
        toneButton1 = findViewById(R.id.button1);
        toneButton2 = findViewById(R.id.button);
        // img1 starts as the layout's image view showing the off picture and later points at
        // whichever frame the on branch added last.
        img1=findViewById(R.id.imageView);
        img1.setImageResource(R.drawable.off_btn);
        toneButton3 = findViewById(R.id.button2);
        toneButton4 = findViewById(R.id.button3);
        toneButton5 = findViewById(R.id.button4);
        toneButton6 = findViewById(R.id.button5);
        toneButton7 = findViewById(R.id.button6);
        toneButton8 = findViewById(R.id.button7);
        toneButton9 = findViewById(R.id.button8);



        // The flipper itself is the on/off switch, with selecter recording which state it is in.
        viewFlipper.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                if (selecter == 1) {                           // switch on: start the tone and the animation
                        selecter=2;
                    // drop the frames of an earlier switch-on and start again from the first view
                    viewFlipper.removeViews(1, viewFlipper.getChildCount() - 1);
                    img1 = (ImageView) viewFlipper.getChildAt(0);
                    img1.setImageResource(R.drawable.a1);
                    // Generation starts before the frames are added; playback happens later, once
                    // the worker has posted back to the UI thread.
                    threadmethod();
                    // Starts at 1 because images[0] is already on child 0, so nine views are added
                    // and the flipper ends with ten frames.
                    for (int i = 1; i < images.length; i++){                // add the remaining frames to the flipper
                        img1 = new ImageView(MainActivity.this);
                        img1.setImageResource(images[i]);
                        viewFlipper.addView(img1);
                    }
                    // The frames cycle every 100 ms, so the ten frames take about one second per
                    // loop.
                    flipper();

                }
                     else {
                    selecter=1;                          // switch off: stop the tone and the animation
                    // After this the posted playback of any running worker sees selecter == 1 and
                    // does nothing.
                    stop();
                    viewFlipper.stopFlipping();
                    // Here img1 is the last ImageView added in the on branch, the one showing a10,
                    // so the off picture replaces that frame rather than child 0; the next
                    // switch-on removes it.
                    img1.setImageResource(R.drawable.off_btn);
                    // show the frame that was just given off_btn
                    viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(img1));
                }
            }
        });


        // 5000 Hz button, one of the five that also request an interstitial ad.
        toneButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new InterstitialAd is created on every tap, and the load request goes out
                // before the listeners are attached.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                // Once loading completes, onAdLoaded calls displayInterstitial, which shows the ad
                // only if isLoaded reports true.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });
                // Set before stop and threadmethod so that the next worker's genTone reads the new
                // frequency.
                freqOfTone = 5000;// hz
                // Halts the current tone and replaces nothing yet; the new worker is started below
                // only when the switch is on.
                stop();
                // With the switch off, only the images change, and the stored frequency is used at
                // the next switch-on.
                if (selecter==2){
                    toneButton1.setImageResource(R.drawable.p8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else {
                    // the p or n is to be named pressed or not pressed
                    toneButton1.setImageResource(R.drawable.p8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                }
            }
        });
        toneButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6000 Hz, with no ad request on this button.
                freqOfTone = 6000;// hz
                stop();
                // Same pattern as the 5000 Hz button: restart the tone only when it is on,
                // otherwise just show this button as pressed.
                if (selecter==2) {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.p10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else{
                toneButton1.setImageResource(R.drawable.n8);
                toneButton2.setImageResource(R.drawable.p10);
                toneButton3.setImageResource(R.drawable.n12);
                toneButton4.setImageResource(R.drawable.n14);
                toneButton5.setImageResource(R.drawable.n15);
                toneButton6.setImageResource(R.drawable.n16);
                toneButton7.setImageResource(R.drawable.n20);
                toneButton8.setImageResource(R.drawable.n21);
                toneButton9.setImageResource(R.drawable.n22); }
            }
        });
        toneButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same interstitial setup as the 5000 Hz button: a fresh ad object, a load
                // request, and display once loaded.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });


                // 8000 Hz, which is 44100 / 8000 = 5.5125 samples per cycle in genTone.
                freqOfTone = 8000;// hz
                stop();
                if (selecter==2) {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.p12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else{
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.p12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                }


            }
        });
        toneButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10000 Hz, with no ad request on this button.
                freqOfTone = 10000;// hz
                stop();
                if (selecter==2) {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.p14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.p14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                }
            }
        });
        toneButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same interstitial setup as the 5000 Hz button.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });


                // 12000 Hz, set before stop() so a restarted worker picks it up.
                freqOfTone = 12000;// hz
                stop();
                if (selecter==2){
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.p15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.p15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                }
            }
        });
        toneButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 14000 Hz, with no ad request on this button.
                freqOfTone = 14000;// hz
                stop();
                if (selecter==2){
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.p16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.p16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                }

            }
        });
        toneButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same interstitial setup as the 5000 Hz button.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });


                // 16000 Hz, set before stop() so a restarted worker picks it up.
                freqOfTone = 16000;// hz
                stop();
                if (selecter==2){
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.p20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.p20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.n22);
                }
            }
        });
        toneButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 18000 Hz, with no ad request on this button.
                freqOfTone = 18000;// hz
                stop();
                if (selecter==2){
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.p21);
                    toneButton9.setImageResource(R.drawable.n22);
                    threadmethod();
                }else {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.p21);
                    toneButton9.setImageResource(R.drawable.n22);
                }

            }
        });
        toneButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same interstitial setup as the 5000 Hz button.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });


                // 20000 Hz, the highest preset: 44100 / 20000 = 2.205 samples per cycle, still
                // below half the sample rate (22050 Hz).
                freqOfTone = 20000;// hz
                stop();
                if (selecter==2) {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.p22);
                    threadmethod();
                }else {
                    toneButton1.setImageResource(R.drawable.n8);
                    toneButton2.setImageResource(R.drawable.n10);
                    toneButton3.setImageResource(R.drawable.n12);
                    toneButton4.setImageResource(R.drawable.n14);
                    toneButton5.setImageResource(R.drawable.n15);
                    toneButton6.setImageResource(R.drawable.n16);
                    toneButton7.setImageResource(R.drawable.n20);
                    toneButton8.setImageResource(R.drawable.n21);
                    toneButton9.setImageResource(R.drawable.p22);
                }
            }
        });

    }

    /**
     * Fills sample and then generatedSnd from the current freqOfTone. It runs on a worker thread
     * and overwrites the same buffers every time it is called, one worker at a time; a worker
     * that stop() interrupted before its turn came leaves them as they are.
     */
    synchronized void genTone() {
        // The interrupt flag is checked only here on entry; an interrupt that arrives during the
        // loops does not end them, and that worker's playback is then skipped by the check in
        // threadmethod instead.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // fill out the array
        for (int i = 0; i < numSamples; ++i) {
            // sampleRate / freqOfTone is an int divided by a double, giving samples per cycle as a
            // double. At 5000 Hz that is 8.82, so i = 0 gives 0 and i = 2.205 would be the first
            // peak. Over 30 s the buffer holds 30 * freqOfTone whole cycles.
            sample[i] = Math.sin(2 * Math.PI * i / (sampleRate / freqOfTone));
        }

        // convert to 16 bit pcm sound array
        // assumes the sample buffer is normalized.
        int idx = 0;
        // idx advances by two per sample and ends at 2 * numSamples, exactly generatedSnd.length.
        for (final double dVal : sample) {
            // scale to maximum amplitude
            final short val = (short) ((dVal * 32767));
            // in 16 bit wav PCM, first byte is the low order byte
            generatedSnd[idx++] = (byte) (val & 0x00ff);
            // Example: val = 300 = 0x012C stores 0x2C and then 0x01. For negative values, val is
            // widened with its sign, and the 0xff00 mask keeps only the high byte.
            generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);

        }
    }

    /**
     * Builds a mono 16-bit PCM track at sampleRate and plays the generated buffer. In MODE_STATIC
     * the data is written in full before play is called, so write has to come before play. Each
     * call releases the previous track and assigns a fresh AudioTrack to audioTrack.
     */
    void playSound() {
        // The previous track is released before the new one is made, so at most one track created
        // here is held at a time.
        if (audioTrack != null) {
            audioTrack.release();
        }
        // The buffer size equals the data length, so the full 30 s tone fits in the static buffer
        // in one write.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, generatedSnd.length,
                AudioTrack.MODE_STATIC);
        audioTrack.write(generatedSnd, 0, generatedSnd.length);
        // No loop points are set, so playback ends after the buffer's 30 seconds unless the tone
        // is restarted.
        audioTrack.play();
    }

    /**
     * Does nothing until a worker has been started; then it interrupts that worker and halts the
     * track if one exists.
     */
    public void stop(){
        if (thread != null)
        {
            // The interrupt only matters if genTone has not yet passed its entry check; a worker
            // already generating finishes and its playback is dropped by the thread check.
            thread.interrupt();
            // the track only exists once playSound has run
            if (audioTrack != null) {
                // The track is paused and stopped but not released; the next playSound or the exit
                // dialog releases it.
                audioTrack.pause();
                audioTrack.stop();
            }
        }
    }
    /**
     * Each call stores a new worker in thread, so the posted playback of any older worker no
     * longer matches and is skipped.
     */
    public void threadmethod()
    {
        // generate the tone off the UI thread, then play it on the UI thread
        thread = new Thread(new Runnable()
        {
            @Override
            public void run() {
                // Captured so the posted runnable can compare it against thread, which later calls
                // may have replaced.
                final Thread worker = Thread.currentThread();
                // genTone is synchronized, so overlapping workers fill the shared buffers one
                // after another rather than at the same time.
                genTone();
                // Example: with the tone on, tapping 5000 then 6000 Hz quickly starts workers A
                // and B; thread ends as B, so A's post plays nothing and only B's 6000 Hz buffer
                // is played.
                handler.post(new Runnable() {

                    @Override

                    public void run() {
                        // play only if the tone is still on, no newer worker has started and the
                        // user has not left
                        if (thread == worker && selecter == 2 && !isFinishing()) {
                            // Runs on the UI thread, where selecter and thread are also written,
                            // so these checks and the track creation happen in order with the
                            // button handlers.
                            playSound();
                        }


                    }
                });
            }
        });
        // genTone is not called on the UI thread, because filling 1.3 million samples would block
        // the screen.
        thread.start();
    }
    /**
     * Called only on switch-on, after the ten frames are in place; stopping is done directly in
     * the click handler.
     */
    public void flipper() {
        viewFlipper.setAutoStart(true);
        // 100 ms per frame, so the ten frames added on switch-on loop about once per second.
        viewFlipper.setFlipInterval(100);
        viewFlipper.startFlipping();
        viewFlipper.setEnabled(true);
    }
    /**
     * Called from onAdLoaded, and assumes a button has already created mInterstitialAd.
     */
    public void displayInterstitial() {
        // show the interstitial only once it has loaded
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Builds a fresh request each time and needs mInterstitialAd to be set, which the button
     * handlers do just before calling it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Replaces the default back action with a confirmation dialog, so back alone never closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or a tap outside does not dismiss the dialog; only Yes or No
        // closes it.
        builder.setCancelable(false);
        builder.setMessage("Do you want to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The track is stopped and released before finish, and any playback still posted
                // sees isFinishing and creates no new track.
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                }
                finish();
            }
        });//end of setPositiveButton
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog and keeps the activity and any playing tone running.
                dialog.cancel();
            }
        });//end of setNegativeButton

        AlertDialog alert = builder.create();
        alert.show();

    }//end of onBackPressed
}
