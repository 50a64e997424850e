// Stand-in for the Kotlin runtime's function marker type.
package w4

interface h_2
