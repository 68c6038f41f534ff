/*
 * Gson target for getAllFamousPlaces, where the JSON "data" array fills data, which stays null if
 * that key is absent.
 */
package com.example.librarieshub.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FamousPlacesResponse {


    public ArrayList<FamousPlaceModel> getData() {
        return data;
    }

    @SerializedName("data")
    @Expose
    public ArrayList<FamousPlaceModel> data = null;
}
