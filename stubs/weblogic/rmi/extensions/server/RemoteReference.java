// Stand-in for the application server's remote reference type; not the real server.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

public interface RemoteReference {

  /** Carries one call of the stub, with its Method and that Method's slot, to the server object. */
  Object invoke(Stub stub, Method method, Object[] params, int index) throws Throwable;
}
