// Stand-in for the application server's client stub type; not the real server.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

public interface Stub {

  /** The methods a stub calls through, indexed by the slot number it passes to invoke. */
  Method[] wl_getMethods();
}
