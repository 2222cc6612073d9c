/*
 * Cuts a provider's value map down to what a DataTree names, recursing through nested Maps, and
 * wraps the result under the tree's root name.
 */
package com.emc.xcp.runtime.provider;

import com.emc.xcp.runtime.DataTree;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks a provider's values by data tree.
 */
public class DataProviderUtils
{
  private DataProviderUtils()
  {
  }

  /**
   * @return one entry, under the tree's root name, holding the provider's values that the tree
   *         names
   */
  public static Map<String, Object> getDataMap(DataProvider dataProvider, DataTree dataTree)
  {
    Map<String, Object> dataMap = new HashMap<String, Object>();
    // Tree event[loan[amount]] over {loan={amount=5, id=7}} gives {event={loan={amount=5}}}.
    dataMap.put(dataTree.getName(), select(dataProvider.getData(), dataTree));
    return dataMap;
  }

  /**
   * A tree without children keeps the whole value; one with children keeps only those entries of
   * the value's Map.
   */
  @SuppressWarnings("unchecked")
  private static Object select(Object value, DataTree dataTree)
  {
    // A non-Map value, such as a repeating node's List, is kept whole even when the tree names
    // children below it.
    if(dataTree.getChildren().isEmpty() || !(value instanceof Map)) return value;

    Map<String, Object> valueMap = (Map<String, Object>) value;
    Map<String, Object> selected = new HashMap<String, Object>();
    for(DataTree child : dataTree.getChildren())
    {
      // Names missing from the value are dropped rather than mapped to null.
      if(valueMap.containsKey(child.getName()))
      {
        selected.put(child.getName(), select(valueMap.get(child.getName()), child));
      }
    }
    return selected;
  }
}
