// Stand-in for the repository client's checked exception, which can't be had here.
package com.documentum.fc.common;

/**
 * Checked exception of the repository client.
 */
public class DfException extends Exception
{
  public DfException(Throwable cause)
  {
    super(cause);
  }
}
