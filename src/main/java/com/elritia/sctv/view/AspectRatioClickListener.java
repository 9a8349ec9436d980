package com.elritia.sctv.view;

import android.view.View;

import com.elritia.sctv.util.Defaults;

final class AspectRatioClickListener implements View.OnClickListener {

    final MediaController controller;
    int mode;

    AspectRatioClickListener(MediaController controller) {
        this.controller = controller;
        mode = Defaults.videoLayout;
    }


    @Override
    public final void onClick(View view) {
        // Cycles the mode through 0, 1, 2 and then wraps. The applied mode is saved in
        // Defaults.videoLayout before it advances.
        if (mode > 2)
            mode = 0;
        controller.setAspectRatio(mode);
        Defaults.videoLayout = mode;
        mode = (mode + 1);
    }
}
