// Stands in for Firebase components' container and factory, implemented by CardBitmapPool's
// library part.
package app.components

interface DependencyContainer

interface InstanceFactory {
    fun create(registry: DependencyContainer?): Any?
}
