// Stand-in for the Kotlin runtime's exception for a state of no known kind.
package d1

class c_2 : RuntimeException()
