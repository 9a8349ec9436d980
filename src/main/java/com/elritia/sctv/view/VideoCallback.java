/*
 * Declares no methods; it carries no contract of its own.
 */
package com.elritia.sctv.view;

public  interface VideoCallback {

}
