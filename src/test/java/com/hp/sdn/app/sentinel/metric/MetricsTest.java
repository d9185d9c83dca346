package com.hp.sdn.app.sentinel.metric;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.util.TimeUtils;
import com.hp.util.ip.IpAddress;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class MetricsTest {

    /** A clock that the test sets. */
    static final class TestClock extends TimeUtils {
        long now;

        @Override
        public long currentTimeMillis() {
            return now;
        }
    }

    @Test
    public void counterFiresItsThresholdAction() throws InterruptedException {
        final CountDownLatch fired = new CountDownLatch(1);
        ThresholdCounter counter = new ThresholdCounter(1);
        counter.setThresHold(value -> value <= 2, fired::countDown);
        counter.increment();
        assertEquals(1, fired.getCount());
        counter.increment();
        assertTrue(fired.await(5, SECONDS));
        assertEquals(3, counter.getValue());

        counter.clear();
        assertEquals(0, counter.getValue());
        final CountDownLatch validated = new CountDownLatch(1);
        counter.setThresHold(value -> value > 0, validated::countDown);
        counter.validate();
        assertTrue(validated.await(5, SECONDS));
        counter.setThresHold(value -> false, null); // removes the threshold
        counter.increment();
        counter.validate();
    }

    @Test
    public void eventsInTheLastSecond() throws InterruptedException {
        long now = System.currentTimeMillis();
        FloatingSecondEventCounter counter = new FloatingSecondEventCounter(2);
        counter.countEvent(now - 3000);
        counter.countEvent(now - 2900);
        counter.countEvent(now);
        assertEquals(1, counter.getCurrent());
        assertEquals(2, counter.getMax());
        counter.resetMax();
        assertEquals(0, counter.getMax());

        final CountDownLatch tooMany = new CountDownLatch(1);
        ThresholdGaugeCounter gauge = new ThresholdGaugeCounter();
        gauge.setThresHold(rate -> rate <= 2, tooMany::countDown);
        gauge.increment(System.currentTimeMillis());
        gauge.increment(System.currentTimeMillis());
        assertEquals(1, tooMany.getCount());
        gauge.increment(System.currentTimeMillis());
        assertTrue(tooMany.await(5, SECONDS));
        assertEquals(3, gauge.getRate());
    }

    @Test
    public void hitRateWithCallerSuppliedTime() {
        SimpleHitCounter hits = new SimpleHitCounter(4);
        hits.mark(1000);
        hits.mark(1100);
        hits.mark(1300);
        assertEquals(3, hits.rate(1300));
        assertEquals(1, hits.rate(2200));
        assertEquals(0, hits.rate(2400));
    }

    @Test
    public void eventsInATimeWindow() {
        TestClock clock = new TestClock();
        WindowBasedEventCounter counter = new WindowBasedEventCounter(1000, 3);
        counter.setClock(clock);
        for (long t : new long[] {0, 500, 900}) {
            clock.now = t;
            counter.mark();
        }
        clock.now = 1200;
        assertEquals(2, counter.tally());
        counter.mark();
        counter.mark();
        assertEquals(3, counter.tally()); // at capacity the oldest mark goes
        counter.setCapacity(1);
        assertEquals(1, counter.tally());

        WindowBasedEventCounter explicit = new WindowBasedEventCounter(100, 10);
        explicit.mark(1000);
        explicit.mark(1050);
        assertEquals(2, explicit.tally(1100));
        assertEquals(1, explicit.tally(1101));
        for (Runnable bad : Arrays.<Runnable>asList(() -> new WindowBasedEventCounter(0, 1),
                                                    () -> new WindowBasedEventCounter(1, 0),
                                                    () -> explicit.setCapacity(0))) {
            try {
                bad.run();
                fail("accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void countsPerObjectOverASlidingWindow() {
        SlidingWindowCounter<String> window = new SlidingWindowCounter<>(3);
        window.incrCount("a");
        window.incrCount("a");
        Map<String, Long> expected = new HashMap<>();
        expected.put("a", 2L);
        assertEquals(expected, window.getCountsAdvanceSlot());
        window.incrCountBy("b", 5);
        window.getCountsAdvanceSlot();
        expected.put("b", 5L);
        assertEquals(expected, window.getCountsAdvanceSlot());
        expected.put("a", 0L); // the first slot has been reused
        assertEquals(expected, window.getCountsAdvanceSlot());

        SlotCounter<String> slots = new SlotCounter<>(2);
        slots.incrCount("x", 1);
        assertEquals(1, slots.getCountForSlot("x", 1));
        assertEquals(0, slots.getCountForSlot("y", 5));
        for (Runnable bad : Arrays.<Runnable>asList(() -> new SlidingWindowCounter<String>(1),
                                                    () -> new SlotCounter<String>(0))) {
            try {
                bad.run();
                fail("accepted");
            } catch (IllegalArgumentException expected2) {
            }
        }
    }

    @Test
    public void topAddressesAndTrafficDeltas() {
        IpAddress a = IpAddress.valueOf("10.0.0.1");
        IpAddress b = IpAddress.valueOf("10.0.0.2");
        IpRankings rankings = new IpRankings();
        rankings.updateWith(new RankableIp(5L, a));
        rankings.updateWith(new RankableIp(9L, b));
        rankings.updateWith(new RankableIp(12L, a));
        assertEquals(Arrays.asList(a, b), Arrays.asList(rankings.rank().get(0).getObject(), rankings.rank().get(1).getObject()));
        assertEquals(Long.valueOf(12), rankings.rank().get(0).getCount());
        assertTrue(rankings.existsEntry(new RankableIp(0L, b)));

        TrafficGauge gauge = new TrafficGauge(0, 100);
        gauge.update(130);
        assertEquals(30, gauge.delta());
        gauge.update(120); // a lower reading is ignored
        assertEquals(30, gauge.delta());
        gauge.update(200);
        assertEquals(70, gauge.delta());
        gauge.reset();
        assertEquals(0, gauge.delta());
        assertFalse(gauge.toString().isEmpty());
    }
}
