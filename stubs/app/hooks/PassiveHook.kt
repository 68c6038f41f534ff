// Stands in for a library marker interface that CardBitmapPool implements (no members).
package app.hooks

interface PassiveHook
