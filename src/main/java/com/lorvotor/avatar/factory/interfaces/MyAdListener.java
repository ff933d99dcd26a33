/*
 * Single-callback contract that implementers are notified through when an ad closes.
 */
package com.lorvotor.avatar.factory.interfaces;

public interface MyAdListener {
    void onAdClosed();
}
