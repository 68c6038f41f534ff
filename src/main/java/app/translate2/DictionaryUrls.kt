package app.translate2

/**
 * Base URLs of the dictionary and image-search services, read from the system properties
 * "dictionary.url" and "images.url" (defaults: the public services).
 */
object DictionaryUrls {
    val entries: String
        get() = System.getProperty("dictionary.url", "https://api.dictionaryapi.dev/api/v2/entries/en/")
    val images: String
        get() = System.getProperty("images.url", "https://pixabay.com/api/")
}
