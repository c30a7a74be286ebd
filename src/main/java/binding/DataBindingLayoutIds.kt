/*
 * Holds a lookup from layout tag to layout id, created empty with zero initial capacity.
 */
package binding

/**
 * Layout tags ("layout/name_0") of data-binding layouts and their layout ids, for
 * DataBinderMapperImpl. No layout of the app uses data binding, so the map is empty.
 */
object DataBindingLayoutIds
{
    @JvmField
    val layoutIds = HashMap<String, Int>(0)
}
