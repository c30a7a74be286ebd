/*
 * Returns a serializer for a KClass from a cache entry keyed by its Java class, and calls compute
 * only when that entry holds no serializer yet.
 */
package serialization.support

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.SerializerCache

/**
 * Caches serializers by the Java [Class] of the requested [KClass].
 */
class ClassSerializerCache(@JvmField val compute: (KClass<*>) -> KSerializer<*>) :
    SerializerCache {
    @JvmField
    val cache = ClassValueCache()

    override fun get(key: KClass<*>): KSerializer<*>? {
        val entry = cache[key.java]
        val cached = entry.reference.get()
        // When the entry's reference yields null, getOrCompute gets a factory that wraps
        // compute(key) in a CacheEntry, and that entry's serializer is returned.
        return (cached ?: entry.getOrCompute { CacheEntry(compute(key)) }).serializer
    }
}
