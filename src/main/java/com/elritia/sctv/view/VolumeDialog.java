/*
 * Title-less dialog placed near the top of the screen, holding a volume SeekBar and a mute icon.
 * Callers set the range and position through setMaxVolume and setVolume. They plug in key and seek
 * handlers, which are wrapped in VolumeKeyDialogListener and VolumeSeekListener. Touching outside
 * closes it.
 */
package com.elritia.sctv.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elritia.sctv.R;

public final class VolumeDialog extends Dialog {

       private SeekBar seekBar=null;

       private ImageView volumeNo=null;

       public VolumeDialog(Context context) {
              super(context, R.style.dialog2);
              // The no-title feature must be requested before setContentView; Android rejects
              // feature requests after content is added.
              requestWindowFeature(Window.FEATURE_NO_TITLE);
              setContentView(R.layout.mediacontroller_sound);
              // 设置Dialog显示的位置
              WindowManager.LayoutParams params = getWindow().getAttributes();
              // The dimension comes back in pixels; with top gravity, y is the gap below the top
              // edge.
              float offset = context.getResources().getDimension(R.dimen.dimen_20);
              // 设置Dialog显示的纵向偏移
              params.y = (int) offset;
              params.gravity = Gravity.TOP;
              getWindow().setAttributes(params);
              // 设置点击Dialog外部任意区域关闭Dialog
              setCanceledOnTouchOutside(true);

              // The lookups must follow setContentView; before it these views do not exist in the
              // dialog.
              seekBar =(SeekBar)this.findViewById(R.id.seekbar2);
              volumeNo = (ImageView)findViewById(R.id.volume_no);

       }


       public final ImageView getVolumeNo(){

    	   return this.volumeNo;
       }

       /**
        * Call this before setVolume, since SeekBar clamps progress to the current maximum.
        */
       public final void setMaxVolume(int max) {
           seekBar.setMax(max);
       }

       public final void setKeyListener(KeyEventHandler eventHandler) {
           setOnKeyListener(new VolumeKeyDialogListener(this,eventHandler));
       }

       public final void setSeekListener(final SoundSeekCallback callback) {
           SeekBar.OnSeekBarChangeListener seekListener = new VolumeSeekListener(this,callback);
           seekBar.setOnSeekBarChangeListener(seekListener);
       }

       public final void setVolume(int volume) {
           seekBar.setProgress(volume);
       }


       @Override
	public final void dismiss() {
		// Dismisses only when showing, so repeated calls, such as the controller's timed one, do
		// nothing.
		if(isShowing())
			super.dismiss();
	}
}
