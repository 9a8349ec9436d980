/*
 * Handles the confirm button of OrderActivity's phone-number dialog. Trimmed input shorter than 11
 * characters gives a warning and reopens the dialog for another try. Otherwise
 * FindCodeActivity.hasSupportedPrefix decides the outcome. Either an OrderSubmitTask starts, or a
 * not-supported toast appears without reopening the dialog.
 */
package com.elritia.sctv;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class PhoneNumberDialogListener implements DialogInterface.OnClickListener {

    final OrderActivity orderActivity;
    /**
     * The dialog's input field; it is read only when the button is clicked.
     */
    private final EditText phoneInput;

    PhoneNumberDialogListener(OrderActivity activity, EditText editText) {
        this.orderActivity = activity;
        this.phoneInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String phone = phoneInput.getText().toString().trim();
        // phone cannot be null after trim. Only the length is checked here, so any input of 11 or
        // more characters goes on to hasSupportedPrefix.
        if (phone == null || phone.length() < 11) {
            Toast.makeText(orderActivity, "请输入正确的联通手机号码", Toast.LENGTH_SHORT)
                    .show();
            OrderActivity.showPhoneDialog(orderActivity);
        } else if (FindCodeActivity.hasSupportedPrefix(phone)) {
            Toast.makeText(orderActivity, "正在发送您的请求...", Toast.LENGTH_SHORT)
                    .show();
            // The order must match OrderSubmitTask.submitOrder: device id, phone, then business
            // id.
            new OrderSubmitTask(orderActivity).execute(new String[] { orderActivity.deviceId,
                    phone, "sjtv" });
        } else {
            Toast.makeText(orderActivity, "您输入的不是联通手机号码，无法订购",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
