/*
 * Produces the edge tiles of one level map as lists of Segment values, one side at a time.
 * buildBorder either rebuilds a side from the neighbour map's getNeighborSide result, swapping
 * each tree half for its counterpart and turning any other value into stone, or generates a fresh
 * side. Fresh left and bottom sides alternate two tree values. Fresh right and top sides are split
 * into runs around exit positions, which get no tile. Right-side runs of odd length get one stone
 * so the tree halves still pair up.
 */
package builders

import generator.ConstantsConfig
import generator.Side
import kotlin.random.Random
import model.Exit
import model.LevelMap
import model.Segment

class BordersBuilder(val constantsConfig: ConstantsConfig) {
    /**
     * An existing neighbour always takes priority, so exits are ignored in that case; without one,
     * the RIGHT and TOP sides read exits by index.
     */
    internal fun buildBorder(
        x: Int,
        y: Int,
        side: Side,
        exits: List<Exit>,
        neighbour: LevelMap?
    ): List<Segment> {
        if (neighbour != null) {
            return mapSideBySide(neighbour.getNeighborSide(side), side)
        } else {
            return generateSide(x, y, exits, side)
        }
    }

    /**
     * Each branch forces the coordinate across the border to the opposite edge and keeps the
     * coordinate along it. For example, a neighbour segment at y=5 becomes a LEFT segment at x=0,
     * y=5, and its treeTopLeft becomes treeTopRight.
     */
    private fun mapSideBySide(neighborSide: List<Segment>, side: Side): List<Segment> {
        return when (side) {
            Side.LEFT -> neighborSide.map {
                convertRightToLeft(
                    it,
                    constantsConfig.treeTopLeft,
                    constantsConfig.treeTopRight,
                    constantsConfig.treeBottomLeft,
                    constantsConfig.treeBottomRight
                )
            }

            // convertRightToLeft always writes x=0, so the following copy moves every RIGHT
            // segment to the last column.
            Side.RIGHT -> neighborSide.map {
                convertRightToLeft(
                    it,
                    constantsConfig.treeTopRight,
                    constantsConfig.treeTopLeft,
                    constantsConfig.treeBottomRight,
                    constantsConfig.treeBottomLeft
                )
            }.map { it.copy(x = constantsConfig.levelWidth - 1) }

            // As with RIGHT, the converter writes y=0 and the copy then moves TOP segments to the
            // last row.
            Side.TOP -> neighborSide.map {
                convertTopToBottomSegments(
                    it,
                    constantsConfig.treeTopLeft,
                    constantsConfig.treeBottomLeft,
                    constantsConfig.treeTopRight,
                    constantsConfig.treeBottomRight
                )
            }.map { it.copy(y = constantsConfig.levelHeight - 1) }

            Side.BOTTOM -> neighborSide.map {
                convertTopToBottomSegments(
                    it,
                    constantsConfig.treeBottomLeft,
                    constantsConfig.treeTopLeft,
                    constantsConfig.treeBottomRight,
                    constantsConfig.treeTopRight
                )
            }
        }

    }

    /**
     * Only the two matched values are swapped; anything else, stone included, comes back as stone
     * at column 0 with the same row.
     */
    private fun convertRightToLeft(
        segment: Segment,
        match1: Int,
        replace1: Int,
        match2: Int,
        replace2: Int
    ): Segment {
        return when (segment.value) {
            match1 -> Segment(0, segment.y, replace1)
            match2 -> Segment(0, segment.y, replace2)
            else -> Segment(0, segment.y, constantsConfig.stone)
        }

    }

    /**
     * Same value mapping as convertRightToLeft, but it keeps x and pins y to 0.
     */
    private fun convertTopToBottomSegments(
        segment: Segment,
        match1: Int,
        replace1: Int,
        match2: Int,
        replace2: Int
    ): Segment {
        return when (segment.value) {
            match1 -> Segment(segment.x, 0, replace1)
            match2 -> Segment(segment.x, 0, replace2)
            else -> Segment(segment.x, 0, constantsConfig.stone)
        }
    }

