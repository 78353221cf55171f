package com.prinenia;

import java.lang.reflect.InvocationTargetException;

/** Boolean return check */
public final class ReflectiveBooleanCheck extends ReflectionCheck {

  public ReflectiveBooleanCheck(ReflectionHost owner, String name, String desc, SignalProto.Builder callback, int access, int id) {
    super(owner, name, desc, callback, access, 73);
  }

  @Override
  public final void a() throws IllegalAccessException {
    try {
      boolean res = (boolean) method.invoke(null, host.getContext());
      builder.setValue(
          res ? BooleanSignal.ENUM_TRUE : BooleanSignal.ENUM_FALSE);
    } catch (InvocationTargetException e) {
      builder.setValue(
          BooleanSignal.ENUM_FAILURE);
    }
  }
}
