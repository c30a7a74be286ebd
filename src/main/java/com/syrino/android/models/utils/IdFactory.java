/*
 * Builds identifiers from a process-wide counter that starts at 0, optionally prefixed with a
 * string or with a class name and hash code, plus random request codes and random UUIDs.
 */
package com.syrino.android.models.utils;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class IdFactory
{
    public static final AtomicLong COUNTER = new AtomicLong();
    public static final Random RANDOM = new Random();

    public static String generate()
    {
        return String.valueOf(COUNTER.getAndIncrement());
    }

    public static String generate(Object object)
    {
        // Produces the form SimpleName@hashCode:counter, e.g. "Foo@12345:7"; the numbers are
        // formatted with the default locale.
        return generate(String.format(Locale.getDefault(), "%s@%d",
            object.getClass()
                  .getSimpleName(),
            object.hashCode()));
    }

    public static String generate(Class<?> aClass)
    {
        return generate(String.format(Locale.getDefault(), "%s@%d",
            aClass.getSimpleName(), aClass.hashCode()));
    }

    public static String generate(String object)
    {
        // Each call consumes one counter value, so in a fresh process generate("a") then
        // generate("b") give "a:0" and "b:1".
        return String.format(Locale.getDefault(), "%s:%s", object, generate());
    }

    public static int generateActivityResultRequestCode()
    {
        // Result lies in 0 to 65534, since nextInt excludes its bound.
        return RANDOM.nextInt(65535);
    }

    public static String generateUuid()
    {
        return UUID.randomUUID()
                   .toString();
    }
}
