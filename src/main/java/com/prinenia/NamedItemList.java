/*
 * Abstract base holding a name, an enabled flag and a read-only view of a string list.
 */
package com.prinenia;

import java.util.Collections;
import java.util.List;

public abstract class NamedItemList implements CopyableManifest<NamedItemList> {
   public final String name;
   public final List<String> items;
   public final boolean enabled;

   public NamedItemList(String name, List<String> items, boolean enabled) {
      this.name = name;
      // unmodifiableList returns a view, so changes made through the caller's list still appear
      // here.
      this.items = Collections.unmodifiableList(items);
      this.enabled = enabled;
   }
}
