// Stands in for the runtime's MediaPlayer, playing from the assets.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;

public class MediaPlayerWrapper {
	MediaPlayer player;

	public void Initialize() {
		player = new MediaPlayer();
	}
	public boolean IsInitialized() {
		return player != null;
	}
	/**
	 * Ignores dir and always opens an asset; the runtime's Load reads from dir.
	 */
	public void Load(String dir, String fileName) throws java.io.IOException {
		player.reset();
		AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
		player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		fd.close();
		player.prepare();
	}
	public void SetVolume(float left, float right) {
		player.setVolume(left, right);
	}
	public void Play() {
		player.start();
	}
	public boolean IsPlaying() {
		return player.isPlaying();
	}
}
