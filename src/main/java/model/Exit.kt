package model

/**
 * The tile of an opening in the level's edge.
 */
data class Exit(val x: Int, val y: Int)
