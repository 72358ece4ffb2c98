/*
 * Checks that a level's fence mirrors the facing edge of a level already placed beside it. Tree
 * halves swap left for right across vertical edges and bottom for top across horizontal ones, and
 * every other value is expected as stone. Exit positions on the shared edge must match. It also
 * checks a right fence built with no neighbour.
 */
package builders

import generator.ConstantsConfig
import generator.Side
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import model.Exit
import model.Segment
import model.WorldMap

class BordersBuilderTest {
    /**
     * The positional arguments give width 20, height 30, tree halves 1 to 4 and stone 5, so x = 19
     * is the right edge and y = 29 is the top edge.
     */
    private val config = ConstantsConfig(20, 30, 2, 1, 2, 3, 4, 5)

    @Test
    fun mirrorsLeftAndBottomNeighbours() {
        val world = WorldMap()
        world.addLevel(0, 0, config)
        world.addLevel(1, 0, config)
        world.addLevel(1, 1, config)
        val origin = world.getLevel(0, 0)!!
        val beside = world.getLevel(1, 0)!!
        val above = world.getLevel(1, 1)!!

        // A left half on origin's right edge (x = 19) must appear as the matching right half at x
        // = 0 of the level beside it.
        val halves = mapOf(config.treeTopLeft to config.treeTopRight, config.treeBottomLeft to config.treeBottomRight)
        val left = origin.segments.filter { it.x == 19 }.map { Segment(0, it.y, halves[it.value] ?: config.stone) }
        assertTrue(beside.segments.containsAll(left))
        assertEquals(origin.exits.filter { it.x == 19 }.map { it.y }, beside.exits.filter { it.x == 0 }.map { it.y })

        // Across the horizontal edge, a bottom half on y = 29 must become the matching top half at
        // y = 0 of the level above.
        val tops = mapOf(config.treeBottomLeft to config.treeTopLeft, config.treeBottomRight to config.treeTopRight)
        val bottom = beside.segments.filter { it.y == 29 }.map { Segment(it.x, 0, tops[it.value] ?: config.stone) }
        assertTrue(above.segments.containsAll(bottom))
        assertEquals(beside.exits.filter { it.y == 29 }.map { it.x }, above.exits.filter { it.y == 0 }.map { it.x })
    }

    @Test
    fun mirrorsRightAndTopNeighboursOntoTheirOwnEdge() {
        val world = WorldMap()
        world.addLevel(0, 0, config)
        // (-1,0) is added after (0,0), so its existing neighbour is on its right, and its x = 19
        // column is expected to mirror origin's x = 0 column.
        world.addLevel(-1, 0, config)
        val halves = mapOf(config.treeTopRight to config.treeTopLeft, config.treeBottomRight to config.treeBottomLeft)
        val right = world.getLevel(0, 0)!!.segments.filter { it.x == 0 }
            .map { Segment(19, it.y, halves[it.value] ?: config.stone) }
        assertTrue(world.getLevel(-1, 0)!!.segments.containsAll(right))

        world.addLevel(1, 1, config)
        world.addLevel(1, 0, config)
        // (1,0) is added after (1,1) above it, so its top-left corner (0, 29) is expected to hold
        // a bottom-right half.
        assertTrue(world.getLevel(1, 0)!!.segments.contains(Segment(0, 29, config.treeBottomRight)))
    }

    @Test
    fun rightFenceLeavesNoHalfTree() {
        // With exits at rows 5 and 12 and no neighbour, rows 6 to 11 must hold three stacked
        // bottom-left and top-left pairs, and each bottom-left half needs its top-left half
        // directly above it.
        val fence = BordersBuilder(config).buildBorder(0, 0, Side.RIGHT, listOf(Exit(19, 5), Exit(19, 12)), null)
        assertEquals(
            listOf(config.treeBottomLeft, config.treeTopLeft).let { it + it + it },
            fence.filter { it.y in 6..11 }.sortedBy { it.y }.map { it.value }
        )
        fence.filter { it.value == config.treeBottomLeft }.forEach { half ->
            assertTrue(fence.contains(Segment(19, half.y + 1, config.treeTopLeft)))
        }
    }
}
