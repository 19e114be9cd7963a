package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.welrelin.player.PushMediaPlayer;

/**
 * When the simplified push sound ends, puts the music volume back to what it was before it.
 */
public class SimplifyCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// only themes that play a sound saved the volume (and fetched the AudioManager)
		AudioManager audioManager = PushMediaPlayer.getAudioManager();
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PushMediaPlayer.getPreviousVolume(), 0);
		}
	}
}
