/*
 * A LinearLayout that takes every touch away from its children.
 */
package com.welrelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class EditPriceGroup extends LinearLayout
{
  public EditPriceGroup(Context paramContext)
  {
    super(paramContext);
  }

  public EditPriceGroup(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public EditPriceGroup(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Returning true for all events, from the first down on, sends the whole gesture to this group's
   * own onTouchEvent, so child views never get touches.
   */
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    return true;
  }
}
