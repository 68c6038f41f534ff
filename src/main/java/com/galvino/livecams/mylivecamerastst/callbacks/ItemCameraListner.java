/*
 * Listener for camera list items: a click by position, optionally with its CameraModel, and a
 * favorite-button click.
 */
package com.galvino.livecams.mylivecamerastst.callbacks;

import com.example.librarieshub.model.CameraModel;
import com.example.librarieshub.model.Item;

public interface ItemCameraListner {
    void onClick(int position);
    void onClick(int position, CameraModel item);

    void onFavoriteButtonClick(Item item);
}
