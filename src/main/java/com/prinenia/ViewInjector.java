package com.prinenia;

public interface ViewInjector extends MembersInjector2<ExtractorOutput> {
  void injectMembers(ExtractorOutput output);
}
