/*
 * Declares no methods; implementing it adds no behavior of its own.
 */
package com.elritia.sctv.view;

public  interface PlaybackCallback {

}
