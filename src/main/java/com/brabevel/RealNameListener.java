/*
 * Hears the buttons of a prompt (real-name check, exit): confirm, and cancel, which does nothing
 * unless overridden.
 */
package com.brabevel;

public interface RealNameListener {
    void onConfirm();

    default void onCancel() {
    }
}
