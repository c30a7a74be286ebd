/*
 * Adapts a MentionSpanComparator to a Java Comparator by calling its invoke on the two items and
 * taking the int value of the Number it returns.
 */
package com.syrino.android.ui.views;

import java.util.Comparator;

public final class FunctionComparator implements Comparator
{
	public final MentionSpanComparator function;

	public FunctionComparator(MentionSpanComparator function)
	{
		super();

		this.function = function;
	}

	@Override
	public final int compare(Object first, Object second)
	{
		return ((Number) this.function.invoke(first, second)).intValue();
	}
}
