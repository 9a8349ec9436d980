/*
 * Each click toggles the controller and then calls show(5000) on it, whatever the toggle did.
 */
package com.elritia.sctv.view;

import android.view.View;

final class ShowControllerClickListener implements View.OnClickListener {

    final MediaController controller;

    ShowControllerClickListener(MediaController controller) {
        this.controller=controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.toggle();
        this.controller.show(5000);
    }
}
