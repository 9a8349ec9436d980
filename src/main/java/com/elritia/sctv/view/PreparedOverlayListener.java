/*
 * TimeOverlay implementation that keeps a reference to the PreparedListener that created it.
 */
package com.elritia.sctv.view;

final class PreparedOverlayListener implements TimeOverlay{

    final PreparedListener prepared;

    PreparedOverlayListener(PreparedListener prepared) {
        this.prepared=prepared;
    }
}
