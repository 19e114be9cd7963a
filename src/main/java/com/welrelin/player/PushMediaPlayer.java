/*
 * Plays a short alert for a push event. setPlayerContent stores the context, does nothing from
 * 00:00 to 06:59, and uses a saved mode flag to choose between the standard and the simplified
 * clip set. Each player then reads the saved theme to choose sound plus vibration, sound only, or
 * vibration only. It raises the music stream to a fixed share of its maximum and starts the clip
 * that matches the event name. All state is static and shared, so setPlayerContent must run before
 * setSoundVolume or setVibration, which use the stored context; a background thread stops
 * vibration after about three seconds, and cleanEffect stops both sooner.
 */
package com.welrelin.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Calendar;

import unnamed.SimplifyCompletionListener;
import unnamed.StandardCompletionListener;

public class PushMediaPlayer {
	private static Context context;
	/**
	 * Replaced on each play by MediaPlayer.create, so isPlaying always checks the most recently
	 * started clip.
	 */
	private static MediaPlayer mediaPlayer = new MediaPlayer();
	private static AudioManager audioManager;
	/**
	 * Music-stream level read just before the latest volume change, exposed through
	 * getPreviousVolume.
	 */
	private static int previousVolume = 0;

	
	/***全局Vibrator变量***/ 
	static Vibrator vibrator;
	
	public static int getPreviousVolume(){
		return PushMediaPlayer.previousVolume;
	}
	
	public static AudioManager getAudioManager(){
		return PushMediaPlayer.audioManager;
	}
	
	public static void setPlayerContent(Context mContext,String soundContext){
		PushMediaPlayer.context = mContext;
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Hours 0 to 6 play nothing: at 06:59 there is no sound, and at 07:00 the alert plays.
		if(!(hour < 7)){
			// An absent flag defaults to true, so the standard clips are used unless the mode was
			// saved as false.
			if(SharedPreferencesUtil.getBoolean(Constants.MEDIE_PLAYER_HINT_MODE, true)){
				setStandardPlayer(soundContext);
			}
			else{
				setSimplifyPlayer(soundContext);
			}
		}
	}


	public static void setStandardPlayer(String soundContext){
		// If a clip is still playing, the new event is dropped rather than queued.
		if(!mediaPlayer.isPlaying()){
			/***选择声音或震动的播放模式***/
			if(SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 0) ==0){
				setSoundVolume(100);
				setVibration();
			}
			else if(SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 1) ==1){
				setSoundVolume(100);
			}
			else if(SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 2) ==2){
				setVibration();
				return;
			}
			
			mediaPlayer.reset();
			
			/***匹配Context与预设声音***/ 
			if(soundContext.equals("new")){
				mediaPlayer = MediaPlayer.create(context, R.raw.new_standard);
			}
			else if(soundContext.equals("win")){
				mediaPlayer = MediaPlayer.create(context, R.raw.win_standard);
			}
			else if(soundContext.equals("authenticate")){
				mediaPlayer = MediaPlayer.create(context, R.raw.authenticate_standard);
			}
			else if(soundContext.equals("approved")){
				mediaPlayer = MediaPlayer.create(context, R.raw.approved_standard);
			}
			else if(soundContext.equals("bid")){
				mediaPlayer = MediaPlayer.create(context, R.raw.bid_standard);
			}
			else if(soundContext.equals("delivered")){
				mediaPlayer = MediaPlayer.create(context, R.raw.delivered_standard);
			}
			else if(soundContext.equals("remind")){
				mediaPlayer = MediaPlayer.create(context, R.raw.remind_standard);
			}
			
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e){
					System.out.println("IllegalStateException");
					e.printStackTrace();
			} catch (IOException e){
					e.printStackTrace();
			}
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new StandardCompletionListener());
		}
	}
	
	/**
	 * Same flow as setStandardPlayer, but at 85 percent volume, with the simplified clip set and
	 * SimplifyCompletionListener.
	 */
	public static void setSimplifyPlayer(String soundContext){
		if(!mediaPlayer.isPlaying()){
			if(SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 0) ==0){
				setSoundVolume(85);
				setVibration();
			}
			else if(SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 1) ==1){
				setSoundVolume(85);
			}
			else if(SharedPreferencesUtil.getInt(Constants.MEDIE_PLAYER_HINT_THEME, 2) ==2){
				setVibration();
				return;
			}
			mediaPlayer.reset();
			
			
			if(soundContext.equals("new")){
				mediaPlayer = MediaPlayer.create(context, R.raw.new_simplify);
			}
			else if(soundContext.equals("win")){
				mediaPlayer = MediaPlayer.create(context, R.raw.win_simplify);
			}
			else if(soundContext.equals("authenticate")){
				mediaPlayer = MediaPlayer.create(context, R.raw.authenticate_standard);
			}
			else if(soundContext.equals("approved")){
				mediaPlayer = MediaPlayer.create(context, R.raw.approved_simplify);
			}
			else if(soundContext.equals("bid")){
				mediaPlayer = MediaPlayer.create(context, R.raw.bid_simplify);
			}
			else if(soundContext.equals("delivered")){
				mediaPlayer = MediaPlayer.create(context, R.raw.delivered_simplify);
			}
			else if(soundContext.equals("remind")){
				mediaPlayer = MediaPlayer.create(context, R.raw.remind_simplify);
			}
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e){
					System.out.println("IllegalStateException");
					e.printStackTrace();
			} catch (IOException e){
					e.printStackTrace();
			}
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new SimplifyCompletionListener());
		}
	}
	
	/**
	 * Also refreshes the shared audioManager field and records the level that was in place before
	 * the change.
	 */
	public static void setSoundVolume(int targetVolume){
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		PushMediaPlayer.previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		/***计算出需要设置的音量数值***/
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Truncating percentage of the maximum: with a maximum of 15, a target of 100 gives 15,
		// and 85 gives 12 (15 / 100 * 85 = 12.75).
		int targetVolumeLevel = (int) (maxVolume / 100.0F * targetVolume);
		 
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolumeLevel, 0);
	}

	
	/***启动震动，并由线程在约3秒后停止***/
	public static void setVibration(){
		/***初始化vibrator***/
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		/***设置震动包含的震动源***/
		long [] pattern = {100, 10, 100, 1000}; 
		/***从下标2开始重复，-1为不重复***/
		vibrator.vibrate(pattern, 2);  
		// The pattern waits 100 ms and buzzes 10 ms, then repeats 100 ms off and 1000 ms on from
		// index 2 until the thread cancels it after 3030 ms.
		new Thread(new MyThread()).start();
	}
	
	
	//终止音频和震动
	public static void cleanEffect(){
		// Does nothing until setVibration has run at least once, because vibrator starts as null.
		if(mediaPlayer!=null&&vibrator!=null){
			mediaPlayer.stop();
			vibrator.cancel();
		}
	}

	/***约3秒后停止震动***/
	public static class MyThread implements Runnable {
		@Override
		public void run() {
			System.out.println("MyThread");
			try {
				// Cancels whichever Vibrator the static field holds when the thread wakes; an
				// interrupt skips the cancel.
				Thread.sleep(3030);
				PushMediaPlayer.vibrator.cancel();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
