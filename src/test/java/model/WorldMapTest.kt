/*
 * Checks WorldMap bookkeeping. Its size grows to cover every added coordinate, an empty cell reads
 * as null, and neighbours are found by side. Adding a level at a position that is already taken
 * returns the level already there.
 */
package model

import generator.ConstantsConfig
import generator.Side
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame

class WorldMapTest {
    private val config = ConstantsConfig(20, 30, 2, 1, 2, 3, 4, 5)

    @Test
    fun readsTheWorld() {
        val world = WorldMap()
        // An empty world already reports a width of 1.
        assertEquals(1, world.width)
        assertNull(world.addLevel(0, 0, config))
        world.addLevel(2, 1, config)
        // Levels at x = 0 and x = 2 give a width of 3 even though x = 1 is empty.
        assertEquals(3, world.width)
        assertEquals(2, world.height)
        assertNull(world.getLevel(1, 0))

        val origin = world.getLevel(0, 0)
        assertSame(origin, world.getNeighbour(1, 0, Side.LEFT))
        assertSame(origin, world.getNeighbour(0, 1, Side.BOTTOM))
        assertSame(world.getLevel(2, 1), world.getNeighbour(2, 0, Side.TOP))
        assertNull(world.getNeighbour(0, 0, Side.RIGHT))
        assertSame(origin, world.addLevel(0, 0, config))
    }
}
