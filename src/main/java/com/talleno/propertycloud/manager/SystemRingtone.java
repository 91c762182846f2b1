/*
 * Plays the device's default ringtone on a loop, or a bundled sound if that fails, together with a
 * repeating vibration. stopRingTone releases both and nulls the fields, so the next play starts
 * over.
 */
package com.talleno.propertycloud.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.talleno.propertycloud.R;

public class SystemRingtone {
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private Context mContext;


    public SystemRingtone(Context mContext) {
        this.mContext = mContext;
    }


    private Uri getDefaultRingtoneUri(int type) {
        return RingtoneManager.getActualDefaultRingtoneUri(mContext, type);
    }

    public void playRingTone() {
        // The null check keeps repeated calls during ringing from starting a second player.
        if (mMediaPlayer == null) {
            try {
                mMediaPlayer = MediaPlayer.create(mContext, getDefaultRingtoneUri(RingtoneManager.TYPE_RINGTONE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // create returns null on failure and the catch above handles exceptions, so both cases
            // fall back to the raw resource.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.oldphone_mono);
            }
            if (null != mMediaPlayer) {
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            }
        }

        if (mVibrator == null) {
            mVibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
            // Waits 0 ms, vibrates 700, pauses 300, vibrates 700 and pauses 300. Repeat index 1
            // loops from the first buzz until cancel.
            mVibrator.vibrate(new long[]{0, 700, 300, 700, 300}, 1);
        }
    }


    public void stopRingTone() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

}
