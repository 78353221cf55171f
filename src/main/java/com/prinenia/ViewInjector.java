/*
 * Injects dependencies into an ExtractorOutput's members.
 */
package com.prinenia;

public interface ViewInjector extends MembersInjector<ExtractorOutput> {
  void injectMembers(ExtractorOutput output);
}
