/*
 * Builds stubs in eight threads that a latch releases together, counting each thread whose method
 * table has a null slot or whose construction throws. A count of zero shows that no thread ever
 * saw a partly filled table.
 */
package examples.ejb20.basic.containerManaged;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Runs in a JVM of its own (surefire's reuseForks is false), where no stub was built before. */
public class StubInitializationTest {

  @Test
  public void stubsBuiltAtOnceInSeveralThreadsSeeEverySlotFilled() throws Exception {
    CountDownLatch start = new CountDownLatch(1);
    AtomicInteger withNullSlots = new AtomicInteger();
    Thread[] threads = new Thread[8];
    for(int i = 0; i < threads.length; i++) {
      threads[i] = new Thread(() -> {
        try {
          // Holding every thread until one countDown makes the first stub constructions overlap.
          start.await();
          if(Arrays.asList(new AccountBeanHomeImpl_WLStub().wl_getMethods()).contains(null)) {
            withNullSlots.incrementAndGet();
          }
        } catch(Exception e) {
          withNullSlots.incrementAndGet();
        }
      });
      threads[i].start();
    }
    start.countDown();
    for(Thread thread : threads) {
      thread.join();
    }
    assertEquals(0, withNullSlots.get());
  }
}
