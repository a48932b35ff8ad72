// The example client. It also does the host's part, deploying the stand-in AccountBeanHomeImpl
// in memory; from then on it uses the home only through the stub that deploy returns.
package examples.ejb20.basic.containerManaged;

import java.util.Collection;

import javax.ejb.EJBMetaData;

import weblogic.ejb20.interfaces.RemoteHome;

public class Client {

  public static void main(String[] args) throws Exception {
    AccountHome home = AccountBeanHomeImpl.deploy("AccountHome");
    home.create("10020", 3000, "Savings");
    home.create("10021", 500, "Checking");
    Account third = home.create("10022", 12000, null);
    System.out.println("findByPrimaryKey(10021): " + home.findByPrimaryKey("10021").getPrimaryKey());
    System.out.println("findAccount(3000): " + home.findAccount(3000).getPrimaryKey());
    Collection big = home.findBigAccounts(1000);
    System.out.println("findBigAccounts(1000): " + big.size() + " accounts");
    System.out.println("findNullAccounts(): " + home.findNullAccounts().size() + " accounts");
    home.remove("10020");
    home.remove(third.getHandle());
    System.out.println("removed 10020 by key and 10022 by handle; findBigAccounts(0): "
      + home.findBigAccounts(0).size() + " account left");
    EJBMetaData meta = home.getEJBMetaData();
    System.out.println("deployed as " + ((RemoteHome)home).getDeployedJNDIName()
      + "; home " + meta.getHomeInterfaceClass().getName() + ", remote " + meta.getRemoteInterfaceClass().getName()
      + ", key " + meta.getPrimaryKeyClass().getName());
  }
}
