package com.example.myapplication.utils

import android.app.Activity
import android.view.inputmethod.InputMethodManager

/**
 * Needs an Activity because both the focused view and its window token come from it.
 */
fun hideKeyboard(ctx: Activity){
    //Only hide when a view currently has focus, so we can grab the correct window token off of it.
    if(ctx.currentFocus != null){
        val imm = ctx.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(ctx.currentFocus!!.windowToken, 0)
    }
}
