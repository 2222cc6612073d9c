// Stand-in for the repository client's logger, which can't be had here: logs through java.util.logging.
package com.documentum.fc.common;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs a message, with {0}-style parameters, under the class name of its source.
 */
public class DfLogger
{
  private DfLogger()
  {
  }

  public static void debug(Object source, String message, String[] params, Throwable t)
  {
    log(Level.FINE, source, message, params, t);
  }

  public static void error(Object source, String message, String[] params, Throwable t)
  {
    log(Level.SEVERE, source, message, params, t);
  }

  private static void log(Level level, Object source, String message, String[] params, Throwable t)
  {
    String text = (params == null) ? message : MessageFormat.format(message, (Object[]) params);
    Logger.getLogger(source.getClass().getName()).log(level, text, t);
  }
}
