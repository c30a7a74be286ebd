/*
 * Empty abstract base type with no members of its own.
 */
package io.stream;

public abstract class StreamBase {}
