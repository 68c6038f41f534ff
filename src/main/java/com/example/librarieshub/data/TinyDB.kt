/*
 * Wraps a SharedPreferences file named TinyDB. The scalar getters and setters pass straight
 * through, and each write uses apply, so a read made right after already sees the new value.
 * Object lists are stored as a JSON array of JSON strings, one per item, and are read back by
 * decoding the outer array and then each item into the given class.
 */
package com.example.librarieshub.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Small key-value store over SharedPreferences; lists of objects are kept as Gson JSON strings.
 */
class TinyDB private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("TinyDB", Context.MODE_PRIVATE)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getListObject(key: String, clazz: Class<*>): ArrayList<Any> {
        val gson = Gson()
        val list = ArrayList<Any>()
        // A missing key returns an empty list instead of failing.
        val stored = preferences.getString(key, null) ?: return list
        for (json in gson.fromJson(stored, Array<String>::class.java)) {
            list.add(gson.fromJson(json, clazz))
        }
        return list
    }

    fun putListObject(key: String, list: ArrayList<*>?) {
        val gson = Gson()
        // A null list is saved as an empty array, so getListObject later returns an empty list for
        // it.
        val items = list?.map { gson.toJson(it) } ?: emptyList()
        preferences.edit().putString(key, gson.toJson(items)).apply()
    }

    companion object {
        // Android keeps one SharedPreferences per name, so each wrapper sees the same values.
        fun getInstance(context: Context): TinyDB = TinyDB(context.applicationContext)
    }
}
