package examples.ejb20.basic.containerManaged;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Account bean.
 */
public interface Account extends EJBObject {
}
