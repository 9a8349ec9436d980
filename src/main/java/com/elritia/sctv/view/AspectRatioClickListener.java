package com.elritia.sctv.view;

import android.view.View;

import com.elritia.sctv.util.Defaults;

final class AspectRatioClickListener implements View.OnClickListener {

    final MediaController controller;
    int mode;

    AspectRatioClickListener(MediaController controller2) {
        this.controller = controller2;
        int i = Defaults.videoLayout;
        mode = i;
    }


    @Override
    public final void onClick(View view) {
        // Cycles the mode through 0, 1, 2 and then wraps. The applied mode is saved in
        // Defaults.videoLayout before it advances.
        if (mode > 2)
            mode = 0;
        controller.setAspectRatio(mode);
        TimeOverlay overlay = controller.overlay;
        int i = mode;
        Defaults.videoLayout = i;
        mode = (i + 1);
    }
}
