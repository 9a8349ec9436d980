/*
 * Adapts the dialog's key listener to a KeyEventHandler. It passes the key code and event through
 * and returns the handler's result unchanged, so true consumes the key.
 */
package com.elritia.sctv.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class VolumeKeyDialogListener implements DialogInterface.OnKeyListener {

    final VolumeDialog dialog;

	private final KeyEventHandler listener;

	 VolumeKeyDialogListener(VolumeDialog dialog, KeyEventHandler eventHandler) {
		 this.dialog = dialog;
		 this.listener = eventHandler;
	 }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    	return listener.onKey(keyCode, event);
    }

}
