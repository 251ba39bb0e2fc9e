// Stand-in for zxing-android-embedded's BeepManager: a short beep after a scan.
package com.google.zxing.client.android;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class BeepManager {

    public boolean beepEnabled = true;

    private ToneGenerator tone;

    public void playBeepSound() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
