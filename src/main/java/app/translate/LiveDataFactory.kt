/*
 * Stateless singleton function object: every call builds a new k0_2<String> instance.
 */
package app.translate

import androidx.lifecycle.k0_2

object LiveDataFactory : () -> k0_2<String> {
    override fun invoke(): k0_2<String> = k0_2()
}
