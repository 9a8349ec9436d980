package com.elritia.sctv.view;

/**
 * Time Overlay
 */
public interface TimeOverlay{
}