    private fun generateSide(x: Int, y: Int, exits: List<Exit>, side: Side): List<Segment> {
        val list = mutableListOf<Segment>()
        when (side) {
            Side.LEFT -> {
                // For the map at (0,0), row 0 gets a single tree and rows 1 and 2 get no tile,
                // which leaves a gap in the left edge.
                if (x == 0 && y == 0) {
                    list.add(Segment(0, 0, constantsConfig.treeTopRight))
                    for (i in 3 until constantsConfig.levelHeight - 1) {
                        list.add(
                            Segment(
                                0,
                                i,
                                if (i % 2 != 0) constantsConfig.treeBottomRight else constantsConfig.treeTopRight
                            )
                        )
                    }
                } else {
                    // Even rows get treeTopRight and odd rows get treeBottomRight. The last row,
                    // levelHeight-1, is never filled on this side.
                    for (i in 0 until constantsConfig.levelHeight - 1) {
                        list.add(
                            Segment(
                                0,
                                i,
                                if (i % 2 != 0) constantsConfig.treeBottomRight else constantsConfig.treeTopRight
                            )
                        )
                    }
                }
            }

            // Needs at least two exits, with exits[0].y below exits[1].y. The three runs cover
            // rows 1 to levelHeight-2, and each exit row and row 0 are left out.
            Side.RIGHT -> {
                list.addAll(
                    buildVerticalBorderSegment(
                        1,
                        exits[0].y,
                        constantsConfig.treeBottomLeft,
                        constantsConfig.treeTopLeft
                    )
                )
                list.addAll(
                    buildVerticalBorderSegment(
                        exits[0].y + 1,
                        exits[1].y,
                        constantsConfig.treeBottomLeft,
                        constantsConfig.treeTopLeft
                    )
                )
                list.addAll(
                    buildVerticalBorderSegment(
                        exits[1].y + 1,
                        constantsConfig.levelHeight - 1,
                        constantsConfig.treeBottomLeft,
                        constantsConfig.treeTopLeft
                    )
                )
            }

            // Only maps in row y=0 get a bottom edge; any other map returns an empty list. The
            // column parity that chooses treeTopRight over treeTopLeft flips when x is 0.
            Side.BOTTOM -> {
                if (y == 0) {
                    if (x == 0) {
                        for (i in 0 until constantsConfig.levelWidth) {
                            if (i % 2 == 0) list.add(Segment(i, 0, constantsConfig.treeTopRight))
                            else list.add(Segment(i, 0, constantsConfig.treeTopLeft))
                        }
                    } else {
                        for (i in 0 until constantsConfig.levelWidth) {
                            if (i % 2 == 0) list.add(Segment(i, 0, constantsConfig.treeTopLeft))
                            else list.add(Segment(i, 0, constantsConfig.treeTopRight))
                        }
                    }
                }
            }

            Side.TOP -> {
                // The exit column is forced to be odd: an exit at x=4 becomes 5. The run 0..4 then
                // holds an odd count that starts and ends on the closing half.
                val exit = if (exits[0].x % 2 == 0) exits[0].x + 1 else exits[0].x
                list.addAll(
                    buildHorizontalBorderSegment(
                        0,
                        exit,
                        constantsConfig.treeBottomLeft,
                        constantsConfig.treeBottomRight
                    )
                )
                // The second run starts just past the exit. Because from is not 0 there, its first
                // tile is the opening half.
                list.addAll(
                    buildHorizontalBorderSegment(
                        exit + 1,
                        constantsConfig.levelWidth,
                        constantsConfig.treeBottomLeft,
                        constantsConfig.treeBottomRight
                    )
                )
            }
        }
        return list
    }

    /**
     * Fills part of the last column with alternating open/close halves. An odd-length span cannot
     * pair evenly, so one row becomes stone.
     */
    private fun buildVerticalBorderSegment(
        from: Int,
        to: Int,
        openSegment: Int,
        closeSegment: Int
    ): List<Segment> {
        // Alternates open/close tree halves; after a close or a stone a new pair starts
        fun getSegmentValue(list: List<Segment>, openSegment: Int, closeSegment: Int): Int {
            return if (list.isEmpty()) openSegment
            else if (list.last().value == closeSegment || list.last().value == constantsConfig.stone) openSegment
            else closeSegment
        }

        // to minus from is the number of rows filled. A negative value yields no rows.
        val range = to - from
        val list = mutableListOf<Segment>()
        // Row where a stone fills the gap left by an odd number of rows
        var stone = -1
        // When an odd span equals its start row, that row becomes the stone; with from=3 and to=6
        // the stone is row 3.
        if (range == from && range % 2 != 0) {
            stone = from
        } else if (range % 2 != 0) {
            // until equals to-1, so the random stone row lies in from..to-2 and leaves at least
            // one row after it.
            val until = (range + (from - 1))
            stone = if (from == until) from else Random.nextInt(from, until)
        }
        for (i in from until to) {
            if (i == stone) {
                // A stone is never placed inside an open/close pair. If the row is due to close a
                // pair, the close is written and the stone moves down one row. For example, with
                // from=1, to=4 and stone=2, the rows become open, close, stone.
                if (getSegmentValue(list, openSegment, closeSegment) == closeSegment) {
                    list.add(Segment(constantsConfig.levelWidth - 1, i, closeSegment))
                    stone++
                } else list.add(Segment(constantsConfig.levelWidth - 1, i, constantsConfig.stone))
            } else {
                list.add(
                    Segment(
                        constantsConfig.levelWidth - 1, i,
                        getSegmentValue(list, openSegment, closeSegment)
                    )
                )
            }
        }
        return list
    }

    /**
     * Unlike the vertical version, there is no stone handling, so an odd span simply ends on an
     * unpaired half.
     */
    private fun buildHorizontalBorderSegment(
        from: Int,
        to: Int,
        openSegment: Int,
        closeSegment: Int
    ): List<Segment> {

        fun getSegmentValue(list: List<Segment>, openSegment: Int, closeSegment: Int): Int {
            // A run starting at column 0 begins with the closing half. For example, 0..4 gives
            // close, open, close, open, close.
            if (list.isEmpty()) return if (from == 0) closeSegment else openSegment
            return if (list.last().value == closeSegment) openSegment
            else closeSegment
        }

        val list = mutableListOf<Segment>()
        for (i in from until to) {
            list.add(
                Segment(
                    i, constantsConfig.levelHeight - 1, getSegmentValue(
                        list,
                        openSegment,
                        closeSegment
                    )
                )
            )
        }
        return list
    }
}
