/*
 * Stores generated levels by grid coordinate and finds neighbours. Here TOP is y + 1 and BOTTOM is
 * y − 1.
 */
package model

import generator.ConstantsConfig
import generator.Side
import generator.generateLevel

class WorldMap {
    val levels: MutableMap<Pair<Int, Int>, LevelMap> = mutableMapOf()


    /**
     * The world passes itself in, so levels added earlier affect the borders of this one. Adding
     * to an occupied cell replaces the old level.
     */
    fun addLevel(x: Int, y: Int, constantsConfig: ConstantsConfig) =
        levels.put(Pair(x, y), generateLevel(x, y, this, constantsConfig))


    /**
     * An empty world reports 1. Negative coordinates do not count toward the size.
     */
    val width: Int get() = (levels.keys.map { it.first }.maxOrNull() ?: 0) + 1
    val height: Int get() = (levels.keys.map { it.second }.maxOrNull() ?: 0) + 1

    fun getLevel(x: Int, y: Int): LevelMap? = levels[Pair(x, y)]

    fun getNeighbour(x: Int, y: Int, side: Side): LevelMap? = when (side) {

        Side.LEFT -> levels[Pair(x - 1, y)]
        Side.TOP -> levels[Pair(x, y + 1)]
        Side.RIGHT -> levels[Pair(x + 1, y)]
        Side.BOTTOM -> levels[Pair(x, y - 1)]

    }
}
