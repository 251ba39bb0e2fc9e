// Stand-in for zxing-android-embedded's BeepManager: a short beep after a scan.
package feedback;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class ScanFeedback {

    public boolean enabled = true;

    private ToneGenerator tone;

    public void play() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
