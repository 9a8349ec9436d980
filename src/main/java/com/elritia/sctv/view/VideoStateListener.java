/*
 * Empty listener interface with no methods to implement.
 */
package com.elritia.sctv.view;

public interface VideoStateListener {
}
