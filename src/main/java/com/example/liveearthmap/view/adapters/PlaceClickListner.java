/*
 * Callback that receives the AddressModel of a place the user clicked.
 */
package com.example.liveearthmap.view.adapters;

import com.example.myapplication.AddressModel;

public interface PlaceClickListner {
    void onPlaceClick(AddressModel model);
}
