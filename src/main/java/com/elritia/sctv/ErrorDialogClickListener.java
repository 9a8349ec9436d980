/*
 * Positive-button handler for the connection-failure dialog built by PlayerErrorHandler; a click
 * finishes the player activity that it reaches through that handler.
 */
package com.elritia.sctv;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

  final PlayerErrorHandler parent;

  ErrorDialogClickListener(PlayerErrorHandler parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    parent.player.finish();
  }

}
