/*
 * Client-side proxy for a remote account home. Each interface method packs its arguments into an
 * Object array, boxing double values as Double. It hands that array, a reflected Method and an
 * integer id to the inherited reference's invoke, then casts the returned Object to the declared
 * type. The reflected Methods live in static fields and in a shared array, where each method's
 * position equals the id it passes; a locked lookup fills them once, and both constructors run it.
 * Failures from invoke are rethrown unchanged when they are an Error, a RuntimeException or a
 * checked exception the method declares; any other Throwable is wrapped in UnexpectedException.
 */
package examples.ejb20.basic.containerManaged;

import java.io.Externalizable;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.naming.Name;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.AbstractStub;

/**
 * Implements the account home interface together with the vendor home and stub interfaces, so one
 * instance carries the application's create and finder calls as well as the allocation, removal
 * and undeploy calls over the same reference.
 */
public class AccountBeanHomeImpl_WLStub extends AbstractStub implements AccountHome, RemoteHome, Remote, Externalizable, Stub {

  private static final boolean verbose_methods = false;

  private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  /**
   * Each of these fields starts null and is set only by ensureInitialized.
   */
  private static Method usesBeanManagedTxMethod = null;
  private static Method createMethod = null;
  private static Method findAccountMethod = null;
  private static Method findByPrimaryKeyMethod = null;
  private static Method findBigAccountsMethod = null;
  private static Method findNullAccountsMethod = null;
  private static Method getEJBMetaDataMethod = null;
  private static Method allocateEJBObjectByKeyMethod = null;
  private static Method allocateEJBObjectMethod = null;
  private static Method getHomeHandleMethod = null;
  private static Method getDeployedJNDINameMethod = null;
  private static Method removeByKeyMethod = null;
  private static Method removeByHandleMethod = null;
  private static Method undeployMethod = null;

  /**
   * Built during class initialization while every field above is still null, so the array begins
   * as fourteen null slots that ensureInitialized fills later. The slot order is the id contract:
   * slot 1 is create, slot 8 the no-argument allocateEJBObject, and so on.
   */
  private static Method[] methods = {
    usesBeanManagedTxMethod,
    createMethod,
    findAccountMethod,
    findByPrimaryKeyMethod,
    findBigAccountsMethod,
    findNullAccountsMethod,
    getEJBMetaDataMethod,
    allocateEJBObjectByKeyMethod,
    allocateEJBObjectMethod,
    getHomeHandleMethod,
    getDeployedJNDINameMethod,
    removeByKeyMethod,
    removeByHandleMethod,
    undeployMethod
  };

  /**
   * Monitor held for the one-time lookup in ensureInitialized.
   */
  private static volatile Object lock = new Object();
  /**
   * Volatile so the unlocked first check sees a true written by another thread, along with the
   * field and slot writes made before that write.
   */
  private static volatile boolean initialized = false;

