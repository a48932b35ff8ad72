// Stand-in for the application server's deployed home of the Account bean, the object that
// AccountBeanHomeImpl_WLStub calls: it keeps the accounts in memory. Not the real server.
package examples.ejb20.basic.containerManaged;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.Stub;

public class AccountBeanHomeImpl implements AccountHome, RemoteHome {

  private static final Map<String, AccountBeanHomeImpl> deployed = new ConcurrentHashMap<>();

  private final String jndiName;
  private final Map<String, Row> accounts = new LinkedHashMap<>();

  private record Row(double balance, String type) {}

  private AccountBeanHomeImpl(String jndiName) {
    this.jndiName = jndiName;
  }

  /** The host's part: deploys a new, empty home under the name and returns the stub a lookup gives. */
  public static AccountHome deploy(String jndiName) {
    deployed.put(jndiName, new AccountBeanHomeImpl(jndiName));
    try {
      return stub(jndiName);
    } catch(RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  private static AccountBeanHomeImpl_WLStub stub(String jndiName) throws RemoteException {
    return new AccountBeanHomeImpl_WLStub(new Reference(jndiName));
  }

  /** Names the deployed home; resolves the slot number of each call as a server would. */
  record Reference(String jndiName) implements RemoteReference, Serializable {
    public Object invoke(Stub stub, Method method, Object[] params, int index) throws Throwable {
      AccountBeanHomeImpl home = deployed.get(jndiName);
      if(home == null) {
        throw new NoSuchObjectException(jndiName + " is not deployed");
      }
      try {
        // Unlike a server's remote reference, which sends the call over the network, this finds
        // the home by name in the same JVM and invokes the Method at that slot by reflection,
        // unwrapping InvocationTargetException so the bean's own exception reaches the stub.
        return stub.wl_getMethods()[index].invoke(home, params);
      } catch(InvocationTargetException e) {
        throw e.getCause();
      }
    }
  }

  /** The entity object of one account, known by its home's name and its key. */
  record Entity(String jndiName, Object key) implements Account, Serializable {
    public EJBHome getEJBHome() throws RemoteException {
      return stub(jndiName);
    }

    public Object getPrimaryKey() {
      return key;
    }

    public void remove() throws RemoteException, RemoveException {
      getEJBHome().remove(key);
    }

    public Handle getHandle() {
      return () -> this;
    }

    public boolean isIdentical(EJBObject other) {
      return equals(other);
    }
  }

  record MetaData(EJBHome getEJBHome) implements EJBMetaData, Serializable {
    public Class getHomeInterfaceClass() {
      return AccountHome.class;
    }

    public Class getRemoteInterfaceClass() {
      return Account.class;
    }

    public Class getPrimaryKeyClass() {
      return String.class;
    }

    public boolean isSession() {
      return false;
    }

    public boolean isStatelessSession() {
      return false;
    }
  }

  public Account create(String key, double balance, String type) throws DuplicateKeyException {
    if(accounts.containsKey(key)) {
      throw new DuplicateKeyException("Account " + key + " already exists");
    }
    accounts.put(key, new Row(balance, type));
    return new Entity(jndiName, key);
  }

  public Account findByPrimaryKey(String key) throws ObjectNotFoundException {
    if(!accounts.containsKey(key)) {
      throw new ObjectNotFoundException("No account " + key);
    }
    return new Entity(jndiName, key);
  }

  public Account findAccount(double balance) throws ObjectNotFoundException {
    for(Account account : matching(row -> row.balance() == balance)) {
      return account;
    }
    throw new ObjectNotFoundException("No account with balance " + balance);
  }

  public Collection findBigAccounts(double balance) {
    return matching(row -> row.balance() > balance);
  }

  public Collection findNullAccounts() {
    return matching(row -> row.type() == null);
  }

  /** The entity objects of the accounts that pass the test, in creation order. */
  private Collection<Account> matching(Predicate<Row> test) {
    Collection<Account> found = new ArrayList<>();
    accounts.forEach((key, row) -> {
      if(test.test(row)) {
        found.add(new Entity(jndiName, key));
      }
    });
    return found;
  }

  public void remove(Object key) throws RemoveException {
    if(accounts.remove(key) == null) {
      throw new RemoveException("No account " + key);
    }
  }

  public void remove(Handle handle) throws RemoteException, RemoveException {
    remove(handle.getEJBObject().getPrimaryKey());
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    return new MetaData(stub(jndiName));
  }

  public HomeHandle getHomeHandle() {
    String name = jndiName;
    return () -> stub(name);
  }

  public boolean usesBeanManagedTx() {
    return false;
  }

  public EJBObject allocateEJBObject(Object key) {
    return new Entity(jndiName, key);
  }

  public EJBObject allocateEJBObject() {
    return new Entity(jndiName, null);
  }

  public Name getDeployedJNDIName() throws RemoteException {
    try {
      return new CompositeName(jndiName);
    } catch(InvalidNameException e) {
      throw new RemoteException("Bad name " + jndiName, e);
    }
  }

  public void undeploy() {
    deployed.remove(jndiName);
  }
}
