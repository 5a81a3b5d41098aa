/*
 * Sets and restores the music-stream volume, stored under the key "volume", and plays the alarm
 * sound.
 */
package com.allevel.tonglielevator.utls;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.R;

public class SoundPlayUtils {

    /**
     * 设置媒体音量并保存
     */
    public static void setAudio(int volume) {
        // Flag 0 changes the volume without showing the system volume panel.
        BaseApplication.getApplication().mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        PreferenceManager.setInt("volume", volume);
    }

    /**
     * 进入主界面时恢复保存的音量
     */
    public static void setAudioFirstEnter() {
        AudioManager audioManager = BaseApplication.getApplication().mAudioManager;
        // Falls back to the current volume when nothing has been saved, leaving it unchanged.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                PreferenceManager.getInt("volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)), 0);
    }

    /**
     * 播放一次报警声
     */
    public static void playBaojing() {
        // create returns null when the sound cannot be prepared. Each call makes its own player,
        // which is released when playback completes.
        MediaPlayer player = MediaPlayer.create(BaseApplication.getApplication(), R.raw.baojing);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
