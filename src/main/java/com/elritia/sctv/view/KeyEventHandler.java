/*
 * Key callback taking a code and event; true means the key was handled.
 */
package com.elritia.sctv.view;

import android.view.KeyEvent;

public interface KeyEventHandler {

	boolean onKey(int keyCode, KeyEvent event);

}
