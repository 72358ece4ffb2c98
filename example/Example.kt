/*
 * Builds three adjacent levels in a 20x30 world and prints each one as text, one character per
 * tile and top row first.
 */
import generator.ConstantsConfig
import model.WorldMap

// Tree halves draw as /\ over \/; a stone is #, an exit E.
fun main() {
    val config = ConstantsConfig(
        levelWidth = 20, levelHeight = 30, treeSize = 2,
        treeTopLeft = 1, treeTopRight = 2, treeBottomLeft = 3, treeBottomRight = 4, stone = 5
    )
    val world = WorldMap()
    // (1,0) is added after (0,0), which lies on its left, and (1,1) is added after (1,0), which
    // lies below it.
    listOf(0 to 0, 1 to 0, 1 to 1).forEach { (x, y) -> world.addLevel(x, y, config) }
    listOf(1 to 1, 0 to 0, 1 to 0).forEach { (x, y) ->
        val level = world.getLevel(x, y)!!
        println("level ($x, $y)")
        // Row 0 is the bottom row, so rows are walked down from levelHeight - 1 to print the top
        // row first.
        for (row in config.levelHeight - 1 downTo 0) {
            println((0 until config.levelWidth).joinToString("") { col ->
                val tile = level.segments.lastOrNull { it.x == col && it.y == row }?.value
                // A tile prints E only when it is an exit and no segment covers it.
                if (tile == null && level.exits.any { it.x == col && it.y == row }) "E"
                else when (tile) { 1, 4 -> "/"; 2, 3 -> "\\"; 5 -> "#"; else -> "." }
            })
        }
    }
}
