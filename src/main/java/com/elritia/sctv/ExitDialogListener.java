/*
 * Dialog button handler that ends the whole process with System.exit(0) instead of finishing a
 * single activity.
 */
package com.elritia.sctv;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

  final SubBaseActivity activity;

  ExitDialogListener(SubBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    System.exit(0);
  }

}
