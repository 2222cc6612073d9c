// Stand-in for the repository client's session, which can't be had here: only passed around.
package com.documentum.fc.client;

/**
 * A session with the repository.
 */
public interface IDfSession
{
}
