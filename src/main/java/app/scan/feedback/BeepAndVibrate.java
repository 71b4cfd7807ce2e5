/*
 * Gives scan feedback by playing a short beep from a raw resource and a 100 ms vibration. The
 * constructor calls init, which prepares the player and looks up the system vibrator. playFeedback
 * then uses whichever of the two is enabled and available, close releases the player, and a player
 * error triggers close and a fresh init. Both enable flags start false, so nothing plays until a
 * setter turns them on. The methods that touch the player are synchronized on the instance.
 */
package app.scan.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.king.camera.scan.R;
import com.king.logx.LogX;

import java.io.Closeable;

/**
 * 扫码提示音与振动反馈
 */
public final class BeepAndVibrate implements MediaPlayer.OnErrorListener, Closeable {

    public static final long VIBRATE_MS = 100L;

    public final Context context;
    public MediaPlayer player;
    public Vibrator vibrator;
    public boolean beepEnabled;
    public boolean vibrateEnabled;

    public BeepAndVibrate(Context context) {
        this.context = context;
        player = null;
        init();
    }

    public final MediaPlayer createPlayer(Context context){
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.camera_scan_beep);
            mediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(),
                    file.getLength());
            // Closing the resource descriptor here is allowed once setDataSource has returned.
            file.close();
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setLooping(false);
            // Preparation is synchronous. On any failure the half-built player is released and
            // null is returned, which leaves beeping inactive until a later init succeeds.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (Exception e) {
            LogX.w(e);
            mediaPlayer.release();
            return null;
        }
    }

    @Override
    public synchronized void close() {
        try {
            if (player!=null){
                player.release();
                player = null;
            }
        } catch (Exception e) {
            LogX.w(e);
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void playFeedback() {
        if (beepEnabled && player != null) {
            player.start();
        }

        if (vibrateEnabled && vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public final synchronized void init(){
        // Each part is created only when it is missing, so calling init again after close rebuilds
        // just the player.
        if (player == null){
            player = createPlayer(context);
        }
        if (vibrator == null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager =  (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                vibrator = vibratorManager.getDefaultVibrator();
            } else {
                // noinspection deprecation
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        init();
        // Returning true tells MediaPlayer the error was handled, so no completion callback
        // follows, and the rebuilt player replaces the failed one.
        return true;
    }
}
