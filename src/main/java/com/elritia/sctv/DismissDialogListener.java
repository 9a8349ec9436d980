package com.elritia.sctv;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog it is attached to and leaves the activity running.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

  final SubBaseActivity activity;

  DismissDialogListener(SubBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
