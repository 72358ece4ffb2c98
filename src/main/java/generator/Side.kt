/*
 * Names the four sides of a level cell.
 */
package generator

enum class Side {

    LEFT,
    TOP,
    RIGHT,
    BOTTOM

}
