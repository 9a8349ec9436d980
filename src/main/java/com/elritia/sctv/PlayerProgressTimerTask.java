/*
 * Timer job that refreshes player.timeText and then posts the text and the current network type
 * code to uiHandler. A TimerTask runs off the UI thread, so it hands view updates to the handler
 * instead of making them itself.
 */
package com.elritia.sctv;

import android.os.Message;

import java.util.TimerTask;

/**
 * 视频播放进度定时器任务。
 */
final class PlayerProgressTimerTask extends TimerTask {

  final VideoPlayer player;

  PlayerProgressTimerTask(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public void run() {
    VideoPlayer.updateTimeText(player);
    Message msg = new Message();
    msg.obj = player.timeText;
    msg.what = VideoPlayer.getNetworkType(player);
    player.uiHandler.sendMessage(msg);
  }

}
