// Stands in for a library-internal lock object of Glide's disk cache, named only by the library
// branch of LambdaCallback (last branch).
package hf

class RequestLock
