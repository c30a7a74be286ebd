package app.arrays

/**
 * Holds an array of any component type, primitive or not, for iteration by reflection.
 */
class ArrayHolder(@JvmField val array: Any)
