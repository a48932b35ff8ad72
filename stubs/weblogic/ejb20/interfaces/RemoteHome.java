// Stand-in for the application server's container calls on a remote home; not the real server.
package weblogic.ejb20.interfaces;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.Name;

public interface RemoteHome extends EJBHome {

  boolean usesBeanManagedTx() throws RemoteException;

  EJBObject allocateEJBObject(Object primaryKey) throws RemoteException;

  EJBObject allocateEJBObject() throws RemoteException;

  Name getDeployedJNDIName() throws RemoteException;

  void undeploy() throws RemoteException;
}
