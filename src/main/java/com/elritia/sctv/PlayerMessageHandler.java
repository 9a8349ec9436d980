/*
 * Handles player state messages. Code 0 means playback has started and clears the loading state.
 * Code 1 always closes the player, while code 2 closes it only when obj is the string "finish".
 */
package com.elritia.sctv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 播放器消息处理类。
 */
final class PlayerMessageHandler extends Handler {

  final VideoPlayer player;

  PlayerMessageHandler(VideoPlayer player) {
    this.player = player;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // 播放状态
      case 0:
        // 判断成员变量是否为空
        if (player.loadingLayout != null) {
          // 判断是否为广播
          if (player.itemName.contains("FM")) {
            // 显示提示
            player.promptText.setText("正在播放：" + player.itemName);
            // 隐藏视频布局
            LinearLayout videoLayout = (LinearLayout) player.findViewById(R.id.video_layout);
            // For names containing "FM", the loading layout stays visible with a now-playing
            // prompt. The video layout is made INVISIBLE, so it is not shown but keeps its space.
            videoLayout.setVisibility(View.INVISIBLE);
          } else {
            // 隐藏加载容器
            player.loadingLayout.setVisibility(View.GONE);
          }
        }
        break;

      // 退出播放器
      case 1:
        player.finish();
        break;

      // 退出播放器
      case 2:
        // obj is cast to String; any other string leaves the player open.
        String inflag = (String) msg.obj;
        if (inflag.equals("finish")) {
          player.finish();
        }
        break;

      default:
        break;
    }
  }

}
