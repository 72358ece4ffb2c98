package builders

import generator.ConstantsConfig
import generator.Side
import kotlin.random.Random
import model.Exit
import model.WorldMap

class ExitsBuilder(val constantsConfig: ConstantsConfig) {
    /**
     * With a neighbour on side, its exits on the facing edge are moved onto this level's edge.
     * Otherwise RIGHT gets two exits on different rows, the lower first, TOP one on an odd
     * column, and LEFT and BOTTOM none.
     */
    fun getExits(x: Int, y: Int, side: Side, worldMap: WorldMap): List<Exit> {
        val right = constantsConfig.levelWidth - 1
        val top = constantsConfig.levelHeight - 1
        val neighbour = worldMap.getNeighbour(x, y, side)
        if (neighbour != null) {
            return when (side) {
                Side.LEFT -> neighbour.exits.filter { it.x == right }.map { Exit(0, it.y) }
                Side.RIGHT -> neighbour.exits.filter { it.x == 0 }.map { Exit(right, it.y) }
                Side.TOP -> neighbour.exits.filter { it.y == 0 }.map { Exit(it.x, top) }
                Side.BOTTOM -> neighbour.exits.filter { it.y == top }.map { Exit(it.x, 0) }
            }
        }
        return when (side) {
            Side.RIGHT -> {
                val first = Random.nextInt(1, top - 1)
                listOf(Exit(right, first), Exit(right, Random.nextInt(first + 1, top)))
            }

            Side.TOP -> listOf(Exit(2 * Random.nextInt(right / 2) + 1, top))
            else -> emptyList()
        }
    }
}
