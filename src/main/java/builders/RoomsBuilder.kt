/*
 * Splits a band of level height into stacked rooms and gives every room but the last a row of tree
 * positions with one gap for passage. buildRooms evens out the heights, shifts height randomly
 * within adjacent pairs, stacks rooms from y = 1, then asks getBorder for each border row.
 * getBorder returns an empty row when isOverlaps finds an exit on the border rows.
 */
package builders

import generator.ConstantsConfig
import model.model.Room
import kotlin.random.Random

private const val LOOP_STEP = 2

class RoomsBuilder(
    val constantsConfig: ConstantsConfig
) {

    /**
     * roomsCount - четное
     */
    internal fun buildRooms(
        levelHeight: Int,
        roomsCount: Int,
        outs: IntArray
    ): List<Room> {
        outs.sort()
        val rooms = ArrayList<Room>(roomsCount)
        (0 until roomsCount).forEach { _ ->
            rooms.add(Room(0, 0))
        }

        val heights = IntArray(roomsCount)
        // Integer division leaves a remainder below roomsCount, which the loop below adds one unit
        // at a time.
        val initialRoomSize: Int = levelHeight / roomsCount
        for (i in 0 until roomsCount) {
            heights[i] = initialRoomSize
        }

        var i = 0

        // Increments go to indices 0, 2, then 1. For example, levelHeight 22 with 4 rooms starts
        // at 5 each, and heights[0] and heights[2] become 6.
        while (heights.sum() != levelHeight) {
            heights[i]++
            i += LOOP_STEP

            if (i >= rooms.size - 1)
                i = 1
        }

        // Добавим случайные смещения
        val bound: Int = heights.minOrNull()!! - 3
        // Pairs (j, j+1) need an even roomsCount. Each shift adds to one room what it takes from
        // the other, so the total stays levelHeight.
        for (j in heights.indices step 2) {
            val v = Random.nextInt(bound)
            if (Random.nextBoolean()) {
                heights[j] = heights[j] + v
                heights[j + 1] = heights[j + 1] - v
            } else {
                heights[j] = heights[j] - v
                heights[j + 1] = heights[j + 1] + v
            }
        }

        // Each room starts right after the previous one, so rooms tile the band without gaps.
        rooms.indices.forEach { j ->
            // Задаем y
            rooms[j].y =
                if (j == 0) 1 else (rooms[j - 1].y + rooms[j - 1].height)
            // Задаем высоту
            rooms[j].height = heights[j]

            // Создаем границу
            rooms[j].treesPositions =
                if (j == rooms.size - 1) emptyList() else getBorder(
                    width = constantsConfig.levelWidth - 2,
                    y = rooms[j].y + heights[j] - 2,
                    outs = outs
                )
        }

        return rooms
    }

    private fun getBorder(width: Int, y: Int, outs: IntArray): List<Int> {
        val border = mutableListOf<Int>()
        // Проверяем не пересекаются ли с выходами
        if (isOverlaps(y = y, outs = outs)) {
            return border
        }
        // Опеределяет с какой стороны будет отступ для прохода
        val treesCount = if (width % 2 == 0) {
            width / 2
        } else {
            (width + 1) / 2
        }
        // The index pass is left out, making the opening. With width 8 and treeSize 2, treesCount
        // is 4, and pass 1 gives positions 1, 4 and 6.
        val pass = Random.nextInt(treesCount)
        for (k in 0 until treesCount) {
            if (k < pass) {
                border += k * constantsConfig.treeSize + 1
            } else if (k > pass)
                border += k * constantsConfig.treeSize
        }

        return border
    }

    private fun isOverlaps(y: Int, outs: IntArray): Boolean {
        // A border at y is dropped if any exit sits on y or y + 1.
        return outs.any { it == y || it - 1 == y }
    }

}
