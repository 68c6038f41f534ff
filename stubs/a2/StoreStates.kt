// Stands in for DataStore's internal store states (not a dependency of the app) named only by the
// library branch of StateHandler (kind 0): o0_2 the base, c_2 data (a = value), l_2 and k_2
// failures (a = cause), p0_2 not yet initialized.
package a2

abstract class o0_2

class c_2(@JvmField val a: Any) : o0_2()

class l_2(@JvmField val a: Throwable) : o0_2()

class k_2(@JvmField val a: Throwable) : o0_2()

class p0_2 : o0_2()
