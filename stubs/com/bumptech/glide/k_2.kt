// Stands in for a Glide disk-cache internal (an editor whose e() finishes the edit), named only by
// the library branch of LambdaCallback (last branch).
package com.bumptech.glide

abstract class k_2 {
    abstract fun e()
}
