package h2

/** Obfuscated name of exifinterface's byte-ordered input stream; only read(b, off, len) is used. */
typealias b_2 = java.io.InputStream
