// Stand-in for the repository's event queue, which can't be had here: each message is stored as a
// new file in the folder <queue dir>/<queue name>, the queue dir set by the system property
// "event.queue.dir" (by default "event-queue" under the system temp folder).
package com.documentum.bpm.utils;

import com.documentum.fc.client.IDfSession;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Posts messages to a named event queue.
 */
public class EventQueueUtils
{
  private EventQueueUtils()
  {
  }

  /**
   * Stores the message in the queue's folder.
   */
  public static void createMessageInEventQueue(IDfSession session, String queueName, String message) throws IOException
  {
    String queueDir = System.getProperty("event.queue.dir", Paths.get(System.getProperty("java.io.tmpdir"), "event-queue").toString());
    Path queue = Files.createDirectories(Paths.get(queueDir, queueName));
    // The session is ignored here: each message becomes a local file rather than an entry in a
    // Documentum repository queue.
    Files.write(Files.createTempFile(queue, "message-", ".xml"), message.getBytes(StandardCharsets.UTF_8));
  }
}
