package com.prinenia;

public final class ObjectSupplier implements Provider {

  public static ObjectSupplier getInstance() {
    return ObjectSupplierHolder.getInstance();
  }
  
  @Override
  public final Object get() {
    return new SuppliedInstance();
  }
}
