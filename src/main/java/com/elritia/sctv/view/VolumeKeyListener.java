/*
 * Maps volume keys to the controller. Only key-down events of volume up or down are consumed and
 * change the volume. Key-up events and all other keys return false, so they pass on.
 */
package com.elritia.sctv.view;

import android.view.KeyEvent;

final class VolumeKeyListener implements KeyEventHandler {

    final MediaController controller;

    VolumeKeyListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(int keyCode, KeyEvent event) {
        int action = event.getAction();
        if ((KeyEvent.KEYCODE_VOLUME_UP == keyCode) && (action == KeyEvent.ACTION_DOWN)) {
            controller.volumeUp();
            return true;
        } else if ((KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) && (action == KeyEvent.ACTION_DOWN)) {
            controller.volumeDown();
            return true;
        }
        return false;
    }

}
