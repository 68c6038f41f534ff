/*
 * Holds an icon as an Int, a display name and its ActionTypes tag.
 */
package com.example.librarieshub.model

import com.example.librarieshub.enums.ActionTypes

data class MainScreenActions(val icon: Int, val name : String, val type : ActionTypes)
