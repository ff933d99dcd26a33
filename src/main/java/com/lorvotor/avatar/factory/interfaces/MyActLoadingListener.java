/*
 * Two-callback contract that implementers use to show and hide a loading state.
 */
package com.lorvotor.avatar.factory.interfaces;

public interface MyActLoadingListener {
    void onShowLoading();
    void onHiddenLoading();
}
