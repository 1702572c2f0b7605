package vrts.util.event;

import vrts.util.objects.VISISObject;

/**
 * Told when a watched VISISObject changes or is removed from the database.
 */
public interface VISISObjectListener
{
  public void change( VISISObject o );

  public void remove( VISISObject o );
}
