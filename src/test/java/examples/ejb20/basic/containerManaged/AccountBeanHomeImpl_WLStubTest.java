/*
 * Tests the home stub alone by handing it a fake remote reference written as a lambda. The first
 * test records each call's Method, slot and parameters to show that every stub method passes the
 * Method at the slot it names in its 14-entry table, with the arguments in order. The second makes
 * the reference throw and checks which exceptions reach the caller unchanged and which come out
 * wrapped in UnexpectedException.
 */
package examples.ejb20.basic.containerManaged;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import org.junit.Test;

public class AccountBeanHomeImpl_WLStubTest {

  /**
   * Lets one helper run any stub method, including those that throw checked exceptions.
   */
  interface Call {
    void on(AccountBeanHomeImpl_WLStub stub) throws Exception;
  }

  @Test
  public void eachCallPassesTheMethodInTheSlotItNames() throws Exception {
    List<Object[]> seen = new ArrayList<>();
    AccountBeanHomeImpl_WLStub stub = new AccountBeanHomeImpl_WLStub((s, m, p, i) -> {
      seen.add(new Object[] {m, i, p});
      // usesBeanManagedTx returns a primitive boolean, so null would fail on unboxing; every other
      // method can take null.
      return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
    });
    Method[] table = stub.wl_getMethods();
    assertEquals(14, table.length);
    stub.usesBeanManagedTx();
    stub.create("k", 2.5, "t");
    stub.findAccount(3.0);
    stub.findByPrimaryKey("k");
    stub.findBigAccounts(4.0);
    stub.findNullAccounts();
    stub.getEJBMetaData();
    stub.allocateEJBObject("k");
    stub.allocateEJBObject();
    stub.getHomeHandle();
    stub.getDeployedJNDIName();
    stub.remove((Object)"k");
    stub.remove((Handle)null);
    stub.undeploy();
    // The two allocateEJBObject and the two remove overloads sit in adjacent slots and are told
    // apart below by their parameter types.
    String[] names = {"usesBeanManagedTx", "create", "findAccount", "findByPrimaryKey", "findBigAccounts",
      "findNullAccounts", "getEJBMetaData", "allocateEJBObject", "allocateEJBObject", "getHomeHandle",
      "getDeployedJNDIName", "remove", "remove", "undeploy"};
    for(int slot = 0; slot < 14; slot++) {
      Object[] call = seen.get(slot);
      assertEquals(slot, call[1]);
      assertSame(table[slot], call[0]);
      assertEquals(names[slot], table[slot].getName());
      // The cast and length need a non-null array, so methods without arguments must pass an empty
      // one.
      assertEquals(table[slot].getParameterCount(), ((Object[])call[2]).length);
    }
    assertArrayEquals(new Object[] {"k", 2.5, "t"}, (Object[])seen.get(1)[2]);
    // Slot 7 is allocateEJBObject(Object) and slot 8 the no-argument form; slot 12 is
    // remove(Handle) and slot 11 remove(Object).
    assertEquals(Object.class, table[7].getParameterTypes()[0]);
    assertEquals(Handle.class, table[12].getParameterTypes()[0]);
  }

  /**
   * Runs the call on a stub whose reference always throws fault and returns whatever escapes; if
   * nothing escapes, the test fails.
   */
  private static Throwable thrown(Throwable fault, Call call) throws RemoteException {
    try {
      call.on(new AccountBeanHomeImpl_WLStub((s, m, p, i) -> { throw fault; }));
    } catch(Throwable t) {
      return t;
    }
    throw new AssertionError("nothing thrown");
  }

  @Test
  public void declaredExceptionsPassAndOthersComeOutUnexpected() throws Exception {
    // Errors, runtime exceptions and RemoteException pass through unchanged, even from undeploy,
    // which declares only RemoteException.
    Throwable[] same = {new AssertionError(), new IllegalStateException(), new RemoteException()};
    for(Throwable fault : same) {
      assertSame(fault, thrown(fault, s -> s.undeploy()));
    }
    Throwable create = new CreateException();
    assertSame(create, thrown(create, s -> s.create("k", 1, null)));
    Throwable finder = new FinderException();
    assertSame(finder, thrown(finder, s -> s.findByPrimaryKey("k")));
    assertSame(finder, thrown(finder, s -> s.findNullAccounts()));
    Throwable remove = new RemoveException();
    assertSame(remove, thrown(remove, s -> s.remove((Object)"k")));
    assertSame(remove, thrown(remove, s -> s.remove((Handle)null)));
    // Each checked exception is one that its method does not declare: allocateEJBObject declares
    // none, remove(Object) declares RemoveException but not FinderException, and findAccount
    // declares FinderException but not CreateException.
    Throwable[] undeclared = {new IOException(), new FinderException(), new CreateException()};
    Call[] calls = {s -> s.allocateEJBObject(), s -> s.remove((Object)"k"), s -> s.findAccount(1)};
    for(int i = 0; i < calls.length; i++) {
      Throwable t = thrown(undeclared[i], calls[i]);
      assertTrue(t instanceof UnexpectedException);
      assertSame(undeclared[i], t.getCause());
    }
  }
}
