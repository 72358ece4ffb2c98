package model

import generator.ConstantsConfig
import generator.Side

class LevelMap(
    val segments: MutableSet<Segment>,
    val exits: MutableList<Exit>,
    val constantsConfig: ConstantsConfig
) {
    fun addExits(list: List<Exit>) {
        exits.addAll(list)
    }

    fun addSegments(list: List<Segment>) {
        segments.addAll(list)
    }

    /**
     * Segments on the edge facing a level that lies on side of this one.
     */
    fun getNeighborSide(side: Side): List<Segment> = segments.filter {
        when (side) {
            Side.LEFT -> it.x == constantsConfig.levelWidth - 1
            Side.RIGHT -> it.x == 0
            Side.TOP -> it.y == 0
            Side.BOTTOM -> it.y == constantsConfig.levelHeight - 1
        }
    }
}
