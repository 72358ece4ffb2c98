/*
 * Builds one level at grid cell (x, y) of a WorldMap. It gathers exits for all four sides and adds
 * border fences for each side, passing along the neighbouring level if there is one. It then
 * divides the inner height into rooms and places two-by-two trees along each room border. The
 * neighbour lookups mean the result depends on which levels the world already holds.
 */
package generator

import builders.BordersBuilder
import builders.ExitsBuilder
import builders.RoomsBuilder
import model.Exit
import model.LevelMap
import model.Segment
import model.WorldMap
import model.model.Room

fun generateLevel(
    x: Int,
    y: Int,
    worldMap: WorldMap,
    constantsConfig: ConstantsConfig
): LevelMap {

    // The map starts empty and is filled in order: exits, outer borders, then room trees.
    val map = LevelMap(mutableSetOf(), mutableListOf(), constantsConfig)

    // Строим локации по стророн света
    val exitsBuilder = ExitsBuilder(constantsConfig = constantsConfig)
    val bordersBuilder = BordersBuilder(constantsConfig)
    val roomsBuilder = RoomsBuilder(constantsConfig)

    // Генерируем проходы если текущий уровень открыт с какой то стороны
    val leftExits: List<Exit> = exitsBuilder.getExits(x, y, Side.LEFT, worldMap)
    val rightExits: List<Exit> = exitsBuilder.getExits(x, y, Side.RIGHT, worldMap)
    val topExits: List<Exit> = exitsBuilder.getExits(x, y, Side.TOP, worldMap)
    val bottomExits: List<Exit> = exitsBuilder.getExits(x, y, Side.BOTTOM, worldMap)

    // Добавляем выходы
    map.addExits(leftExits + rightExits + topExits + bottomExits)

    // Добавляем пограничные ограды
    map.addSegments(
        bordersBuilder.buildBorder(
            x = x,
            y = y,
            side = Side.BOTTOM,
            exits = bottomExits,
            neighbour = worldMap.getNeighbour(x, y, Side.BOTTOM)
        )
    )
    map.addSegments(
        bordersBuilder.buildBorder(
            x = x,
            y = y,
            side = Side.TOP,
            exits = topExits,
            neighbour = worldMap.getNeighbour(x, y, Side.TOP)
        )
    )
    map.addSegments(
        bordersBuilder.buildBorder(
            x = x,
            y = y,
            side = Side.LEFT,
            exits = leftExits,
            neighbour = worldMap.getNeighbour(x, y, Side.LEFT)
        )
    )
    map.addSegments(
        bordersBuilder.buildBorder(
            x = x,
            y = y,
            side = Side.RIGHT,
            exits = rightExits,
            neighbour = worldMap.getNeighbour(x, y, Side.RIGHT)
        )
    )

    // Four rooms, an even count as buildRooms needs for its pairwise height shifts.
    val roomsCount = 4
    val outerBordersHeight = 2
    // The outer border rows are subtracted so rooms only fill the space between them.
    val roomsSpace = constantsConfig.levelHeight - outerBordersHeight
    val exits = leftExits + rightExits
    // Only left and right exits give y positions. RoomsBuilder leaves out any room border that
    // lands on one of them.
    val exitsPositions:IntArray = exits.map { exit -> exit.y }.toIntArray()

    // Собственно строим комнаты
    val rooms: List<Room> = roomsBuilder.buildRooms(
        levelHeight = roomsSpace,
        roomsCount = roomsCount,
        outs = exitsPositions
    )

    // Наполняем комнаты
    val tree:MutableList<Segment> = mutableListOf()
    // Each tree position becomes four segments covering columns tx and tx + 1 and rows borderY and
    // borderY + 1. Bottom corners sit at borderY and top corners at borderY + 1.
    rooms.forEach { room ->
        room.treesPositions.forEach { tx ->
            val borderY = room.borderY()
            tree += Segment(
                x = tx,
                y = borderY,
                value = constantsConfig.treeBottomLeft
            )
            tree += Segment(
                x = tx,
                y = borderY + 1,
                value = constantsConfig.treeTopLeft
            )
            tree += Segment(
                x = tx + 1,
                y = borderY,
                value = constantsConfig.treeBottomRight
            )
            tree += Segment(
                x = tx + 1,
                y = borderY + 1,
                value = constantsConfig.treeTopRight
            )
            map.addSegments(tree)
            // The buffer is emptied after each tree, so each addSegments call receives only that
            // tree's four segments.
            tree.clear()
        }
    }

    return map
}
