/*
 * Callback for a dialog: a confirm carrying a chosen object, or a cancel.
 */
package com.galvino.livecams.mylivecamerastst.callbacks;

public interface DialogClickCallBack {

    void onClick(Object resource);
    void onCancelClick();
}
