/*
 * Wraps Android Geocoder lookups and location-setting checks in static helpers. getAddress turns
 * coordinates into a two-entry list, and getAddressListFromLocationName turns a search string into
 * AddressModel objects. Both build a Geocoder with the default locale and treat an IOException
 * from the lookup as no result. isLocationEnabled reads the system location mode, and
 * showLocationSettingDialog offers to open the system location settings, reporting back through
 * the caller's request code.
 */
package com.example.myapplication.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.location.Geocoder
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import com.example.myapplication.AddressModel

import java.io.IOException
import java.util.Locale

class AddressUtility {

    companion object {


        /**
         * Returns a place name at index 0 and a full address line at index 1. Every branch,
         * including the IOException path, adds exactly one entry to each slot, so callers can
         * index both.
         */
        fun getAddress(context: Context, LATITUDE: Double, LONGITUDE: Double): ArrayList<String> {
            val addressList = ArrayList<String>()
            //Set Address
            val geocoder = Geocoder(context, Locale.getDefault())
            try {
                // Asks for at most one match, so only the first result is ever read.
                val addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1)
                if (addresses != null && addresses.size > 0) {
                    // Place name fallback order is subLocality, then subAdminArea, then adminArea.
                    // For example, a null subLocality with subAdminArea "X" yields "X".
                    if (addresses[0].subLocality != null)
                    {
                        addressList.add(addresses[0].subLocality)
                    }
                    else if(addresses[0].subAdminArea != null)
                    {
                        addressList.add(addresses[0].subAdminArea)
                    }
                    else if(addresses[0].adminArea !=null)
                    {
                        // An adminArea that is present but empty is treated as missing and gets
                        // the placeholder.
                        if(addresses[0].adminArea!!.contentEquals(""))
                        {
                            addressList.add("No Address Name Found")
                        }
                        else
                        {
                            addressList.add(addresses[0].adminArea)
                        }

                    }
                    else {
                        addressList.add("No Address Name Found")
                    }

                } else {
                    addressList.add("No Address Name Found ")
                }

                //Set Area Name
                if (addresses != null && addresses.size > 0 && addresses[0].getAddressLine(0) != null) {
                    if(addresses[0].getAddressLine(0)!!.contentEquals(""))
                    {
                        addressList.add("No Area Name Found")
                    }
                    else
                    {
                        addressList.add(addresses[0].getAddressLine(0).toString())
                    }
                } else {
                    addressList.add("No Area Name Found")
                }
            }

            catch (e: IOException) {
                // A failed lookup, such as a network or service error, still fills both slots so
                // the list keeps its two-entry shape.
                addressList.add("No Address Name Found")
                addressList.add("No Area Found")

            }

            return addressList
        }

        /**
         * Returns up to five matches, or null when there are no matches or the lookup throws
         * IOException. It never returns an empty list.
         */
        fun getAddressListFromLocationName(context: Context,address: String):ArrayList<AddressModel>?
        {
            var addressModelList = ArrayList<AddressModel>()
            val geocoder = Geocoder(context, Locale.getDefault())
            try {
                val addresses = geocoder.getFromLocationName(address,5)
                if (addresses != null && !addresses.isEmpty()) {

                    addresses.forEach{
                        val addressModel = AddressModel()
                        addressModel.lat = it.latitude
                        addressModel.lng = it.longitude
                        addressModel.address = it.getAddressLine(0)
                        // placeName prefers featureName, then subLocality, locality, subAdminArea
                        // and adminArea. If all are null, it keeps whatever default AddressModel
                        // gives it.
                        if(it.featureName != null)
                        {
                            addressModel.placeName = it.featureName
                        }
                        else if(it.subLocality != null)
                        {
                            addressModel.placeName = it.subLocality
                        }
                        else if(it.locality !=null)
                        {
                            addressModel.placeName = it.locality
                        }
                        else if(it.subAdminArea != null)
                        {
                            addressModel.placeName = it.subAdminArea
                        }
                        else if(it.adminArea !=null)
                        {
                            addressModel.placeName = it.adminArea
                        }
                        addressModelList!!.add(addressModel)

                    }

                    return addressModelList

                }
            }

            catch (e: IOException) {

            }
            return null
        }


        fun isLocationEnabled(context: Context):Boolean
        {
            var locationMode=0
            try {
                // A missing setting leaves locationMode at 0, which equals LOCATION_MODE_OFF, so
                // the method then reports location as disabled.
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        }

        /**
         * Choosing Yes launches the location settings screen for a result, so the calling Activity
         * gets requestCode back in onActivityResult and can check isLocationEnabled again.
         * Choosing No just dismisses the dialog.
         */
        fun showLocationSettingDialog(context: Activity,requestCode:Int)
        {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("GPS not enabled")
            builder.setMessage("Want to enable?")
            builder.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    context.startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        requestCode
                    )
                }
            })
            builder.setNegativeButton("No", null)
            val alertDialog = builder.create()
            // getButton must come after show(), because the dialog's buttons are not available
            // before it is shown.
            alertDialog.show()

            //To change the button font color
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)



        }



    }



}
