/*
 * Exercises the in-memory Account home end to end through the stub that deploy returns: creation
 * with a duplicate key, the four finders, removal by key and by handle, metadata and home handles,
 * the container calls, and a stub sent through Java serialization. Each test deploys under its own
 * name, since deploy keeps homes in one static map keyed by name, so distinct names keep the
 * tests' accounts apart.
 */
package examples.ejb20.basic.containerManaged;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.NoSuchObjectException;
import java.util.Collection;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBMetaData;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import org.junit.Test;

import weblogic.ejb20.interfaces.RemoteHome;

public class AccountBeanHomeImplTest {

  /**
   * Three accounts with distinct balances, where b alone has a null type, so each finder below has
   * one clear answer.
   */
  private static AccountHome deployWithAccounts(String name) throws Exception {
    AccountHome home = AccountBeanHomeImpl.deploy(name);
    home.create("a", 100, "Savings");
    home.create("b", 5000, null);
    home.create("c", 9000, "Checking");
    return home;
  }

  /**
   * Joins primary keys in iteration order; the home returns matches in creation order, so "bc"
   * also checks that order.
   */
  private static String keys(Collection accounts) throws Exception {
    StringBuilder keys = new StringBuilder();
    for(Object account : accounts) {
      keys.append(((Account)account).getPrimaryKey());
    }
    return keys.toString();
  }

  @Test
  public void createRefusesADuplicateKey() throws Exception {
    AccountHome home = AccountBeanHomeImpl.deploy("create");
    assertEquals("a", home.create("a", 1, "Savings").getPrimaryKey());
    // The key alone decides a duplicate, so a different balance and type still fail.
    assertThrows(DuplicateKeyException.class, () -> home.create("a", 2, null));
  }

  @Test
  public void findersMatchKeyBalanceBigAndNullType() throws Exception {
    AccountHome home = deployWithAccounts("find");
    assertEquals("b", home.findByPrimaryKey("b").getPrimaryKey());
    assertEquals("c", home.findAccount(9000).getPrimaryKey());
    // The test is strictly greater than, so a, whose balance is exactly 100, is left out.
    assertEquals("bc", keys(home.findBigAccounts(100)));
    assertEquals("b", keys(home.findNullAccounts()));
    // Only c has 9000 and 9000 is not greater than itself, so nothing matches.
    assertTrue(home.findBigAccounts(9000).isEmpty());
    assertThrows(ObjectNotFoundException.class, () -> home.findByPrimaryKey("z"));
    // findAccount needs an exact balance; no account has 1, so it throws instead of returning
    // null.
    assertThrows(ObjectNotFoundException.class, () -> home.findAccount(1));
  }

  @Test
  public void removeByKeyAndByHandle() throws Exception {
    AccountHome home = deployWithAccounts("remove");
    home.remove("a");
    // A handle removes by the primary key of the object it resolves to.
    home.remove(home.findByPrimaryKey("b").getHandle());
    // With a and b gone, a threshold of 0 lists every remaining account.
    assertEquals("c", keys(home.findBigAccounts(0)));
    assertThrows(ObjectNotFoundException.class, () -> home.findByPrimaryKey("a"));
    // Removing a missing key gives RemoveException, not ObjectNotFoundException.
    assertThrows(RemoveException.class, () -> home.remove("a"));
  }

  @Test
  public void metaDataAndHomeHandleDescribeTheHome() throws Exception {
    AccountHome home = deployWithAccounts("describe");
    EJBMetaData meta = home.getEJBMetaData();
    assertEquals(AccountHome.class, meta.getHomeInterfaceClass());
    assertEquals(Account.class, meta.getRemoteInterfaceClass());
    assertEquals(String.class, meta.getPrimaryKeyClass());
    assertFalse(meta.isSession());
    AccountHome viaHandle = (AccountHome)home.getHomeHandle().getEJBHome();
    // Identity compares the home's name and key, so objects from two lookups through different
    // stubs are identical.
    assertTrue(viaHandle.findByPrimaryKey("a").isIdentical(home.findByPrimaryKey("a")));
  }

  @Test
  public void containerCallsThenUndeploy() throws Exception {
    RemoteHome home = (RemoteHome)deployWithAccounts("container");
    assertFalse(home.usesBeanManagedTx());
    assertEquals("k", home.allocateEJBObject("k").getPrimaryKey());
    // The no-argument form gives an object with no key yet.
    assertNull(home.allocateEJBObject().getPrimaryKey());
    assertEquals("container", home.getDeployedJNDIName().toString());
    home.undeploy();
    // After undeploy the stub's reference finds no home by that name, so any call fails with
    // NoSuchObjectException.
    assertThrows(NoSuchObjectException.class, () -> ((AccountHome)home).findByPrimaryKey("a"));
  }

  @Test
  public void aStubPassedByValueReachesTheSameHome() throws Exception {
    AccountHome home = deployWithAccounts("byValue");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The copy carries the reference naming "byValue", so its calls reach the same deployed home
    // and find account a.
    new ObjectOutputStream(bytes).writeObject(home);
    AccountHome copy = (AccountHome)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("a", copy.findAccount(100).getPrimaryKey());
  }
}
