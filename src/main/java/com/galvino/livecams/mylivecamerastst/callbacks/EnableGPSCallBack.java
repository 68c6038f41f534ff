/*
 * Callback for a GPS-enable prompt, with one method for each answer.
 */
package com.galvino.livecams.mylivecamerastst.callbacks;

public interface EnableGPSCallBack {

    public void onYesClick();

    public void onCancelClick();
}
