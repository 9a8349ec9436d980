/*
 * Plain holder of a priority, a payload and an active flag.
 */
package com.elritia.sctv.view;

final class PendingItem {

    int priority;
    Object payload;
    boolean active;
}
