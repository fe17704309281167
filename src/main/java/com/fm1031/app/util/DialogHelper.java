/*
 * Plays the live broadcast through one shared static MediaPlayer. Callers can first show a dialog
 * that warns about mobile data use; its confirm button leads into getFm, which reuses the player
 * across calls.
 */
package com.fm1031.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fm1031.app.AppConfig;
import com.fm1031.app.widget.ToastFactory;
import com.ts.czfw.app.R;

public class DialogHelper {
	private static MediaPlayer player;

	/** 非WiFi网络下先询问 */
	public static void showWifiDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.dialogTitle).setMessage("当前不是WiFi网络，收听广播会消耗流量，是否继续？")
				.setPositiveButton("继续收听", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getFm(activity);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 播放广播直播流, 准备好后开始 */
	public static void getFm(Activity activity) {
		// The first call builds the player and a listener that starts playback once async
		// preparation ends. Later calls reset the existing player to idle, which setDataSource
		// requires, so only one player ever exists.
		if (player == null) {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		} else {
			player.reset();
		}
		try {
			player.setDataSource(AppConfig.FM_URL);
			// Returns at once; playback begins later on the prepared callback.
			player.prepareAsync();
		} catch (Exception e) {
			ToastFactory.toast(activity, "广播连接失败", "failed");
		}
	}
}
