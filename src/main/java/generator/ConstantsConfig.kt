/*
 * Holds level dimensions, tree size, and tile values for tree corners and stone.
 */
package generator

class ConstantsConfig (

    val levelWidth: Int,
    val levelHeight: Int,

    val treeSize: Int,
    val treeTopLeft: Int,
    val treeTopRight: Int,
    val treeBottomLeft: Int,
    val treeBottomRight: Int,

    val stone: Int,

)
