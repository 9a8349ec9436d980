/*
 * Runs VideoFloat's timed actions by message code. 1 hides it, 2 is a once-per-second tick and 3
 * calls VideoFloat.refresh.
 */
package com.elritia.sctv.view;

import android.os.Handler;
import android.os.Message;

final class VideoFloatHandler extends Handler	{

	final VideoFloat videoFloat;

	 VideoFloatHandler(VideoFloat videoFloat) {
		 this.videoFloat = videoFloat;
	 }
	
	  @Override
      public final void handleMessage(Message msg) {

          switch (msg.what) {
              // fade out the float view
              case 1:
            	  videoFloat.hide();
                  break;
              // keep ticking once per second while shown
              case 2:
                  // Once showing is false nothing is queued, so the tick chain ends until
                  // something posts 2 again.
                  if(videoFloat.showing)
                  {
                      Message tickMessage = obtainMessage(2);
                      this.sendMessageDelayed(tickMessage, 1000L);
                  }
                  break;
              case 3:
            	  VideoFloat.refresh(videoFloat);
                  break;
          }
      }
}
