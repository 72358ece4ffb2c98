package model.model

class Room(var y: Int, var height: Int) {
    var treesPositions: List<Int> = emptyList()

    // Row of the bottom tiles of the room's tree border
    fun borderY(): Int = y + height - 2
}
