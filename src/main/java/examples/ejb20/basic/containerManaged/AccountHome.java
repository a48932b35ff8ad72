package examples.ejb20.basic.containerManaged;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the Account bean: creates accounts and finds them by key, balance and type.
 */
public interface AccountHome extends EJBHome {

  Account create(String accountId, double initialBalance, String type) throws CreateException, RemoteException;

  Account findAccount(double balanceEqual) throws FinderException, RemoteException;

  Account findByPrimaryKey(String primaryKey) throws FinderException, RemoteException;

  Collection findBigAccounts(double balanceGreaterThan) throws FinderException, RemoteException;

  Collection findNullAccounts() throws FinderException, RemoteException;
}
