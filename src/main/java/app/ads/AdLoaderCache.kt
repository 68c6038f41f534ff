package app.ads

typealias AdLoaderCache = AdManager
