/*
 * Checks when AdLoader loads on the calling thread and when on ld0.b, and how RewardedLoadTask
 * handles an empty ad unit id. Each test sets static switches on ps.k and in the AdSettings flags,
 * reads what the last load recorded, and records which thread each callback answers on. The @After
 * method resets those statics so one test's switches do not leak into the next.
 */
package app.ads;

import static org.junit.Assert.*;

import adconfig.AdRequestType;
import adconfig.AdSource;
import adservice.AdSettings;
import ads.request.AdLoadRequest;
import ads.rewarded.RewardedLoadTask;
import android.content.Context;
import com.google.android.gms.internal.ads.e70;
import com.google.android.gms.internal.ads.k70;
import com.google.android.gms.internal.ads.ld0;
import com.google.android.gms.internal.ads.oa0;
import com.google.android.gms.internal.ads.ps;
import com.google.android.gms.internal.ads.wq;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, because callbacks may be added from the executor's thread while the test
     * thread reads the list.
     */
    final List<Thread> answeredOn = new CopyOnWriteArrayList<>();
    final AdCallback callback = reason -> answeredOn.add(Thread.currentThread());

    @After
    public void resetStandIns() {
        ps.k.enabled = false;
        AdSettings.getFlags().values.clear();
        k70.reporter.error = null;
        k70.reporter.where = null;
    }

    @Test
    public void loadsDirectlyUnlessBothFlagsAreOn() {
        AdLoader.loadAd(context, new AdRequestType(), new AdSource("data"), callback);
        assertEquals("data", e70.lastLoad.data);
        // Only ps.k is on, so the load still runs directly, and the null source shows up as null
        // data.
        ps.k.enabled = true;
        AdLoader.loadAd(context, new AdRequestType(), null, callback);
        assertNull(e70.lastLoad.data);
        ps.k.enabled = false;
        // Now only the wq.ca flag is on, which again keeps the direct path.
        AdSettings.getFlags().values.put(wq.ca, true);
        AdLoader.loadAdForKey(context, new AdRequestType(), new AdSource("data"), "key", callback);
        assertEquals("key", e70.lastLoad.key);
        assertEquals(3, answeredOn.size());
        // All three answered on the test thread, so none of these loads left it.
        for (Thread thread : answeredOn) assertSame(Thread.currentThread(), thread);
    }

    @Test
    public void loadsOnBackgroundExecutorWhenBothFlagsAreOn() throws InterruptedException {
        ps.k.enabled = true;
        AdSettings.getFlags().values.put(wq.ca, true);
        AdLoader.loadAd(context, new AdRequestType(), new AdSource("data"), callback);
        AdLoader.loadAdForKey(context, new AdRequestType(), null, "key", callback);
        // ld0.b runs one task at a time in order: once this one runs, both loads are done.
        CountDownLatch drained = new CountDownLatch(1);
        ld0.b.execute(drained::countDown);
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        assertEquals(2, answeredOn.size());
        // Both answers came from another thread. The key and the null data are those of the second
        // call, which ran last.
        for (Thread thread : answeredOn) assertNotSame(Thread.currentThread(), thread);
        assertEquals("key", e70.lastLoad.key);
        assertNull(e70.lastLoad.data);
    }

    @Test
    public void rewardedLoadReportsEmptyAdUnitId() {
        List<String> reasons = new CopyOnWriteArrayList<>();
        // A non-empty unit id loads the request data and answers once, with nothing recorded on
        // k70.reporter.
        new RewardedLoadTask(context, "unit", new AdLoadRequest("data"), reasons::add).run();
        assertEquals(1, reasons.size());
        assertEquals("data", oa0.lastLoad.requestData);
        assertNull(k70.reporter.error);

        new RewardedLoadTask(context, "", new AdLoadRequest("data"), reasons::add).run();
        // The empty id adds no answer, so the count stays at one, and the failure is recorded on
        // k70.reporter instead.
        assertEquals(1, reasons.size());
        assertEquals("RewardedInterstitialAd.load", k70.reporter.where);
        assertTrue(k70.reporter.error instanceof IllegalStateException);
    }
}
