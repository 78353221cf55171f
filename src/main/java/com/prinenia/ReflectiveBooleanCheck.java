package com.prinenia;

import java.lang.reflect.InvocationTargetException;

/** Boolean return check */
public final class ReflectiveBooleanCheck extends ReflectionCheck {

  public ReflectiveBooleanCheck(ReflectionHost host, String className, String methodName, SignalProto.Builder builder, int access, int id) {
    super(host, className, methodName, builder, access, 73);
  }

  @Override
  public final void recordSignal() throws IllegalAccessException {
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
