/*
 * Runs on the player's UI thread and handles messages from PlayerProgressTimerTask, where obj
 * carries the time text and what carries a network type code. It refreshes the float view's time
 * label when obj is set and shows the network label matching the code.
 */
package com.elritia.sctv;

import android.os.Handler;
import android.os.Message;

/**
 * 播放器网络状态变化回调消息处理类。
 */
final class NetworkStateHandler extends Handler {

  final VideoPlayer player;

  NetworkStateHandler(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public void handleMessage(Message msg) {
    if (null != msg.obj) {
      // Shows player.timeText rather than msg.obj; obj only signals that an update is due.
      player.floatView.setTimeText(player.timeText);
    }
    switch (msg.what) {
      // WIFI状态
      case 0:
        player.networkName = "WIFI";
        break;
      // 移动网络状态
      case 1:
        player.networkName = "3G/2G";
        break;
      // 无网络状态
      case 2:
        player.networkName = "无网络";
        break;
      // Unknown codes keep the previous networkName, so the old label is shown again.
      default:
        break;
    }
    player.floatView.setNetworkText(player.networkName);
    super.handleMessage(msg);
  }

}
