/*
 * Handles playback messages on the player's thread. Code 1 loads player.videoPath into the video
 * view. Code 2 hides the loading layout and shows a one-button dialog whose click finishes the
 * player through ErrorDialogClickListener. Other codes are ignored.
 */
package com.elritia.sctv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 视频播放器异常消息处理类。
 */
final class PlayerErrorHandler extends Handler {

  final VideoPlayer player;

  PlayerErrorHandler(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // 播放视频
        player.videoView.setVideoPath(player.videoPath);
        break;

      case 2:
        // loadingLayout can be null, so it is checked before it is hidden; the dialog is shown
        // either way.
        if (player.loadingLayout != null) {
          // 隐藏加载容器
          player.loadingLayout.setVisibility(View.GONE);
        }
        // 显示错误提示
        AlertDialog.Builder builder = new AlertDialog.Builder(player);
        builder.setMessage("连接网络失败");
        builder.setPositiveButton("确定", new ErrorDialogClickListener(this));
        builder.show();
        break;

      default:
        break;
    }
    super.handleMessage(msg);
  }

}
