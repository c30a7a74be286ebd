/*
 * Carries named Serializable values for a fragment, tagged with the simple class name of the
 * fragment it was created from. Each value sits in a pair with a keep flag: attachField stores it
 * as kept, attachTemporaryField as one-shot. getField and its typed forms consume a one-shot value
 * by removing it when they return it, while readField and its typed forms only look, so a
 * temporary value survives any number of reads but only one get. Neither attach method replaces an
 * existing key, so the first value attached for a key stays until a get removes it.
 */
package com.syrino.android.models;

import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;

import com.syrino.android.app.callbacks.MNPair;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FragmentModel implements Serializable
{
    @StringDef( {
        Field.FIELD_MEMBER_INFO,
        Field.FIELD_POST_CARD,
        Field.FIELD_REQUEST_ID
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Field
    {
        String FIELD_MEMBER_INFO = "field:member_info";
        String FIELD_POST_CARD = "field:post_card";
        String FIELD_REQUEST_ID = "field:request_id";
    }

    private final String                                  mFragmentClass;
    /**
     * Keyed by a Field constant; the pair's first holds the value and its second is TRUE for
     * values that stay and FALSE for values removed on their first getField.
     */
    private final Map<String, MNPair<Serializable, Boolean>> mFieldMap;

    public FragmentModel(Fragment fragment)
    {
        mFragmentClass = fragment.getClass().getSimpleName();
        mFieldMap = new HashMap<>();
    }

    /**
     * Does nothing when the key is already present, even if the old entry is temporary; for
     * example attachTemporaryField(FIELD_REQUEST_ID, 5) followed by attachField(FIELD_REQUEST_ID,
     * 9) leaves 5 stored as temporary. Returns this so calls can be chained.
     */
    public FragmentModel attachField(@Field String field, Serializable value)
    {
        if(!mFieldMap.containsKey(field))
            mFieldMap.put(field, new MNPair<>(value, Boolean.TRUE));

        return this;
    }

    public FragmentModel attachTemporaryField(@Field String field, Serializable value)
    {
        if(!mFieldMap.containsKey(field))
            mFieldMap.put(field, new MNPair<>(value, Boolean.FALSE));

        return this;
    }

    public Serializable getField(@Field String field)
    {
        return getField(field, null);
    }

    /**
     * A stored null is returned as null, not as defaultValue, because presence is tested with
     * containsKey. A temporary entry is removed before returning, so a second call for it yields
     * defaultValue.
     */
    public Serializable getField(@Field String field, Serializable defaultValue)
    {
        if(mFieldMap.containsKey(field))
        {
            final MNPair<Serializable, Boolean> fieldModel = mFieldMap.get(field);

            if(!fieldModel.second)
                mFieldMap.remove(field);

            return fieldModel.first;
        }

        return defaultValue;
    }

    /**
     * Casts whatever getField returns, so a value stored as another type, such as an Integer read
     * through getFieldAsLong, throws ClassCastException, and by then a temporary entry has already
     * been removed.
     */
    public Integer getFieldAsInteger(@Field String field, Integer defaultValue)
    {
        return (Integer) getField(field, defaultValue);
    }

    public Long getFieldAsLong(@Field String field, Long defaultValue)
    {
        return (Long) getField(field, defaultValue);
    }

    public String getFieldAsString(@Field String field, String defaultValue)
    {
        return (String) getField(field, defaultValue);
    }

    public String getFragmentClass()
    {
        return mFragmentClass;
    }

    /**
     * Same lookup as getField but never removes the entry, whatever its flag.
     */
    public Serializable readField(@Field String field, Serializable defaultValue)
    {
        if(mFieldMap.containsKey(field))
        {
            return mFieldMap.get(field).first;
        }

        return defaultValue;
    }

    public Integer readFieldAsInteger(@Field String field, Integer defaultValue)
    {
        return (Integer) readField(field, defaultValue);
    }

    public Long readFieldAsLong(@Field String field, Long defaultValue)
    {
        return (Long) readField(field, defaultValue);
    }

    public String readFieldAsString(@Field String field, String defaultValue)
    {
        return (String) readField(field, defaultValue);
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();

        sb.append(mFragmentClass)
          .append(".")
          .append(super.toString())
          .append(" {");

        // HashMap iteration order is unspecified, so fields may print in any order; the keep flags
        // are not printed.
        for(Map.Entry<String, MNPair<Serializable, Boolean>> entry : mFieldMap.entrySet())
            sb.append("\n")
              .append(String.format("%s = %s", entry.getKey(), entry.getValue().first));

        return sb.append("}")
                 .toString();
    }
}
