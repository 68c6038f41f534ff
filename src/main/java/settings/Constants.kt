/*
 * An empty singleton object with no members or state.
 */
package settings

object Constants
