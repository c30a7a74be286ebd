/*
 * Declares a setter taking a horizontal alignment gravity that returns the component type C.
 */
package com.syrino.android.ui.components.todo.base;

public interface HorizontalAlignableComponent<C extends BaseComponent>
{
    C setHorizontalAlignment(int horizontalAlignmentGravity);
}
