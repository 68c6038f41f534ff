/*
 * Listener for list items: a click by position, optionally with the clicked View, and a
 * favorite-button click.
 */
package com.galvino.livecams.mylivecamerastst.callbacks;

import android.view.View;

import com.example.librarieshub.model.Item;

public interface ItemClickListner {

    public void onClick(int position);

    public void onClick(int position, View view);

    void onFavoriteButtonClick(Item item);
}
