package model

/**
 * One tile of a level. Row 0 is the bottom row.
 */
data class Segment(val x: Int, val y: Int, val value: Int)