  public EJBObject allocateEJBObject() throws RemoteException {
    try {
      // No arguments, so an empty array is sent rather than null; id 8 selects methods[8], the
      // no-argument overload.
      Object[] params = new Object[0];
      Object retVal = super.ror.invoke(
        this,
        allocateEJBObjectMethod,
        params,
        8);
      return(EJBObject)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      // Reached only for a checked Throwable this method does not declare. It is cast to Exception
      // and wrapped; UnexpectedException is a RemoteException, so callers need no extra catch
      // clause.
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  /**
   * Key overload: the single Object argument goes in slot 0, and id 7 picks methods[7], which was
   * looked up with an Object parameter list, unlike the no-argument overload at id 8.
   */
  public EJBObject allocateEJBObject(Object params0) throws RemoteException {
    try {
      Object[] params = new Object[1];
      params[0] = params0;
      Object retVal = super.ror.invoke(
        this,
        allocateEJBObjectByKeyMethod,
        params,
        7);
      return(EJBObject)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  /**
   * For create("A1", 250.0, "checking") the array becomes {"A1", Double 250.0, "checking"} and id
   * 1 selects createMethod. A reply of another type makes the Account cast throw
   * ClassCastException, which the RuntimeException branch rethrows.
   */
  public Account create(String params0, double params1, String params2) throws CreateException, RemoteException {
    try {
      Object[] params = new Object[3];
      params[0] = params0;
      // An Object array cannot hold a primitive, so the double is boxed before sending.
      params[1] = new Double(params1);
      params[2] = params2;
      Object retVal = super.ror.invoke(
        this,
        createMethod,
        params,
        1);
      return(Account)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      // CreateException is declared, so it passes through unwrapped; it and RemoteException are
      // unrelated checked types, so the order of these two tests does not change the outcome.
      if(t instanceof CreateException) {
        throw(CreateException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  // Resolves the reflected methods once; the index in methods matches the id passed to invoke.
  private static void ensureInitialized() {
    // Fast path that skips the lock once a lookup has completed.
    if(initialized) {
      return;
    }

    try {
      synchronized(lock) {
        // Second check under the lock: a thread that waited while another finished the lookup
        // returns here instead of repeating it.
        if(initialized) {
          return;
        }
        // The lookups run while the lock is held, and the flag is set only after all of them
        // succeed, so a caller that sees it set finds every slot filled.
        usesBeanManagedTxMethod = RemoteHome.class.getMethod("usesBeanManagedTx", new Class[0]);
        // Each field write is paired with its array slot. The slot index must equal the id the
        // matching stub method passes to invoke; changing one without the other routes calls to
        // the wrong Method.
        methods[0] = usesBeanManagedTxMethod;
        createMethod = AccountHome.class.getMethod("create", new Class[] {String.class, double.class, String.class});
        methods[1] = createMethod;
        findAccountMethod = AccountHome.class.getMethod("findAccount", new Class[] {double.class});
        methods[2] = findAccountMethod;
        findByPrimaryKeyMethod = AccountHome.class.getMethod("findByPrimaryKey", new Class[] {String.class});
        methods[3] = findByPrimaryKeyMethod;
        findBigAccountsMethod = AccountHome.class.getMethod("findBigAccounts", new Class[] {double.class});
        methods[4] = findBigAccountsMethod;
        findNullAccountsMethod = AccountHome.class.getMethod("findNullAccounts", new Class[0]);
        methods[5] = findNullAccountsMethod;
        getEJBMetaDataMethod = EJBHome.class.getMethod("getEJBMetaData", new Class[0]);
        methods[6] = getEJBMetaDataMethod;
        // The two allocateEJBObject overloads differ only by parameter list: one Object parameter
        // here for slot 7, none below for slot 8.
        allocateEJBObjectByKeyMethod = RemoteHome.class.getMethod("allocateEJBObject", new Class[] {Object.class});
        methods[7] = allocateEJBObjectByKeyMethod;
        allocateEJBObjectMethod = RemoteHome.class.getMethod("allocateEJBObject", new Class[0]);
        methods[8] = allocateEJBObjectMethod;
        getHomeHandleMethod = EJBHome.class.getMethod("getHomeHandle", new Class[0]);
        methods[9] = getHomeHandleMethod;
        getDeployedJNDINameMethod = RemoteHome.class.getMethod("getDeployedJNDIName", new Class[0]);
        methods[10] = getDeployedJNDINameMethod;
        // The two remove overloads are told apart the same way: an Object key for slot 11 and a
        // Handle for slot 12.
        removeByKeyMethod = EJBHome.class.getMethod("remove", new Class[] {Object.class});
        methods[11] = removeByKeyMethod;
        removeByHandleMethod = EJBHome.class.getMethod("remove", new Class[] {Handle.class});
        methods[12] = removeByHandleMethod;
        undeployMethod = RemoteHome.class.getMethod("undeploy", new Class[0]);
        methods[13] = undeployMethod;
        initialized = true;
      }
    } catch(NoSuchMethodException ex) {
      throw new NoSuchMethodError(ex.toString());
    }
  }

  public Account findAccount(double params0) throws FinderException, RemoteException {
    try {
      Object[] params = new Object[1];
      // Boxed as Double to match the double parameter list used for findAccountMethod at id 2.
      params[0] = new Double(params0);
      Object retVal = super.ror.invoke(
        this,
        findAccountMethod,
        params,
        2);
      return(Account)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof FinderException) {
        throw(FinderException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  public Collection findBigAccounts(double params0) throws FinderException, RemoteException {
    try {
      Object[] params = new Object[1];
      params[0] = new Double(params0);
      Object retVal = super.ror.invoke(
        this,
        findBigAccountsMethod,
        params,
        4);
      // The Collection from invoke is returned as is; its element types are not checked here.
      return(Collection)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof FinderException) {
        throw(FinderException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  public Account findByPrimaryKey(String params0) throws FinderException, RemoteException {
    try {
      Object[] params = new Object[1];
      params[0] = params0;
      Object retVal = super.ror.invoke(
        this,
        findByPrimaryKeyMethod,
        params,
        3);
      return(Account)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof FinderException) {
        throw(FinderException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  public Collection findNullAccounts() throws FinderException, RemoteException {
    try {
      Object[] params = new Object[0];
      // Empty array and id 5; as with findBigAccounts, the Collection comes back unchecked.
      Object retVal = super.ror.invoke(
        this,
        findNullAccountsMethod,
        params,
        5);
      return(Collection)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof FinderException) {
        throw(FinderException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  /**
   * No arguments, id 10; the reply is cast to a javax.naming Name.
   */
  public Name getDeployedJNDIName() throws RemoteException {
    try {
      Object[] params = new Object[0];
      Object retVal = super.ror.invoke(
        this,
        getDeployedJNDINameMethod,
        params,
        10);
      return(Name)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    try {
      Object[] params = new Object[0];
      Object retVal = super.ror.invoke(
        this,
        getEJBMetaDataMethod,
        params,
        6);
      return(EJBMetaData)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    try {
      Object[] params = new Object[0];
      Object retVal = super.ror.invoke(
        this,
        getHomeHandleMethod,
        params,
        9);
      return(HomeHandle)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  /**
   * Returns the fixed constant 4; final, so a subclass cannot override it.
   */
  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }

  public void remove(Object params0) throws RemoteException, RemoveException {
    try {
      Object[] params = new Object[1];
      params[0] = params0;
      // remove is void, so the result of invoke is discarded and only the exception handling
      // matters.
      super.ror.invoke(
        this,
        removeByKeyMethod,
        params,
        11);
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      // RemoveException is declared by both remove overloads and passes through unwrapped, as
      // RemoteException does above.
      if(t instanceof RemoveException) {
        throw(RemoveException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  public void remove(Handle params0) throws RemoteException, RemoveException {
    try {
      Object[] params = new Object[1];
      params[0] = params0;
      super.ror.invoke(
        this,
        removeByHandleMethod,
        params,
        12);
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      if(t instanceof RemoveException) {
        throw(RemoveException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  /**
   * No arguments, id 13; the result is discarded as in the remove overloads.
   */
  public void undeploy() throws RemoteException {
    try {
      Object[] params = new Object[0];
      super.ror.invoke(
        this,
        undeployMethod,
        params,
        13);
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  public boolean usesBeanManagedTx() throws RemoteException {
    try {
      Object[] params = new Object[0];
      Object retVal = super.ror.invoke(
        this,
        usesBeanManagedTxMethod,
        params,
        0);
      // The reply is cast to Boolean and auto-unboxed; a null reply throws NullPointerException
      // inside the try, which the RuntimeException branch rethrows.
      return(Boolean)retVal;
    } catch(Throwable t) {
      if(t instanceof Error) {
        throw(Error)t;
      }
      if(t instanceof RuntimeException) {
        throw(RuntimeException)t;
      }
      if(t instanceof RemoteException) {
        throw(RemoteException)t;
      }
      throw new UnexpectedException("Undeclared checked exception", (java.lang.Exception) t);
    }
  }

  /**
   * Runs ensureInitialized again, a no-op after success, then returns the shared static array
   * itself, so a caller writing into it changes what every stub uses.
   */
  public Method[] wl_getMethods() {
    ensureInitialized();
    return methods;
  }

  /**
   * Both constructors trigger the one-time lookup. Stub calls on an instance built in any thread
   * then find the Method fields set.
   */
  public AccountBeanHomeImpl_WLStub() {
    super();
    ensureInitialized();
  }

  /**
   * Passes the remote reference to the superclass before the one-time lookup runs.
   */
  public AccountBeanHomeImpl_WLStub(RemoteReference ref) throws RemoteException {
    super(ref);
    ensureInitialized();
  }
}
