package com.prinenia;

public final class ConfigAdapter extends AdapterBase {

  public ConfigAdapter(AdapterConfig config) {
  }
}
