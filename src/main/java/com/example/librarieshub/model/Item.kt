package com.example.librarieshub.model

/**
 * A webcam entry holding the URL of its latest snapshot image.
 */
class Item(var lastSnapshot: String = "")
