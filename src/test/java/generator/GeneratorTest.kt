/*
 * Generates the origin level in an empty world and checks its exits, its fences and its room
 * trees.
 */
package generator

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import model.WorldMap

class GeneratorTest {
    private val config = ConstantsConfig(20, 30, 2, 1, 2, 3, 4, 5)

    @Test
    fun generatesOriginLevel() {
        val level = generateLevel(0, 0, WorldMap(), config)
        val right = level.exits.filter { it.x == 19 }
        assertEquals(2, right.size)
        assertTrue(right[0].y < right[1].y)
        // The right fence must leave both exit rows open.
        assertTrue(right.none { exit -> level.segments.any { it.x == 19 && it.y == exit.y } })

        // The single top exit must sit on an odd column, matching the 2 * k + 1 choice in
        // ExitsBuilder.
        val top = level.exits.single { it.y == 29 }
        assertEquals(1, top.x % 2)
        assertTrue(level.segments.none { it.x == top.x && it.y == 29 })
        assertTrue(level.segments.none { it.x == 0 && it.y in 1..2 })

        // Room trees lie inside the fences; each bottom-left half heads a whole 2x2 block.
        val trees = level.segments.filter { it.x in 1..18 && it.y in 1..28 }
        assertTrue(trees.isNotEmpty())
        trees.filter { it.value == config.treeBottomLeft }.forEach { t ->
            assertTrue(trees.contains(t.copy(y = t.y + 1, value = config.treeTopLeft)))
            assertTrue(trees.contains(t.copy(x = t.x + 1, value = config.treeBottomRight)))
            assertTrue(trees.contains(t.copy(x = t.x + 1, y = t.y + 1, value = config.treeTopRight)))
        }
        // Four tiles for each bottom-left half means no tree tile lies outside a whole 2x2 block.
        assertEquals(trees.size, 4 * trees.count { it.value == config.treeBottomLeft })
        // Room trees must avoid the right exit rows, which generateLevel passes to buildRooms as
        // outs.
        assertTrue(trees.none { tree -> right.any { it.y == tree.y } })
    }
}
